/*
 * Moves all statistics database work onto one Handler thread. Public methods post messages with
 * codes 101 to 104, and handleMessage dispatches them in arrival order. Code 104 inserts a stat.
 * Code 102 marks the ids parsed from a JSON reply as uploaded and deletes them. Code 103 counts
 * pending rows and, at or above a threshold, reads a batch inside one transaction through call and
 * flushStats and hands it to the batch writer. Code 101 resets upload state. A locked database
 * makes the failed message be re-sent later in wrapped form.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.os.Handler;
import android.os.Message;

import androidx.room.InvalidationTracker;

import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.statistics.cache.repository.Stat;
import com.xm.ark.statistics.cache.repository.StatDatabaseHolder;
import com.obraren.step_obraren.StringLookup;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * Implements Callable so the instance itself can be passed to runInTransaction, which then runs
 * flushStats.
 */
public final class StatEventHandler implements Handler.Callback, Callable {
    private final Handler handler;
    private final StatBatchWriter batchWriter;
    private final StatFlushCallback callback;
    
    /**
     * Marks a message being retried: what holds the retry stage and payload the original msg.obj,
     * which dispatchMessage unwraps.
     */
    private static class MessageWrapper {
        int what;
        Object payload;
    }

    
    public StatEventHandler(StatWriteEndpoint writeEndpoint, StatFlushCallback flushCallback) {
        batchWriter = new StatBatchWriter(writeEndpoint);
        callback = flushCallback;
        // Every posted message is handled by handleMessage on this handler's looper, so database
        // access stays on that single thread.
        handler = StatUtils.createHandlerWithCallback(StringLookup.decode(""), this);
    }

    private void dispatchMessage(Message msg) {
        Object payload = msg.obj;
        switch (msg.what) {
            case 102: {
                JSONObject eventJson;
                if (payload instanceof MessageWrapper) {
                    MessageWrapper wrapper = (MessageWrapper) payload;
                    eventJson = (JSONObject) wrapper.payload;
                } else {
                    eventJson = (JSONObject) payload;
                }
                // A null or empty id list leaves the database untouched.
                List<String> ids = StatUtils.parseStringArray(eventJson);
                if (ids != null && !ids.isEmpty()) {
                    StatDatabaseHolder.getStatDao().markUploaded(ids);
                    StatDatabaseHolder.getStatDao().deleteUploaded();
                    StatUtils.logError(StringLookup.decode("") + ids);
                }
                break;
            }
            case 103:
                StatUtils.logError(StringLookup.decode(""));
                if (payload instanceof MessageWrapper) {
                    payload = (((MessageWrapper) payload).payload);
                }
                // The threshold comes from sendCleanup, which always boxes an int, so the cast
                // holds for direct and retried messages.
                Integer dbMaxRow = (Integer)payload;
                int maxRow = dbMaxRow;
                int count = 0;
                try {
                    // If counting fails, count stays 0 and the whole flush is skipped.
                    count = StatDatabaseHolder.getStatDao().countPending();
                } catch (Exception e) {
                    StringLookup.decode("");
                }
                // The callback hears of pending rows even when the count is below the threshold.
                if (callback != null && count != 0){
                    callback.onFlush(2);
                }
                if (count != 0) {
                    // For example, with threshold 50 and 30 pending rows only the callback fires;
                    // requestFlush passes 0, so any pending row triggers a write.
                    if (count >= maxRow) {
                        IModuleSceneAdService adSceneService = ModuleService.getService(IModuleSceneAdService.class);
                        if(adSceneService.isDisableAndroidId()) {
                            StatUtils.logError(StringLookup.decode(""));
                            // Returning here leaves pending rows in place for a later flush.
                            return;
                        }
                        try {
                            // Running call inside one transaction keeps reading pending rows and
                            // marking them uploading together.
                            List<Stat> batch = (List<Stat>) StatDatabaseHolder.getDatabase().runInTransaction(this);
                            batchWriter.write(batch);
                            StatUtils.logError(StringLookup.decode("") + batch);
                        } catch (SQLiteFullException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 104: {
                Stat stat;
                if (payload instanceof MessageWrapper) {
                    MessageWrapper wrapper = (MessageWrapper) payload;
                    stat = (Stat) wrapper.payload;
                } else {
                    stat = (Stat) payload;
                }
                try {
                    // A full database drops the stat after printing the trace, but the log line
                    // below still runs.
                    StatDatabaseHolder.getStatDao().insert(stat);
                } catch (SQLiteFullException e) {
                    e.printStackTrace();
                }
                StatUtils.logError(StringLookup.decode("") + stat);
                break;
            }
            case 101:
                // Pending upload marks are reset, then rows already uploaded are deleted.
                StatDatabaseHolder.getStatDao().resetUpload();
                StatDatabaseHolder.getStatDao().deleteUploaded();
                StatUtils.logError(StringLookup.decode(""));
                break;
        }
    }

    // Wraps the runnable held by the invalidation tracker so that its exceptions are swallowed
    private void hookInvalidationTracker() {
        // Set only after a successful swap, so a failed or skipped attempt is tried again on the
        // next message.
        if (registered) {
            return;
        }
        try {
            InvalidationTracker tracker = StatDatabaseHolder.getDatabase().getInvalidationTracker();
            // Reads a Runnable field of the tracker by reflection and replaces it with a wrapper
            // that catches its exceptions.
            Field field = tracker.getClass().getDeclaredField(StringLookup.decode(""));
            field.setAccessible(true);
            final Runnable original = (Runnable) field.get(tracker);
            // A null field leaves the tracker unpatched and registered false.
            if (original == null) return;
            field.set(tracker, new Runnable() {
                @Override
                public void run() {
                    try {
                        original.run();
                    } catch (Exception e) {
                        StringLookup.decode("");
                    }
                }
            });
            registered = true;
        } catch (Exception e) {
            StringLookup.decode("");
        }
    }

    // Re-sends a message that failed on a locked database; the first retry wraps its payload
    private void retryMessage(Message original, SQLiteDatabaseLockedException e) {
        // A first failure wraps the payload with stage 1 and re-sends after 3000 ms. A failure at
        // stage 1 moves to stage 2 and re-sends after 5000 ms. A failure at any other stage
        // rethrows out of handleMessage, so a message is attempted at most three times.
        Object payload = original.obj;
        if (payload instanceof MessageWrapper) {
            MessageWrapper wrapper = (MessageWrapper) payload;
            switch (wrapper.what) {
                case 1:
                    // A transaction still open on this thread is ended so the retry starts fresh.
                    if (StatDatabaseHolder.getDatabase().inTransaction()) StatDatabaseHolder.getDatabase().endTransaction();
                    wrapper.what = 2;
                    StringLookup.decode("");
                    StringLookup.decode("");
                    handler.sendMessageDelayed(original, 5000L);
                    break;
                default:
                    throw e;
            }
        } else {
            MessageWrapper wrapper = new MessageWrapper();
            wrapper.what = 1;
            wrapper.payload = payload;
            original.obj = wrapper;
            StringLookup.decode("");
            StringLookup.decode("");
            handler.sendMessageDelayed(original, 3000L);
        }
    }

    
    @Override
    public Object call() throws Exception {
        return flushStats();
    }
    
    /**
     * Rows already uploaded are deleted first, then pending rows are read and their session ids
     * marked uploading.
     */
    public List<Stat> flushStats() throws Exception {
        StatDatabaseHolder.getStatDao().deleteUploaded();
        List<Stat> batch = null;
        try {
            batch = StatDatabaseHolder.getStatDao().getPendingStats();
        }
        catch (Exception e) {
            // A failed read is treated as an empty batch, so nothing is marked.
            batch = new ArrayList<Stat>();
            StringLookup.decode("");
        }
        List<String> ids = new ArrayList<>();
        if (batch.isEmpty()) {
            return batch;
        }
        for (Stat vo : batch) {
            ids.add(vo.sessionId);
        }
        StatDatabaseHolder.getStatDao().markUploading(ids);
        return batch;
    }
    
    void sendCleanup(int maxRows) {
        // The threshold travels as the message object and becomes maxRow in case 103.
        Message message = handler.obtainMessage(103, Integer.valueOf(maxRows));
        handler.sendMessage(message);
    }
    
    public void enqueueJson(JSONObject payload) {
        // The JSON is passed through NetSeverUtils before it reaches case 102 on the handler
        // thread.
        JSONObject sanitized = NetSeverUtils.parseParamJsonObject(payload);
        Message message = handler.obtainMessage(102, sanitized);
        handler.sendMessage(message);
    }
    
    public void requestReset() {
        Message message = handler.obtainMessage(101);
        handler.sendMessage(message);
    }
    
    public void requestFlush() {
        sendCleanup(0);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg == null) {
            return false;
        }
        // Attempted on every message until it succeeds, so the swap happens on the handler thread
        // before any dispatch.
        hookInvalidationTracker();
        try {
            dispatchMessage(msg);
        } catch (SQLiteDatabaseLockedException e) {
            // A copy is re-sent because the looper recycles msg once handleMessage returns.
            retryMessage(Message.obtain(msg), e);
        } catch (SQLiteFullException e) {
            e.printStackTrace();
        } catch (SQLiteDiskIOException e) {
            e.printStackTrace();
        }
        // Returning false also lets the Handler's own handleMessage run.
        return false;
    }
    
    private volatile boolean registered = false;
    
    public void enqueueStat(String message, JSONObject properties) {
        // The stat is built on the caller's thread; only the insert runs on the handler thread.
        Stat stat = StatUtils.createStat(message, properties);
        Message msg = handler.obtainMessage(104, stat);
        handler.sendMessage(msg);
    }
}
