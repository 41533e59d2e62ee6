/*
 * Schedules broadcast alarms through AlarmManager, keyed by an integer request code, and routes
 * each firing back to the caller's callback. The constructor registers an internal receiver for
 * the given action. scheduleAlarm builds a PendingIntent for that action, arms it and records an
 * AlarmEntry in a shared sparse array. The receiver looks that entry up when the broadcast
 * arrives, either dropping it (one-shot) or re-arming it (repeating), and then calls back.
 * cancelAlarm disarms the alarm and drops the entry.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.SparseArray;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.step_obraren.StringLookup;

public class AlarmScheduler {
    
    /**
     * Extra key under which scheduleAlarm stores the request code in each broadcast intent.
     */
    private static final String EXTRA_REQUEST_CODE = StringLookup.decode("");
    
    private Context context;
    private AlarmManager alarmManager = null;
    private AlarmReceiver receiver = null;
    private String action;
    /**
     * Entries keyed by request code, shared by scheduleAlarm, cancelAlarm and the receiver;
     * scheduling an existing code replaces its entry.
     */
    private SparseArray<AlarmEntry> alarms = new SparseArray<AlarmEntry>();
    
    public interface AlarmCallback {
        void onAlarm(int requestCode);
    }
    
    /**
     * Holds what the receiver needs after a firing: the PendingIntent to re-arm, the period and
     * the callback to invoke.
     */
    private class AlarmEntry {
        PendingIntent pendingIntent;
        int mode;
        long interval;
        AlarmCallback callback;
        boolean repeating;
        
        AlarmEntry(PendingIntent pendingIntent, AlarmCallback callback,
                   boolean repeating, int mode, long interval) {
            this.pendingIntent = pendingIntent;
            this.callback = callback;
            this.repeating = repeating;
            this.mode = mode;
            this.interval = interval;
        }
    }
    
    /**
     * The receiver is registered before any alarm can be scheduled, so no broadcast for this
     * action is missed.
     */
    public AlarmScheduler(Context context, String action) {
        this.context = context;
        alarmManager = (AlarmManager) context.getSystemService(StringLookup.decode(""));
        receiver = new AlarmReceiver();
        this.action = action;
        registerReceiver();
    }
    
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        // Only intents carrying exactly this action reach the receiver, which ties the
        // PendingIntents built in scheduleAlarm to it.
        filter.addAction(action);
        context.registerReceiver(receiver, filter);
    }
    
    /**
     * @param requestCode 请求码，需要时唯一的，在回调中会带着这个requestCode回调给调用者
     * @param delay 执行前的延迟时间，毫秒
     * @param interval 周期时间，毫秒
     * @param callback，触发后的call
     */
    public void scheduleAlarm(int requestCode, long delay, long interval, boolean repeating, AlarmCallback callback) {
        // Rejected up front because the receiver invokes the callback without a null check.
        if (callback == null) {
            throw new IllegalArgumentException(StringLookup.decode(""));
        }
        try {
            Intent intent = new Intent(action);
            intent.putExtra(EXTRA_REQUEST_CODE, requestCode);
            PushAutoTrackHelper.hookIntentGetBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // FLAG_UPDATE_CURRENT with the request code as PendingIntent code reuses an existing
            // PendingIntent for the same code and updates its extras, so rescheduling a code
            // replaces the earlier alarm.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // RTC_WAKEUP takes wall-clock time, so a delay of 5000 means five seconds from now.
            long triggerAt = System.currentTimeMillis() + delay;
            int mode = repeating ? 0 : 1;
            // On M and later the alarm is exact and one-shot; repetition comes only from the
            // receiver re-arming it, so interval is not passed here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Here interval serves as the window length, so the alarm may fire anywhere
                // between triggerAt and triggerAt + interval.
                alarmManager.setWindow(AlarmManager.RTC_WAKEUP, triggerAt, interval, pendingIntent);
            } else {
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAt, interval, pendingIntent);
            }
            // Recorded only after arming succeeds; if anything above throws, the trace is printed
            // and no entry is kept.
            alarms.put(requestCode, new AlarmEntry(pendingIntent, callback, repeating, mode, interval));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 取消定时器
     * @param requestCode 请求代码，唯一的
     */
    public void cancelAlarm(int requestCode) {
        // An unknown request code is a no-op, as is a code that already fired as a one-shot and
        // was removed.
        AlarmEntry entry = alarms.get(requestCode);
        if (entry != null) {
            alarmManager.cancel(entry.pendingIntent);
            alarms.remove(requestCode);
        }
    }
    
    private class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            
            // Broadcasts with other actions are ignored.
            if (action.equals(intent.getAction())) {
                // A missing extra yields -1, which finds no entry unless -1 was itself used as a
                // request code.
                int requestCode = intent.getIntExtra(StringLookup.decode(""), -1);
                AlarmEntry entry = alarms.get(requestCode);
                if (entry != null) {
                    if (!entry.repeating) {
                        // Removed before the callback runs, so the callback can schedule the same
                        // code again without losing the new entry.
                        alarms.remove(requestCode);
                    } else {
                        try {
                            // Re-arm the alarm for the next period
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // The next firing is measured from delivery time, not from the
                                // previous trigger, so lateness in delivery accumulates across
                                // periods.
                                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + entry.interval, entry.pendingIntent);
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                alarmManager.setWindow(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + entry.interval, entry.interval, entry.pendingIntent);
                            }
                        } catch (Throwable ignore) {
                        }
                    }
                    // Runs even if re-arming threw, because that failure is swallowed above.
                    entry.callback.onAlarm(requestCode);
                }
            }
        }
    }
}
