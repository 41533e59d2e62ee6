/*
 * Schedules a repeating alarm that flushes ad statistics and sends a reporting event, writing a
 * log line at each start and at each firing. On its first call startReporting gets the scheduler
 * from PrefsRegistry; on later calls it cancels the existing type-4 alarm instead. It then
 * schedules type 4 again, so calling it twice still leaves a single schedule. The scheduler is
 * kept in a static field that all calls share.
 */
package unnamed;


import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringLookup;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * 定时触发统计上报
 */
public class ReportManager {

    private static final String logFileName = StringLookup.lookup("");
    
    private static AlarmScheduler alarmScheduler;

    private static void writeLog(String content){
        if (AdCoreContext.isDebug()) {
            StringLookup.lookup("");
        }
        // Writes to the local log file only when scene params exist and allow it; null params mean
        // no file logging.
        if (AdCoreContext.getSceneParams() != null ? AdCoreContext.getSceneParams().isCanWriteLogFile() : false) {
            LogUtils.saveLocal(logFileName).writeContent(content);
        }
    }

    public static String getNowString(){
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringLookup.lookup(""));
        String time = simpleDateFormat.format(date);

        return time;
    }

    public static void startReporting(){
        if(alarmScheduler != null){
            ReportManager.alarmScheduler.cancelAlarm(4);
        } else {
            ReportManager.alarmScheduler = PrefsRegistry.getInstance(AdCoreContext.getAppContext()).getPrefs(StringLookup.lookup(""));
        }
        writeLog(getNowString() + StringLookup.lookup(""));
        // Alarm type 4 must match the type cancelled above. The two intervals are 300000 ms, or 5
        // minutes, and 1500000 ms, or 25 minutes.
        ReportManager.alarmScheduler.scheduleAlarm(4, 300000L, 1500000L, true, new AlarmScheduler.AlarmCallback(){

            /**
             * 触发上报周期
             */
            @Override
            public void onAlarm(int reportType) {
                // The flush and the event run only while an application context exists; the log
                // line below is written either way.
                if(AdCoreContext.getAppContext() != null ){
                    AdStatsManager.getInstance().flush();
                    JSONObject eventData = new JSONObject();
                    AdStatisticsReporter.sendEvent(StringLookup.lookup(""), eventData);
                }
                writeLog(getNowString() + StringLookup.lookup(""));

            }
        });
    }

}
