/*
 * Downloads APK files through the system DownloadManager, opens the installer for each finished
 * file, and can launch a named app once the system reports it installed. A single shared instance
 * registers two broadcast receivers when it is built: one reacts to finished downloads, the other
 * to package installs. Three synchronized collections link the two events: download ID to package
 * name, packages still downloading, and packages to launch after install. Once all three are empty
 * the receivers are unregistered and the shared instance is cleared, so the next getInstance call
 * builds and registers afresh.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.xm.ark.base.common.BaseConstants;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.obraren.step_obraren.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 通用apk下载 + 安装完成后自动启动应用的工具
 */
public class ApkDownloader {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance;
     * releaseAll sets it back to null.
     */
    private static volatile ApkDownloader instance;
    private Context appContext;
    private DownloadManager downloadManager;

    private BroadcastReceiver packageAddedReceiver;
    private BroadcastReceiver downloadCompleteReceiver;

    private List<String> pendingPackages; // 下载中的包名列表
    private List<String> autoInstallPackages; // 安装完成后要启动的包名列表
    /**
     * Written by enqueueDownload for every download, with an empty string when no package name was
     * given, and drained by the download-complete receiver.
     */
    private ConcurrentHashMap<Long, String> downloadIdToPackage; // 下载ID -> 包名映射

    /**
     * Keeps the application context rather than the caller's, so the receivers registered here and
     * the shared instance hold no reference to a short-lived context.
     */
    private ApkDownloader(Context context) {
        this.appContext = context.getApplicationContext();
        pendingPackages = Collections.synchronizedList(new ArrayList<>());
        autoInstallPackages = Collections.synchronizedList(new ArrayList<>());
        downloadIdToPackage = new ConcurrentHashMap<>();
        registerReceivers();
    }

    /**
     * While an instance exists the context argument is ignored; only the first call after creation
     * or release uses it.
     */
    public static ApkDownloader getInstance(Context context) {
        if (instance == null) {
            synchronized (ApkDownloader.class) {
                if (instance == null) {
                    instance = new ApkDownloader(context);
                }
            }
        }
        return instance;
    }

    /**
     * Runs after each download or install event; a package queued with muslInstall stays in
     * autoInstallPackages after its download finishes, so the receivers stay registered until its
     * install broadcast arrives.
     */
    private void releaseIfIdle() {
        if (pendingPackages.isEmpty() && autoInstallPackages.isEmpty() && downloadIdToPackage.isEmpty()) {
            releaseAll();
        }
    }

    /**
     * Unregisters both receivers, so it must run at most once per instance; clearing instance
     * afterwards makes getInstance build a new one with fresh receivers.
     */
    private void releaseAll() {
        appContext.unregisterReceiver(packageAddedReceiver);
        appContext.unregisterReceiver(downloadCompleteReceiver);
        pendingPackages.clear();
        autoInstallPackages.clear();
        downloadIdToPackage.clear();
        instance = null; // 释放单例
    }

    private void registerReceivers() {
        // 安装完成监听
        packageAddedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                String action = intent.getAction();
                // Only packages queued with muslInstall are launched; other install broadcasts are
                // ignored, and the entry is removed so a later reinstall does not launch the app
                // again.
                if (action.equals(StringUtil.decode(""))) {
                    String packageName = intent.getData().getSchemeSpecificPart();
                    if (autoInstallPackages.contains(packageName)) {
                        AppUtils.launchApp(context, packageName);
                        autoInstallPackages.remove(packageName);
                        releaseIfIdle();
                    }
                }
            }
        };
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(StringUtil.decode(""));
        packageFilter.addDataScheme(StringUtil.decode(""));
        appContext.registerReceiver(packageAddedReceiver, packageFilter);

        // 下载完成监听
        downloadCompleteReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (intent.getAction().equals(StringUtil.decode(""))) {
                    // Falls back to -1 when the extra is absent; that ID matches no entry in the
                    // map.
                    long id = intent.getLongExtra(StringUtil.decode(""), -1);

                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(id);
                    Cursor cursor = null;
                    String savePath = null;
                    try {
                        cursor = downloadManager.query(query);
                        if (cursor.moveToFirst()) {
                            // Above API 23 the saved path comes from a URI string column parsed
                            // down to its path; on older versions a path column is read directly.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                                String fileUri = cursor.getString(cursor.getColumnIndex(StringUtil.decode("")));
                                if (fileUri != null) {
                                    savePath = Uri.parse(fileUri).getPath();
                                }
                            } else {
                                savePath = cursor.getString(cursor.getColumnIndex(StringUtil.decode("")));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    if (null != savePath) {
                        AppUtils.gotoInstall(appContext, new File(savePath));
                    }
                    // Example: a download enqueued without a package name has ID 42 mapped to an
                    // empty string; remove(42) returns that string, the list removal finds
                    // nothing, and only the map entry is cleared.
                    String packageName = downloadIdToPackage.remove(id);
                    pendingPackages.remove(packageName);
                    releaseIfIdle();
                }
            }
        };
        appContext.registerReceiver(downloadCompleteReceiver, new IntentFilter(StringUtil.decode("")));
    }

    /**
     * 下载apk
     *
     * @param targetPackageName 可为空，不需要监听安装完成时跳转
     * @param muslInstall 是否在安装完成后自动启动应用
     */
    private void enqueueDownload(String fileName, String downloadUrl, String targetPackageName, boolean muslInstall) {
        // The manager is fetched lazily on the first enqueue; the download-complete receiver
        // queries through this field.
        if (downloadManager == null) {
            downloadManager = (DownloadManager) appContext.getSystemService(StringUtil.decode(""));
        }

        try {
            Uri uri = Uri.parse(downloadUrl);
            DownloadManager.Request request = new DownloadManager.Request(uri);

            // 处理文件名，确保带有后缀
            String safeFileName = (fileName == null ? String.valueOf(System.currentTimeMillis()) : fileName);
            if (!safeFileName.endsWith(StringUtil.decode(""))) {
                safeFileName += StringUtil.decode("");
            }

            request.setDestinationInExternalPublicDir(BaseConstants.Path.DOWNLOAD_APP_PATH, safeFileName);
            request.setDescription((fileName != null ? fileName : "") + StringUtil.decode(""));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setMimeType(StringUtil.decode(""));
            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);

            long id = downloadManager.enqueue(request);
            // The map entry is written for every download so completion can clear it; the lists
            // track only downloads with a non-empty package name, so muslInstall has an effect
            // only then.
            downloadIdToPackage.put(id, targetPackageName == null ? "" : targetPackageName);
            if (!TextUtils.isEmpty(targetPackageName)) {
                pendingPackages.add(targetPackageName);
                if(muslInstall){
                    autoInstallPackages.add(targetPackageName);
                }
            }

        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.makeText(appContext, fileName + StringUtil.decode(""), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 外部可调用：异步下载，不阻塞主线程
     *
     * @param muslInstall 条件：packageName有值
     */
    public void downloadInBackground(final String fileName, final String downloadUrl, final String packageName, final boolean muslInstall) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                enqueueDownload(fileName, downloadUrl, packageName, muslInstall);
            }
        }).start();
    }
}
