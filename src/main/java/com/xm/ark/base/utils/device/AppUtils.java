/*
 * Static helpers around PackageManager, ActivityManager, UsageStatsManager and Intents. They look
 * up installed apps' names, icons and versions, find the current process name, record the first
 * launch time in shared preferences, and build Intents for settings pages, the browser, the
 * camera, the phone and APK installation. Most lookups catch exceptions and return a fallback such
 * as null, 0, "" or false instead of throwing. Several launchers go through startActivitySafely to
 * get a success flag. The only static state is the cached install time. Intent actions, preference
 * names, permissions and service names all come from StringLookup.
 */
package com.xm.ark.base.utils.device;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringLookup;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 应用工具类，提供一系列应用相关的静态方法，如应用跳转、应用信息获取、sd目录获取等
 */
public class AppUtils {

    // 对应用安装时间的缓存
    private static long sInstallTime;

    /**
     * 创建安装APK文件的Intent
     */
    public static Intent createInstallIntent(Context context, File apkFile) {
        Intent intent = new Intent(StringLookup.lookup(""));
        // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read a FileProvider content URI.
        // NEW_TASK allows starting it from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // With a null context or a missing file, the intent is still returned, with its action and
        // flags but no data. The method never returns null.
        if (context != null && apkFile.exists() && apkFile.isFile()) {
            ApplicationInfo appInfo = context.getApplicationInfo();
            Uri uri;
            int targetVersion = appInfo.targetSdkVersion;
            // The content URI is used only when both the app's target SDK and the running system
            // are N or above. FileProvider requires a provider declared with the authority
            // packageName plus the looked-up suffix, otherwise it throws.
            if (targetVersion >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() +
                        StringLookup.lookup(""), apkFile);
            } else {
                uri = Uri.fromFile(apkFile);
            }
            intent.setDataAndType(uri, StringLookup.lookup(""));
            return intent;
        }
        return intent;
    }

    /**
     * 获取所有第三方已安装应用的包名
     */
    public static List<String> getAllInstallPackage(Context context) {
        // Returns null only for a null context. If there are no third-party apps, the result is an
        // empty list.
        if (context == null) {
            return null;
        }
        PackageManager pkManager = context.getPackageManager();
        List<PackageInfo> packages = pkManager.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<>();
        for (PackageInfo pkg : packages) {
            // A zero FLAG_SYSTEM bit keeps only apps that were not preinstalled. Updated system
            // apps still carry the flag and stay excluded.
            if ((pkg.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) { //非系统应用信息
                packageNames.add(pkg.packageName);
            }
        }
        return packageNames;
    }

    /**
     * 获取App首次打开的时间
     */
    public static long getAppFirstLaunchTime(Context context) {
        SharePrefenceUtils sharePreference = new SharePrefenceUtils(context, StringLookup.lookup(""));
        long firstLaunchTime = sharePreference.getLong(StringLookup.lookup(""));
        // A stored value of 0 counts as "not yet recorded". The first call stores the current
        // time, and every later call returns that same value.
        if (firstLaunchTime == 0) {
            firstLaunchTime = System.currentTimeMillis();
            sharePreference.putLong(StringLookup.lookup(""), firstLaunchTime);
        }
        return firstLaunchTime;
    }

    /**
     * 根据ApplicationInfo获取app的图标
     */
    public static Drawable getAppIcon(Context context, ApplicationInfo appInfo) {
        if (context != null && appInfo != null) {
            PackageManager pm = context.getPackageManager();
            return appInfo.loadIcon(pm);
        }
        return null;
    }

    /**
     * 根据pkgName获取app的图标
     */
    public static Drawable getAppIcon(Context context, String pkgName) {
        if (context != null && pkgName != null) {
            // Loading an icon can decode a large bitmap. OutOfMemoryError is caught as well as
            // exceptions, so both end in a null return.
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo appInfo = pm.getApplicationInfo(pkgName, 0);
                return appInfo.loadIcon(pm);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
            }
        }
        return null;
    }

    /**
     * 根据pkgName获取app的ic_launcher图标资源
     */
    public static int getAppIconRes(Context context, String pkgName) {
        if (context != null && pkgName != null) {
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo appInfo = pm.getApplicationInfo(pkgName, 0);
                // This is a resource id inside the other package's resources, not this app's, and
                // 0 means the package declares no icon or the lookup failed.
                return appInfo.icon;
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
            }
            return 0;
        }
        return 0;
    }

    /**
     * 根据ApplicationInfo获取app名称
     */
    public static String getAppName(Context context, ApplicationInfo appInfo) {
        String appName = "";
        if (context != null && appInfo != null) {
            PackageManager pm = context.getPackageManager();
            CharSequence sequence = appInfo.loadLabel(pm);
            if (sequence != null) {
                appName = sequence.toString();
            }
        }
        return appName;
    }

    /**
     * 根据pkgName获取app名称
     */
    public static String getAppName(Context context, String pkgName) {
        String appName = "";
        try {
            // There is no null check here. A null context or name throws inside the try and yields
            // "".
            PackageManager pm = context.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(pkgName, 0);
            appName = pm.getApplicationLabel(applicationInfo).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * 获取应用的版本号
     */
    public static int getAppVersionCode(Context context, String pkgName) {
        int code = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
            // A missing package throws NameNotFoundException, which is caught, leaving 0.
            code = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * 获取应用的版本名
     */
    public static String getAppVersionName(Context context, String packageName) {
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            // The result can be null when the package declares no version name, or "" when the
            // lookup fails.
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取ComponentName的Icon图标
     */
    public static Drawable getComponentIcon(Context context, ComponentName comp) {
        if (context != null && comp != null) {
            try {
                PackageManager pm = context.getPackageManager();
                return pm.getActivityIcon(comp);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
            }
            return null;
        }
        return null;
    }

    /**
     * 获取当前进程名称
     */
    public static String getCurProcessName(Context context) {
        String processName = null;

        // Application.getProcessName exists only from API 28. An empty result falls through to the
        // file-based lookup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processNameTmp = Application.getProcessName();
            if (!TextUtils.isEmpty(processNameTmp)) {
                return processNameTmp;
            }
        }

        // 通过读取以进程号命名的文件获取进程名称
        try {
            // The file name is built around this process's pid. If the file is empty, readLine
            // returns null and trim throws, and the catch moves on to the next strategy.
            String processNameFile = StringLookup.lookup("") + android.os.Process.myPid() +
                    StringLookup.lookup("");
            BufferedReader cmdlineReader = new BufferedReader(new FileReader(new File(processNameFile)));
            String tmpName = cmdlineReader.readLine().trim();
            cmdlineReader.close();
            if (!TextUtils.isEmpty(tmpName)) {
                processName = tmpName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }

        // 当上面的方法都无法获取进程名称时，通过使用ActivityManager的运行进程列表进行获取
        int myPid = android.os.Process.myPid();
        // Falls back to scanning running processes for an entry whose pid equals ours.
        ActivityManager manager = (ActivityManager) context.getSystemService(StringLookup.lookup(""));
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = manager.getRunningAppProcesses();
        if (runningProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo process : runningProcesses) {
                if (process.pid == myPid) {
                    return process.processName;
                }
            }
        } else {
            // Reflection is tried only when the running-process list is null. A non-null list with
            // no matching pid returns null.
            processName = getCurrentProcessNameByActivityThread();
            return processName;
        }
        return null;
    }

    /**
     * 通过ActivityThread获取当前进程
     */
    public static String getCurrentProcessNameByActivityThread() {
        String processName = null;
        try {
            // The class and the static method are both named by looked-up strings. The method is
            // invoked with a null receiver, so it must be static. Any Throwable, including a
            // missing class or method, leaves null.
            @SuppressLint("PrivateApi")
            final Method declaredMethod = Class.forName(StringLookup.lookup(""), false, Application.class.getClassLoader())
                    .getDeclaredMethod(StringLookup.lookup(""));
            declaredMethod.setAccessible(true);
            Object invoke = declaredMethod.invoke(null);
            if (invoke instanceof String) {
                processName = (String) invoke;
            }
        } catch (Throwable e) {
        }
        return processName;
    }

    /**
     * 根据PackageName获取对应的Intent
     */
    public static Intent getIntentForPkgname(String pkg, Context ctx) {
        if (pkg != null && ctx != null) {
            PackageManager localPackageManager = ctx.getPackageManager();
            // getLaunchIntentForPackage returns null for packages without a launcher entry, so the
            // result is null in that case as well.
            Intent localIntent = localPackageManager.getLaunchIntentForPackage(pkg);
            if (localIntent != null) {
                return localIntent;
            }
        }
        return null;
    }

    /**
     * 未连上SD卡时，返回null；否则返回SD卡路径。
     */
    public static String getSdcardDir() {
        // The storage state is compared case-insensitively against a looked-up state string. Any
        // other state gives null.
        if (Environment.getExternalStorageState().equalsIgnoreCase(StringLookup.lookup(""))) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    /**
     * 获取应用的首次安装时间，结果会被缓存
     */
    public static long getUserInstallTime(Context context) {
        // 0 serves as the "not cached" sentinel. The field is unsynchronized, so concurrent first
        // calls each query PackageManager, which is harmless because they store the same value.
        if (sInstallTime != 0) {
            return sInstallTime;
        }
        long installTime = 0;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            installTime = packageInfo.firstInstallTime;
            long updateTime = packageInfo.lastUpdateTime;
            StringLookup.lookup("");
            String installTimestamp = StringLookup.lookup("") + installTime +
                    StringLookup.lookup("") + updateTime;
            // The value is cached only after a successful lookup. On failure 0 is returned and the
            // next call tries again.
            sInstallTime = installTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return installTime;
    }

    /**
     * 跳转到辅助功能页面
     */
    public static void gotoAccessibilitySettings(Context context) {
        Intent intent = new Intent(StringLookup.lookup(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(context, intent);
    }

    /**
     * 功能: 跳转系统浏览器查看网页.
     */
    public static boolean gotoBrowser(Context context, String address) {
        boolean success = false;
        if (address == null) {
            return success;
        }
        Uri locaionRul = Uri.parse(address);
        if (locaionRul != null) {
            // Any exception from startActivity, such as no matching handler, leaves success false.
            Intent intent = new Intent(StringLookup.lookup(""), locaionRul);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return success;
    }

    /**
     * 跳转相机
     */
    public static void gotoCamera(Context context) {
        // When the permission is not granted, it is requested with code 1001, and only if the
        // context is an Activity. Other contexts do nothing. The camera is not opened after a
        // later grant, so the caller must handle 1001 in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(context, StringLookup.lookup("")) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(StringLookup.lookup(""));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{StringLookup.lookup("")}, 1001);
        }
    }

    /**
     * 安装一个APK
     */
    public static boolean gotoInstall(Context context, File downloadApkFile) {
        Intent intent = createInstallIntent(context, downloadApkFile);
        // The application context is used, which works because createInstallIntent always sets
        // FLAG_ACTIVITY_NEW_TASK.
        return startActivitySafely(context.getApplicationContext(), intent);
    }

    /**
     * 跳转电话
     */
    public static void gotoPhoneCall(Context context) {
        Intent intent = new Intent(StringLookup.lookup(""));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // This calls startActivity directly, so a missing handler throws to the caller.
        context.startActivity(intent);
    }

    /**
     * 跳转到应用使用权限的页面
     */
    public static void gotoUsageSetting(Context context) {
        Intent intent = new Intent(StringLookup.lookup(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(context, intent);
    }

    /**
     * 判断activity对应的ComponentName是否存在
     */
    public static boolean isActivity(Context context, ComponentName componentName) {
        if (context != null && componentName != null) {
            try {
                PackageManager packageMgr = context.getPackageManager();
                Intent intent = new Intent();
                intent.setComponent(componentName);
                // The explicit component makes the query match only that activity, so a non-empty
                // result means it exists and is resolvable.
                List<ResolveInfo> result = packageMgr.queryIntentActivities(intent, 0);
                if (result != null && !result.isEmpty()) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
        return false;
    }

    /**
     * 判断应用是否已安装
     */
    public static boolean isAppInstall(Context context, String packageName) {
        boolean install = false;
        if (context != null && null != packageName) {
            PackageInfo packageInfo = null;
            try {
                PackageManager packageManager = context.getPackageManager();
                packageInfo = packageManager.getPackageInfo(packageName, 0);
            } catch (Exception ignored) {
            }
            // getPackageInfo throws for an unknown package, which leaves packageInfo null and the
            // result false.
            install = packageInfo != null ? true : false;
            return install;
        }
        return false;
    }

    /**
     * 是否安装支付宝
     */
    public static boolean isInstallAlipay(Context context) {
        Uri uri = Uri.parse(StringLookup.lookup(""));
        Intent intent = new Intent(StringLookup.lookup(""), uri);
        // resolveActivity returns null when no installed activity handles the looked-up action and
        // URI.
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    /**
     * 是否开启应用使用权
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static boolean isOpenUsageState(Context context) {
        Calendar cal = Calendar.getInstance();
        long endTime = cal.getTimeInMillis();
        // The window runs from one year ago to now. Without usage access, queryUsageStats returns
        // an empty list, so a non-empty list shows that access is granted.
        cal.add(Calendar.YEAR, -1);
        long startTime = cal.getTimeInMillis();
        List<UsageStats> stats = queryUserState(context, UsageStatsManager.INTERVAL_YEARLY, startTime, endTime);
        return stats != null && stats.size() > 0 ? true : false;
    }

    /**
     * 启动应用
     */
    public static boolean launchApp(Context context, String pkgName) {
        boolean success = false;
        try {
            // For a missing package the launch intent is null and is still passed to
            // startActivity. Any exception thrown yields false.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
            context.startActivity(intent);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * 查询应用使用情况统计
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static List<UsageStats> queryUserState(Context context, int intervalType, long startTime, long endTime) {
        UsageStatsManager usageStatsManager = null;
        List<UsageStats> stats = null;
        try {
            // The service name comes from StringLookup. A failed lookup or cast, or a query
            // exception, leaves stats null.
            usageStatsManager = (UsageStatsManager) context.getSystemService(StringLookup.lookup(""));
            stats = usageStatsManager.queryUsageStats(intervalType, startTime, endTime);
        } catch (Exception e) {

        }
        return stats;
    }

    /**
     * 安全启动的方式
     */
    public static boolean startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
        try {
            // Exceptions such as ActivityNotFoundException or SecurityException are caught and
            // reported as false.
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 安全启动Activity
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            // Same pattern as the result variant. Callers that ignore the boolean simply skip
            // launches that fail.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
