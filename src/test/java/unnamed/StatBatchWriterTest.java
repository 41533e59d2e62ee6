/*
 * Exercises the stat cache's round trip on a real Room database: events are inserted, the pending
 * rows are taken and marked uploading, StatBatchWriter turns the batch into one JSON report, and
 * then one row is confirmed and deleted while the other goes back to pending. Every DAO call goes
 * through one executor thread, so the calls run in order and off the main thread. The database is
 * closed on that same thread before the executor shuts down.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.room.Room;

import com.xm.ark.statistics.cache.repository.Stat;
import com.xm.ark.statistics.cache.repository.StatDao;
import com.xm.ark.statistics.cache.repository.StatDatabase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stat cache below its stop (StatDatabaseHolder.java:19, README): the Room database built as the holder
 * builds it, events stored as StatEventHandler stores them, a flush's batch taken and marked as
 * StatEventHandler.flushStats does, written by StatBatchWriter, and the confirmed rows deleted (message 102)
 * or the unconfirmed ones put back (message 101). Room runs off the main thread, as on the handler's thread.
 */
@RunWith(RobolectricTestRunner.class)
public class StatBatchWriterTest {

    /**
     * A single thread for every Room call: calls are serialised, and none runs on the main thread,
     * where Room refuses queries by default.
     */
    private final ExecutorService statThread = Executors.newSingleThreadExecutor();
    private StatDatabase database;
    private StatDao dao;

    @Before
    public void setUp() {
        // Built without allowMainThreadQueries, which is why every DAO call below goes through
        // onStatThread.
        database = Room.databaseBuilder(RuntimeEnvironment.getApplication(), StatDatabase.class, "stat_test").build();
        dao = database.getStatDao();
    }

    @After
    public void tearDown() throws Exception {
        // Closed on the stat thread before shutdown(); submitting after shutdown would be
        // rejected, so this order matters.
        onStatThread(() -> {
            database.close();
            return null;
        });
        statThread.shutdown();
    }

    /**
     * Blocks until the work finishes; a failure inside it surfaces here wrapped in an
     * ExecutionException.
     */
    private <T> T onStatThread(Callable<T> work) throws Exception {
        return statThread.submit(work).get();
    }

    /**
     * Inserts one stat per event with content {"k": event}, deletes rows already uploaded, takes
     * the pending rows and marks them uploading by sessionId, in that order; marking before
     * returning is why countPending reads 0 afterwards.
     */
    private List<Stat> storeAndTakeBatch(String... events) throws Exception {
        return onStatThread(() -> {
            for (String event : events) {
                dao.insert(StatUtils.createStat(event, new JSONObject().put("k", event)));
            }
            dao.deleteUploaded();
            List<Stat> batch = dao.getPendingStats();
            List<String> ids = new ArrayList<>();
            for (Stat stat : batch) {
                ids.add(stat.sessionId);
            }
            dao.markUploading(ids);
            return batch;
        });
    }

    @Test
    public void aFlushSendsTheStoredEventsAndTheConfirmedOnesAreDeleted() throws Exception {
        List<Stat> batch = storeAndTakeBatch("show", "click");
        assertEquals(2, batch.size());
        // Marked rows no longer count as pending, so a second flush would not send them again.
        assertEquals(0, (int) onStatThread(() -> dao.countPending()));

        List<JSONObject> sent = new ArrayList<>();
        new StatBatchWriter(sent::add).write(batch);
        // A second writer given an empty batch sends nothing, so sent holds only the first report.
        new StatBatchWriter(sent::add).write(new ArrayList<>());
        assertEquals(1, sent.size());
        JSONObject report = sent.get(0);
        // The report's first key holds an array with one entry per stat, 2 here; the check does
        // not depend on that key's name.
        assertEquals(2, report.getJSONArray(report.keys().next()).length());

        // Confirms only the first stat: markUploaded plus deleteUploaded removes it, and
        // resetUpload puts the unconfirmed second row back to pending.
        onStatThread(() -> {
            dao.markUploaded(Arrays.asList(batch.get(0).sessionId));
            dao.deleteUploaded();
            dao.resetUpload();
            return null;
        });
        List<Stat> left = onStatThread(() -> dao.getPendingStats());
        assertEquals(1, left.size());
        // The survivor is the second stat, and its content still carries its event name.
        assertEquals(batch.get(1).sessionId, left.get(0).sessionId);
        assertTrue(left.get(0).content.contains("click"));
    }
}
