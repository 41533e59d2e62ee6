/*
 * Installs itself as the process-wide uncaught-exception handler and turns each crash into a
 * key=value report file under external storage; saved reports are picked up on a later launch. On
 * a crash, uncaughtException restores the previous handler. handleException then gathers package
 * and device data into the shared deviceProperties and adds the trace with its causes, and
 * saveCrashLog writes it all through storeProperties while flagging out-of-memory or
 * not-responding traces. The reporting mode then decides whether the crash goes back to the
 * previous handler or the process is killed. sendCrashReports lists saved files and either
 * forwards the newest file's text with a toast or posts a notification pointing at it. init must
 * run first, since it supplies the context and records the previous handler.
 */
package com.obraren.tool.statistics.internal.crashreport;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.StatFs;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.statistics.R;
import com.obraren.tool.utils.MessageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;

/**
 * 异常捕获Log收集器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Report keys, file-name parts and the intent extra name are all resolved once at class load
     * through StringLookup, so writers and readers of a key must use the same constant.
     */
    private static final String LOG_TAG = StringLookup.decode("");
    private static final String KEY_VERSION_NAME = StringLookup.decode("");
    private static final String KEY_VERSION_CODE = StringLookup.decode("");
    private static final String KEY_APP_INFO = StringLookup.decode("");
    private static final String KEY_PACKAGE_NAME = StringLookup.decode("");
    private static final String KEY_FILES_DIR = StringLookup.decode("");
    private static final String KEY_MODEL = StringLookup.decode("");
    private static final String KEY_OS_VERSION = StringLookup.decode("");
    private static final String KEY_BOARD = StringLookup.decode("");
    private static final String KEY_BRAND = StringLookup.decode("");
    private static final String KEY_DEVICE = StringLookup.decode("");
    private static final String KEY_DISPLAY = StringLookup.decode("");
    private static final String KEY_FINGERPRINT = StringLookup.decode("");
    private static final String KEY_HOST = StringLookup.decode("");
    private static final String KEY_ID = StringLookup.decode("");
    private static final String KEY_PHONE_MODEL = StringLookup.decode("");
    private static final String KEY_PRODUCT_INFO = StringLookup.decode("");
    private static final String KEY_TAGS = StringLookup.decode("");
    private static final String KEY_BUILD_TIME = StringLookup.decode("");
    private static final String KEY_TYPE = StringLookup.decode("");
    private static final String KEY_USER = StringLookup.decode("");
    private static final String KEY_TOTAL_STORAGE = StringLookup.decode("");
    private static final String KEY_AVAILABLE_STORAGE = StringLookup.decode("");
    private static final String KEY_CUSTOM_DATA = StringLookup.decode("");
    private static final String KEY_STACK_TRACE = StringLookup.decode("");
    private static final String KEY_OOM_REASON_A = StringLookup.decode("");
    private static final String KEY_OOM_REASON_B = StringLookup.decode("");
    private static final String KEY_OOM_REASON_C = StringLookup.decode("");
    private static final String KEY_MEMORY_INFO = StringLookup.decode("");
    private static final String KEY_SCREEN_DENSITY = StringLookup.decode("");
    private static final String KEY_MAX_MEMORY = StringLookup.decode("");
    static final String KEY_CRASH_ID = StringLookup.decode("");
    static final String KEY_PREVIOUS_REPORT = StringLookup.decode("");
    static final String CRASH_FILE_PREFIX = StringLookup.decode("");
    static final String CRASH_FILE_SUFFIX = StringLookup.decode("");
    static final String EXTRA_STACK_TRACE = StringLookup.decode("");

    /**
     * Set by init, or by CrashToastThread.attachContext while still null; while it is null,
     * listCrashFiles returns null and the Android calls below cannot work.
     */
    private Context context;
    /**
     * Handler that was installed before init; used both to restore earlier behaviour and, in
     * SILENT mode, to finish handling the crash.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Shared across crashes: each report overwrites the keys it sets, so any key not rewritten
     * keeps its value from the previous report.
     */
    private Properties deviceProperties = new Properties();
    /**
     * 上报自定义字段
     */
    Map<String, String> customData = new HashMap<String, String>();
    /**当前的反馈模式*/
    private ReportingInteractionMode reportingMode = ReportingInteractionMode.SILENT;
    /**
     * Supplies resource ids for the toast text and the notification icon and texts; Bundle.getInt
     * yields 0 for a missing key.
     */
    private Bundle settings = new Bundle();

    /**log文件夹*/
    private String reportDir = null;

    /**是否oom crash*/
    private boolean hasOomCrash = false;
    /**是否anr crash*/
    private boolean hasAnrCrash = false;

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        // Reporting runs inside a catch-all so that a failure while writing the report never stops
        // the crash from being finished below.
        try
        {
            // Putting the previous handler back first means a later uncaught exception goes to it
            // rather than re-entering this handler.
            restoreDefaultHandler();
            reportException(ex);
        }
        catch (Exception e) {
        }

        // In TOAST mode handleException started a toast thread; the 4000 ms pause gives it time to
        // appear before the process goes away.
        if(reportingMode == ReportingInteractionMode.TOAST){
            try
            {
                Thread.sleep(4000);
            } catch (InterruptedException e1) {
                CrashReportLogger.error(LOG_TAG, StringLookup.decode(""), e1);
            }

        }

        // SILENT hands the crash to the previous handler; every other mode logs the application
        // label with the message, then kills its own process and exits with status 10.
        if (this.reportingMode == ReportingInteractionMode.SILENT) {
            this.defaultHandler.uncaughtException(thread, ex);
        }
        else {
            try {
                CharSequence applicationName = this.context.getPackageManager().getApplicationInfo(
                        this.context.getPackageName(), 0).loadLabel(this.context.getPackageManager());

                CrashReportLogger.error(LOG_TAG, applicationName + StringLookup.decode("") + ex.getMessage(), ex);
            }
            catch (PackageManager.NameNotFoundException nf) {
                CrashReportLogger.error(LOG_TAG, StringLookup.decode(""), nf);
            }
            finally {
                // The finally block runs whether or not the label lookup failed, so the non-SILENT
                // branch always ends the process.
                CrashReportLogger.debug(LOG_TAG, StringLookup.decode("") + Process.myPid(), this);
                Process.killProcess(Process.myPid());
                System.exit(10);
            }
        }
    }

    /**
     * Lazily creates the single instance; synchronized so two first callers cannot each create
     * one.
     */
    public static synchronized CrashHandler getInstance() {
        if(instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /** 按当前模式上报异常 **/
    public void reportException(Throwable ex) {
        // Passes the current mode; handleException also falls back to it when given null.
        handleException(ex, reportingMode);
    }

    /**
     * 设置上报 uri
     */
    public synchronized void setReportUri(Uri uploadUrl) {
        // Stored in a static field, so it is shared by every instance.
        lastReportUri = uploadUrl;
    }

    /**
     * 设置配置参数
     * @param settings
     */
    public void setSettings(Bundle settings) {
        this.settings = settings;
    }

    /** 初始化 **/
    public void init(Context context) {
        // Must run before any crash it is meant to catch: it records the existing handler before
        // replacing it, so restoreDefaultHandler can put it back.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        this.context = context;
    }

    /**
     * 是否所有文件名都以崩溃文件前缀开头
     */
    public boolean isAllCrashFiles(String[] arr) {
        // An empty array skips the loop and returns true; a null array throws.
        for (String s : arr) {
            if (!s.startsWith(CRASH_FILE_PREFIX)) return false;
        }
        return true;
    }

    public void setReportingMode(ReportingInteractionMode reportingInteractionMode) {
        this.reportingMode = reportingInteractionMode;
    }

    /**
     * 返回上次保存的日志数组，null 为没有
     */
    String[] listCrashFiles() {
        // Without a context no report can be picked up, and callers treat null like no reports.
        if(this.context==null) {
            return null;
        }
        File dir=new File(getReportDir());
        // Only names ending in the report suffix are kept; File.list itself returns null when the
        // directory cannot be read.
        String[] arrstring = dir.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                if(name!=null&&name.endsWith(StringLookup.decode(""))) return true;
                return false;
            }
        });
        return arrstring;
    }

    public void restoreDefaultHandler() {
        // Does nothing before init, when no previous handler has been recorded.
        if(this.defaultHandler!=null) {
            Thread.setDefaultUncaughtExceptionHandler(this.defaultHandler);
        }
    }

    /** 将属性逐行写入输出流 **/
    public synchronized void storeProperties(OutputStream out, Properties properties) throws IOException {
        // Writes a header line with the current date, then one key=value line per entry in the
        // table's iteration order; keys and values are written unescaped and must be Strings or
        // the cast throws. A null table writes nothing.
        if (properties == null) {
            return;
        }
        // Falls back to "\n" when the line-separator property is missing.
        String lineSeparator = System.getProperty(StringLookup.decode(""));
        if (lineSeparator == null) {
            lineSeparator = "\n";
        }
        StringBuilder outBuffer = new StringBuilder(200);
        // The writer is flushed but not closed, so the caller keeps ownership of the stream and
        // must close it.
        OutputStreamWriter writer = new OutputStreamWriter(out, StringLookup.decode(""));
        writer.write(StringLookup.decode(""));
        writer.write(new Date().toString());
        writer.write(lineSeparator);
        for (Entry<Object, Object> entry : properties.entrySet()) {
            outBuffer.append((String) entry.getKey());
            outBuffer.append('=');
            outBuffer.append((String) entry.getValue());
            outBuffer.append(lineSeparator);
            writer.write(outBuffer.toString());
            // The buffer is reused for every entry and cleared once its line is written.
            outBuffer.setLength(0);
        }
        writer.flush();
    }

    /** 处理上次保存的崩溃日志 **/
    public void sendCrashReports() {
        String[] crFiles = listCrashFiles();
        // A null listing, from a missing context or an unreadable directory, is handled like an
        // empty one.
        if ((crFiles != null) && (crFiles.length > 0)) {
            // Takes the final entry of the listing, as the file system returned it, as the report
            // to handle.
            File lastCrashFile = new File(getReportDir(), crFiles[crFiles.length-1]);
            // True when every listed name starts with the report prefix, which saveCrashLog adds
            // only when the previous-report property is set; in NOTIFICATION mode this chooses
            // between forwarding the file and posting a notification.
            boolean onlyOne = isAllCrashFiles(crFiles);
            if((reportingMode == ReportingInteractionMode.SILENT || reportingMode ==ReportingInteractionMode.TOAST)
                    || (reportingMode == ReportingInteractionMode.NOTIFICATION && onlyOne)) {

                //TOAST 模式下先弹出提示
                if(reportingMode == ReportingInteractionMode.TOAST) {
                    Toast.makeText(context, settings.getInt(StringLookup.decode("")), Toast.LENGTH_LONG).show();
                }

                //开线程显示消息
                CrashToastThread toastThread = new CrashToastThread();
                // The file is read into memory before the thread starts, so deleting it right
                // after the start does not affect the message.
                toastThread.setMessage(FileIOUtils.readFile2String(lastCrashFile));
                toastThread.start();
                lastCrashFile.delete();
            }
            else if(reportingMode == ReportingInteractionMode.NOTIFICATION) {
                // Here the file is kept; only its path travels in the notification intent.
                CrashHandler.getInstance().showNotification(lastCrashFile.getPath());
            }
        }
    }

    void onReportFailed(Context context, String message) {
    }

    /**
     * A null mode becomes the current mode and a null exception becomes a placeholder Exception,
     * so the report below always has a trace.
     */
    void handleException(Throwable ex,ReportingInteractionMode reportingInteractionMode) {
        if(reportingInteractionMode==null) {
            reportingInteractionMode = reportingMode;
        }
        if(ex ==null) {
            ex = new Exception(StringLookup.decode(""));
        }
        if(reportingInteractionMode == ReportingInteractionMode.TOAST) {
            // Toast needs a Looper on a non-main thread; Looper.loop does not return, so this
            // thread stays alive until the process ends.
            Thread thread=new Thread() {
                @Override
                public void run() {
                    Looper.prepare();
                    Toast.makeText(context, settings.getInt(StringLookup.decode("")), Toast.LENGTH_LONG).show();
                    Looper.loop();
                }
            };
            thread.start();
        }

        //获取手机信息
        collectDeviceInfo(context);
        // customData is flattened into one multi-line string stored under a single key.
        deviceProperties.put(KEY_CUSTOM_DATA, buildCustomData());

        //记录异常堆栈
        final StringWriter trace2 = new StringWriter();
        final PrintWriter writer = new PrintWriter(trace2);
        // The message is written before the trace; printStackTrace already prints the cause
        // sections, and the loop below adds each cause again as a full trace of its own.
        writer.append(ex.getMessage());
        ex.printStackTrace(writer);

        CrashReportLogger.record(ex);

        //输出所有的 cause
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(writer);
            cause = cause.getCause();
        }

        // Stored before saveCrashLog runs, because saveCrashLog reads this key to detect the crash
        // type.
        deviceProperties.put(KEY_STACK_TRACE, trace2.toString());
        writer.close();

        //重置 oom、anr 标记
        hasOomCrash = false;
        hasAnrCrash = false;

        // Holds the written path, or null when writing failed.
        String crashFile = saveCrashLog();

        CrashReportLogger.debug(LOG_TAG, crashFile, this);
        
        //非 oom、非 anr 时处理
        if(!hasOomCrash && !hasAnrCrash) {
            // Reached only when saveCrashLog flagged neither out-of-memory nor not-responding;
            // NOTIFICATION does nothing more here, while SILENT and TOAST call onReportFailed.
            if (reportingInteractionMode == ReportingInteractionMode.NOTIFICATION){

            }
            else if (reportingInteractionMode == ReportingInteractionMode.SILENT
                    || reportingInteractionMode == ReportingInteractionMode.TOAST) {
                onReportFailed(context, null);
            }
        }
    }

    /**
     * 收集手机信息
     */
    private void collectDeviceInfo(Context ctx) {
        // Any exception stops collection at that point; keys already put stay in the report and
        // the error is only logged.
        try {
            PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            if(pi != null) {
                this.deviceProperties.put(KEY_VERSION_NAME, pi.versionName == null ? StringLookup.decode("") : pi.versionName);
                // The version code is stored as its decimal text.
                this.deviceProperties.put(KEY_VERSION_CODE, ""+pi.versionCode);
            }
            else {
                this.deviceProperties.put(KEY_PACKAGE_NAME, StringLookup.decode(""));
            }
            this.deviceProperties.put(KEY_PACKAGE_NAME, ctx.getPackageName());
            this.deviceProperties.put(KEY_MODEL, android.os.Build.MODEL);
            this.deviceProperties.put(KEY_OS_VERSION, android.os.Build.VERSION.RELEASE);
            this.deviceProperties.put(KEY_BOARD, android.os.Build.BOARD);
            this.deviceProperties.put(KEY_BRAND, android.os.Build.BRAND);
            this.deviceProperties.put(KEY_DEVICE, android.os.Build.DEVICE);
            this.deviceProperties.put(KEY_DISPLAY, android.os.Build.DISPLAY);
            this.deviceProperties.put(KEY_FINGERPRINT, android.os.Build.FINGERPRINT);
            this.deviceProperties.put(KEY_HOST, android.os.Build.HOST);
            this.deviceProperties.put(KEY_ID, android.os.Build.ID);
            this.deviceProperties.put(KEY_PHONE_MODEL, android.os.Build.MODEL);
            int versionCode = AppUtils.getAppVersionCode();
            // Example: with an app version code of 42, the value is the product name, two fixed
            // segments from StringLookup, then "42".
            this.deviceProperties.put(KEY_PRODUCT_INFO, android.os.Build.PRODUCT + StringLookup.decode("") + StringLookup.decode("") + versionCode);
            this.deviceProperties.put(KEY_TAGS, android.os.Build.TAGS);
            this.deviceProperties.put(KEY_BUILD_TIME, ""+android.os.Build.TIME);
            this.deviceProperties.put(KEY_TYPE, android.os.Build.TYPE);
            this.deviceProperties.put(KEY_USER, android.os.Build.USER);
            // Byte counts of the data partition, computed by the two static helpers below.
            this.deviceProperties.put(KEY_TOTAL_STORAGE, ""+getTotalStorage());
            this.deviceProperties.put(KEY_AVAILABLE_STORAGE, ""+getAvailableStorage());
            this.deviceProperties.put(KEY_FILES_DIR, ctx.getFilesDir().getAbsolutePath());
            // A null memory description is replaced by a fixed placeholder, so the key is always
            // present.
            String memInfo = new MemoryUtil(context).getMemoryInfo();
            if(memInfo!=null) {
                this.deviceProperties.put(KEY_MEMORY_INFO, memInfo);
            }
            else {
                this.deviceProperties.put(KEY_MEMORY_INFO, StringLookup.decode(""));
            }

            this.deviceProperties.put(KEY_SCREEN_DENSITY, String.valueOf(ctx.getResources().getDisplayMetrics().density));
            // maxMemory is in bytes; integer division by 1024 twice gives whole megabytes, e.g.
            // 268435456 becomes 256, and a fixed unit text is appended.
            int memClass = (int) (Runtime.getRuntime().maxMemory()/1024/1024);
            this.deviceProperties.put(KEY_MAX_MEMORY,Integer.toString(memClass)+StringLookup.decode(""));
        } catch (Exception e) {
            CrashReportLogger.error(LOG_TAG, StringLookup.decode(""), e);
        }
    }

    /**
     * 保存日志，并检测 oom 事件
     */
    private String saveCrashLog () {
        try {
            CrashReportLogger.info(LOG_TAG, StringLookup.decode(""));
            final long timestamp = System.currentTimeMillis();
            // When the previous-report property is set, the file name gets the prefix that
            // isAllCrashFiles checks for.
            String str = deviceProperties.getProperty(KEY_PREVIOUS_REPORT);

            // Path is report directory + optional prefix + fixed segment + millisecond timestamp +
            // suffix; e.g. a timestamp of 12345 puts "12345" right before the suffix.
            String crFilePath =
                    getReportDir()
                            + (str!=null?CRASH_FILE_PREFIX:"")
                            + StringLookup.decode("")
                            +timestamp+CRASH_FILE_SUFFIX;

            File file=new File(crFilePath);
            // Opened in append mode, so a second write in the same millisecond adds to the same
            // file instead of replacing it.
            FileOutputStream trace = new FileOutputStream(file,true);

            CrashReportLogger.debug(LOG_TAG,crFilePath,this);

            String stackTracePro = deviceProperties.getProperty(KEY_STACK_TRACE);
            // Out-of-memory needs both markers in the trace; the not-responding marker is checked
            // only when that test fails, so at most one flag is set.
            if(stackTracePro.contains(KEY_OOM_REASON_A) && stackTracePro.contains(KEY_OOM_REASON_B)) {
                hasOomCrash = true;
            }else if(stackTracePro.contains(KEY_OOM_REASON_C)) {
                hasAnrCrash = true;
            }

            // Every match of a fixed pattern from StringLookup becomes a newline, and the
            // rewritten trace replaces the stored property before writing.
            String stackTraceString2 = stackTracePro.replaceAll(StringLookup.decode(""), "\n");
            deviceProperties.setProperty(KEY_STACK_TRACE, stackTraceString2);

            storeProperties(trace, deviceProperties);

            // Any exception on the way, including a missing stack trace property, is logged and
            // yields null instead of a path.
            trace.flush();
            trace.close();
            return crFilePath;
        }
        catch (Exception e) {
            CrashReportLogger.error(LOG_TAG, StringLookup.decode(""), e);
            return null;
        }
    }

    /**
     * 获取Crash文件下的目录
     */
    private String getReportDir() {
        // Built once and cached; later calls return the same string without checking the directory
        // again.
        if(reportDir==null) {
            reportDir = Environment.getExternalStorageDirectory()+StringLookup.decode("");
            reportDir = reportDir+StringLookup.decode("");
            reportDir = reportDir+StringLookup.decode("");
            File file=new File(reportDir);
            if(!file.exists()) {
                // Creates every missing parent directory in one call.
                file.mkdirs();
            }
        }

        return reportDir;
    }

    /**
     * 将信息key、value的形式拼成一段字符串
     */
    private String buildCustomData() {
        // Example: {a=1} gives "a", a fixed separator, "1" and a newline; entries follow HashMap
        // order, and an empty map gives "".
        String ret = "";
        Iterator<?> itr = customData.entrySet().iterator();
        while (itr.hasNext()) {
            Entry<?, ?> entry = (Entry<?, ?>) itr.next();
            ret += entry.getKey()+ StringLookup.decode("") +entry.getValue()+"\n";
        }
        return ret;
    }

    /**
     * Block size times block count in bytes, computed as long, e.g. 4096 × 1000000 = 4096000000,
     * which would not fit in an int.
     */
    public static long getTotalStorage(){
        File file = Environment.getDataDirectory();
        StatFs statFs = new StatFs(file.getPath());
        long blockSize = statFs.getBlockSize();
        long blockNum = statFs.getBlockCount();
        return blockSize*blockNum;
    }

    /**
     * Same as getTotalStorage, but counts only the blocks available to the app.
     */
    public static long getAvailableStorage(){
        File file = Environment.getDataDirectory();
        long availableStorage = 0L;
        StatFs statFs = new StatFs(file.getPath());
        //获取单个数据块的大小
        long blockSize = statFs.getBlockSize();
        //获取可用的数据块的个数
        long blockNum = statFs.getAvailableBlocks();
        availableStorage = blockSize*blockNum;
        return availableStorage;
    }

    /**
     * 发送 Toast 消息
     */
    final class CrashToastThread extends Thread {
        private String pendingTag = null;
        private String message = null;
        /** 设置消息 */
        void setMessage(String message) {
            this.message = message;
        }

        /** 设置上下文 */
        void attachContext(Context context) {
            // Never replaces a context already set by init.
            if(CrashHandler.this.context == null) {
                CrashHandler.this.context = context;
            }
        }

        /**
         * Runs showCrashToast off the calling thread with the message set before start; any
         * exception inside is logged as a warning and swallowed.
         */
        @Override
        public void run() {
            try {
                showCrashToast(CrashHandler.this.context, message);
            }
            catch (Exception e) {
                CrashReportLogger.warn(StringLookup.decode(""), "", this);
            }
        }
    }

    /** 处理崩溃消息并弹出提示 **/
    private void showCrashToast(Context context,String message) {
        // The crash text is saved and reported through MessageUtils before the toast is shown.
        MessageUtils.save(message);
        MessageUtils.report(message);
        //开线程显示消息
        Thread thread=new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                // Uses the handler's own context rather than the parameter, with a fixed string
                // resource.
                Toast.makeText(CrashHandler.this.context, R.string.crash_tip, Toast.LENGTH_LONG).show();
                Looper.loop();
            }
        };
        thread.start();
    }

    /** 发送通知 **/
    void showNotification(String crFilePath) {

        NotificationManager nm = (NotificationManager) context.getSystemService(StringLookup.decode(""));
        int icon;

        // If settings holds the icon key its id is used; otherwise the platform error icon is
        // shown.
        if(settings.containsKey(StringLookup.decode(""))) {
            icon = settings.getInt(StringLookup.decode(""));
        }
        else {
            icon = android.R.drawable.stat_notify_error;
        }

        // Each text comes from a resource id in settings; a missing key gives 0, and getText then
        // throws Resources.NotFoundException.
        CharSequence tickerText = context.getText(settings.getInt(StringLookup.decode("")));
        long when = System.currentTimeMillis();
        CharSequence contentTitle = context.getText(settings.getInt(StringLookup.decode("")));
        CharSequence contentText = context.getText(settings.getInt(StringLookup.decode("")));

        // Id 1008 is used for both cancel and notify, so at most one such notification is shown
        // and a new one replaces the old.
        nm.cancel(1008);
        Intent intent = new Intent(context, CrashReportDialog.class);
        // CrashReportDialog receives the report path, not its contents.
        intent.putExtra(EXTRA_STACK_TRACE, crFilePath);

        CrashReportLogger.debug(LOG_TAG, crFilePath, this);

        // The tracking helper hooks get the same arguments as getActivity and notify, so they see
        // the same intent and notification.
        PushAutoTrackHelper.hookIntentGetActivity(context, 0, intent, 134217728);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 134217728);
        PushAutoTrackHelper.hookPendingIntentGetActivity(contentIntent, context, 0, intent, 134217728);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(icon)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(contentIntent)
                .setWhen(when)
                .setTicker(tickerText);
        Notification notification = builder.build();
        nm.notify(1008, notification);
        PushAutoTrackHelper.onNotify((NotificationManager) nm, 1008, (Notification) notification);
    }
    /**上报 uri*/
    private static Uri lastReportUri;
    /**单例*/
    private static CrashHandler instance;
}
