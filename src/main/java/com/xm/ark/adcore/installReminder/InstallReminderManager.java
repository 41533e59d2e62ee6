/*
 * Watches ad-downloaded APKs and prompts their install, reporting each stage as a statistics
 * event. Callers get the single instance and call scan, which picks one of three delayed
 * worker-thread tasks by the ad source. The tasks find an APK by a given file path, by the newest
 * file in a source-specific directory, or by a file path joined to an earlier record of a package
 * name. Each task checks whether the package is already installed; if not, it launches the system
 * installer and records the package in waitInstallApp. handelAppInstall later reports and drops
 * that record when the package is actually installed. The two maps are static and shared by all
 * tasks.
 */
package com.xm.ark.adcore.installReminder;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.adcore.installReminder.data.InstallAppData;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.statistics.AdStatisticsManager;
import com.obraren.step_obraren.StringLookup;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 安装检查提醒管理类
 */

public class InstallReminderManager {

    /**
     * volatile so that a thread skipping the lock in getInstance sees a fully built instance.
     */
    private static volatile InstallReminderManager installReminderManager;
    /**
     * Concurrent maps because scan and handelAppInstall run on the caller's thread while the tasks
     * run on a worker thread. waitInstallApp is keyed by package name. scanningApps holds file
     * paths from the file-path branch and package names from the package branch in one map, to
     * block duplicate scheduling.
     */
    private static Map<String, InstallAppData> waitInstallApp = new ConcurrentHashMap<>(),
            scanningApps = new ConcurrentHashMap<>();

    /**
     * 穿山甲提醒使用，默认false
     */
    private boolean csjReminderUsable = false;
    /**
     * 广点通提醒使用，默认false
     */
    private boolean gdtReminderUsable = false;
    /**
     * 直接包名去查询使用，默认false
     */
    private boolean commonReminderUsable = false;
    /**
     * 目录扫描提醒间隔
     */
    private long gdtPromptingTime = 45 * 1000;
    /**
     * 文件路径提醒间隔
     */
    private long csjPromptingTime = 45 * 1000;
    /**
     * 包名方式获取提醒间隔
     */
    private long commonPromptingTime = 45 * 1000;

    /**
     * Private so the only instance comes from getInstance.
     */
    private InstallReminderManager() {

    }

    /**
     * Sends five fields of appData under looked-up keys as one map event. The install state is
     * read at call time, so callers set the state just before each call.
     */
    private void doStatistics(InstallAppData appData) {
        Map<String, Object> params = new HashMap<>();
        params.put(StringLookup.lookup(""), appData.getInstallState());
        params.put(StringLookup.lookup(""), appData.getAdType());
        params.put(StringLookup.lookup(""), appData.getAdPlacement());
        params.put(StringLookup.lookup(""), appData.getAdResourceId());
        params.put(StringLookup.lookup(""), appData.getAdSource());
        AdStatisticsManager.getInstance(AdCoreContext.getAppContext()).reportMapEvent(
                StringLookup.lookup(""), params
        );
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static InstallReminderManager getInstance() {
        if (installReminderManager == null) {
            synchronized (InstallReminderManager.class) {
                if (installReminderManager == null) {
                    installReminderManager = new InstallReminderManager();
                }
            }
        }
        return installReminderManager;
    }
    /**
     * 处理App安装
     *
     * @param packageName 包名
     */
    public void handelAppInstall(String packageName) {
        // The record is removed after reporting, so a repeat call for the same package reports
        // nothing unless it is recorded again.
        if (waitInstallApp.containsKey(packageName)) {
            doStatistics(waitInstallApp.get(packageName));
            waitInstallApp.remove(packageName);
        }

    }
    /**
     * 记录摸个app包名等待app的安装
     *
     * @param packageName 包名
     * @param appData     app安装数据
     */
    public void recordWaitInstallApp(String packageName, InstallAppData appData) {
        // An empty package name or null data is dropped without error.
        if (!TextUtils.isEmpty(packageName) && appData != null) {
            waitInstallApp.put(packageName, appData);
        }
    }

    /**
     * Chooses a branch by ad source; a source matching none of the three looked-up values does
     * nothing.
     */
    public void scan(InstallAppData appData) {
        if (appData == null) return;
        if (TextUtils.equals(appData.getAdSource(),
                StringLookup.lookup(""))) {
            // This branch has no duplicate check, so each call schedules another directory search.
            ThreadUtils.runInGlobalWorkThreadDelay(new DirectoryInstallTask(appData), gdtPromptingTime);
        } else if (TextUtils.equals(appData.getAdSource(),
                StringLookup.lookup(""))) {
            if (!TextUtils.isEmpty(appData.getFilePath())) {
                // A second scan of the same path while the first is still pending is ignored; the
                // task removes the path when it runs.
                if (!scanningApps.containsKey(appData.getFilePath())) {
                    scanningApps.put(appData.getFilePath(), appData);
                    ThreadUtils.runInGlobalWorkThreadDelay(new FilePathInstallTask(appData), csjPromptingTime);
                    StringLookup.lookup("");
                    appData.toString();
                }
            }
        } else if (TextUtils.equals(appData.getAdSource(),
                StringLookup.lookup(""))) {
            // Package branch works in two calls. Example: a first call for package "p" with no
            // file path stores its data in waitInstallApp; a later call for "p" with a path copies
            // that path onto the stored record and schedules a check after commonPromptingTime.
            if (waitInstallApp.containsKey(appData.getPackageName()) && !scanningApps.containsKey(appData.getPackageName())
                    && !TextUtils.isEmpty(appData.getFilePath())) {
                // The stored record, not the incoming one, is scheduled, so reported fields come
                // from the first call.
                InstallAppData appData1 = waitInstallApp.get(appData.getPackageName());
                appData1.setFilePath(appData.getFilePath());
                scanningApps.put(appData.getPackageName(), appData1);
                ThreadUtils.runInGlobalWorkThreadDelay(new PackageInstallTask(appData1), commonPromptingTime);
            } else {
                // Also reached when a check for the package is already pending or the path is
                // empty; the incoming data replaces any stored record.
                appData.setInstallState(StringLookup.lookup(""));
                waitInstallApp.put(appData.getPackageName(), appData);
            }
        }
    }

    /**
     * file path 方式提醒
     */
    private class FilePathInstallTask implements Runnable {
        /**
         * The same object stored in scanningApps; run changes its install state.
         */
        private InstallAppData appData;

        public FilePathInstallTask(InstallAppData appData) {
            this.appData = appData;
        }

        @Override
        public void run() {

            if (!TextUtils.isEmpty(appData.getFilePath())) {
                File file = new File(appData.getFilePath());
                if (!TextUtils.isEmpty(appData.getFilePath())) {
                    // Removed before the checks below, so a later scan of this path can be
                    // scheduled even if this run returns early.
                    scanningApps.remove(appData.getFilePath());
                }
                // The file must exist and its name must contain the looked-up substring.
                if (!file.exists() || !file.getName().contains(StringLookup.lookup(""))) {
                    return;
                }
                // Reads the package info from the archive file; the result is null when the file
                // cannot be parsed.
                PackageInfo packageInfo = AdCoreContext.getAppContext().getPackageManager()
                        .getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                if (packageInfo != null && AppUtils.isAppInstalled(packageInfo.packageName)) {
                    // Already installed: reports two states one after the other and prompts
                    // nothing.
                    appData.setInstallState(StringLookup.lookup(""));
                    doStatistics(appData);
                    appData.setInstallState(StringLookup.lookup(""));
                    doStatistics(appData);
                    return;
                }
                // With the matching flag false, this source stops here and no installer is shown.
                if (StringLookup.lookup("").equals(appData.getAdSource()) && !csjReminderUsable) {
                    return;
                }
                // Opens the system installer, reports one state, then leaves the next state set so
                // a later handelAppInstall report carries it.
                AppUtils.installApp(file);
                appData.setInstallState(StringLookup.lookup(""));
                doStatistics(appData);
                appData.setInstallState(StringLookup.lookup(""));
                // Without package info there is no record, so no later install report for this
                // file.
                if (packageInfo != null) {
                    waitInstallApp.put(packageInfo.packageName, appData);
                }
            }
        }
    }

    /**
     * 目录 方式提醒
     */
    private class DirectoryInstallTask implements Runnable {
        private InstallAppData appData;

        public DirectoryInstallTask(InstallAppData appData) {
            this.appData = appData;
        }

        /**
         * Sorts the directory newest first and returns the first file whose name has the looked-up
         * substring, parses as an APK and is not installed. Installed ones are reported and
         * skipped; any exception gives null.
         */
        private File findNewestApk(String directoryPath) {
            try {
                File directory = new File(directoryPath);
                if (directory.isDirectory()) {
                    File[] files = directory.listFiles();
                    if (files.length < 1) {
                        return null;
                    }
                    List<File> fileList = new ArrayList<>(files.length);
                    Collections.addAll(fileList, files);

                    Collections.sort(fileList, new Comparator<File>() {
                        @Override
                        public int compare(File o1, File o2) {
                            return compareModifiedTime(o1, o2);
                        }

                        /**
                         * o1 大返回 -1 小返回1相等返回0
                         * @param o1 第1个文件对象
                         * @param o2 第2个文件对象
                         * @return
                         */
                        public int compareModifiedTime(File o1, File o2) {
                            // Orders newest first. Example: times 200 and 100 return -1, so the
                            // 200 file comes first.
                            if (o1.lastModified() > o2.lastModified()) {
                                return -1;
                            } else if (o1.lastModified() == o2.lastModified()) {
                                return 0;
                            } else {
                                return 1;
                            }
                        }
                    });
                    for (File file : fileList) {
                        if (!file.exists() || !file.getName()
                                .contains(StringLookup.lookup(""))) {
                            continue;
                        }
                        PackageInfo packageInfo = AdCoreContext.getAppContext().getPackageManager()
                                .getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                        // Files that do not parse are skipped without a report.
                        if (packageInfo == null || AppUtils.isAppInstalled(packageInfo.packageName)) {
                            if (packageInfo != null) {
                                appData.setInstallState(StringLookup.lookup(""));
                                doStatistics(appData);
                            }
                            continue;
                        }
                        return file;
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            return null;
        }

        @Override
        public void run() {
            File fileApkDir = null;
            // Looks in an app-specific external files subdirectory for one source, or a subfolder
            // of the external cache directory for another; any other source leaves fileApkDir null
            // and the task ends.
            if (StringLookup.lookup("").equals(appData.getAdSource())) {
                fileApkDir = AdCoreContext.getAppContext()
                        .getExternalFilesDir(StringLookup.lookup(""));
            } else if (StringLookup.lookup("").equals(appData.getAdSource())) {
                fileApkDir = new File(AdCoreContext.getAppContext().getExternalCacheDir(), StringLookup.lookup(""));
            }
            if (fileApkDir != null && fileApkDir.exists()) {
                File apkFile = findNewestApk(fileApkDir.getAbsolutePath());
                if (apkFile == null || !apkFile.exists()) {
                    return;
                }
                StringLookup.lookup("");
                apkFile.getName();
                // The flags are checked after the search, so installed-app reports from
                // findNewestApk are sent even when the prompt is turned off.
                if (StringLookup.lookup("").equals(appData.getAdSource()) && !csjReminderUsable) {
                    return;
                } else if (StringLookup.lookup("").equals(appData.getAdSource()) && !gdtReminderUsable) {
                    return;
                }
                // Package info is read after the installer is launched; it is needed only for the
                // waitInstallApp key.
                AppUtils.installApp(apkFile);
                PackageInfo packageInfo = AdCoreContext.getAppContext().getPackageManager()
                        .getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                appData.setInstallState(StringLookup.lookup(""));
                doStatistics(appData);
                appData.setInstallState(StringLookup.lookup(""));
                waitInstallApp.put(packageInfo.packageName, appData);
            }
        }
    }

    /**
     * 包名 方式提醒
     */
    private class PackageInstallTask implements Runnable {
        private InstallAppData appData;

        public PackageInstallTask(InstallAppData appData) {
            this.appData = appData;
        }

        @Override
        public void run() {
            if (!TextUtils.isEmpty(appData.getFilePath())) {
                File file = new File(appData.getFilePath());
                // Clears the package-name key set by scan, before any early return, so the package
                // can be scheduled again.
                scanningApps.remove(appData.getPackageName());
                if (!file.exists() || !file.getName().contains(StringLookup.lookup(""))) {
                    return;
                }
                PackageInfo packageInfo = AdCoreContext.getAppContext().getPackageManager()
                        .getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                // Unlike FilePathInstallTask, an already installed package returns with no report.
                if (packageInfo != null && AppUtils.isAppInstalled(packageInfo.packageName)) {
                    return;
                }
                // commonReminderUsable gates the prompt for this source.
                if (StringLookup.lookup("").equals(appData.getAdSource()) && !commonReminderUsable) {
                    return;
                }
                AppUtils.installApp(file);
                appData.setInstallState(StringLookup.lookup(""));
                doStatistics(appData);
                appData.setInstallState(StringLookup.lookup(""));
                // Recording by package name lets handelAppInstall report once the install
                // completes.
                if (packageInfo != null) {
                    waitInstallApp.put(packageInfo.packageName, appData);
                }
            }
        }
    }
}
