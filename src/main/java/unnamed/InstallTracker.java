/*
 * Follows packages from clicked ads until they appear as installed, then reports the stored click
 * statistics again with the install flag set. trackInstall, gated by a scene setting, adds the
 * package unless it is already installed, then schedules a check on a dedicated handler thread.
 * Each check drops expired entries, reports and removes installed ones, saves the rest to MMKV on
 * a background executor, and posts itself again after 60 seconds while entries remain. onAppResume
 * triggers an immediate check, and the single instance reloads saved entries when it is created.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.adcore.utils.common.MmkvHelper;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.obraren.step_obraren.StringLookup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 应用安装跟踪器
 *
 * 功能：
 * 1. 记录待安装的包名
 * 2. 定期检查安装状态（每60秒）
 * 3. 检测到安装成功后上报安装事件（isInstall=true）
 * 4. 持久化存储待安装信息
 */
public class InstallTracker {
    private static final String KEY_TAG = StringLookup.decode("");

    private static final String KEY_CACHE = StringLookup.decode("");

    private static final String KEY_PENDING = StringLookup.decode("");

    /**
     * Keyed by package name, so tracking the same package again replaces its entry; concurrent
     * because callers add entries on their own thread while checks run on the handler thread and
     * saves run on an executor.
     */
    private final Map<String, PendingInstall> pendingInstalls = new ConcurrentHashMap<>();

    private final MMKV storage;

    /**
     * Runs once through InstanceHolder; a missing or empty stored string leaves the map empty, and
     * a null parse result is ignored.
     */
    private InstallTracker() {
        this.storage = MmkvHelper.getMmkv(StringLookup.decode(""));
        String cands = storage.decodeString(StringLookup.decode(""));
        if (!TextUtils.isEmpty(cands)) {
            // The anonymous TypeToken subclass keeps the generic Map type so Gson can rebuild
            // PendingInstall values.
            Map<String, PendingInstall> pendingInstallMap = GsonUtils.fromJson(cands, new TypeToken<Map<String, PendingInstall>>() {
            }.getType());
            if (pendingInstallMap != null) {
                pendingInstalls.putAll(pendingInstallMap);
            }
        }
    }

    /**
     * Runs on the handler thread; finished packages are collected first and removed after the
     * loop, so iteration only reads the map.
     */
    private void checkInstalledApps() {
        if (pendingInstalls.isEmpty()) {
            {
                StringLookup.decode("");
                return;
            }
        }

        {
            StringLookup.decode("");
        }

        if (AdCoreContext.isDebug()) {
            String content = StringLookup.decode("") + pendingInstalls;
        }

        Iterator<String> iterator = pendingInstalls.keySet().iterator();

        List<String> finishList = new ArrayList<>();

        while (iterator.hasNext()) {
            final String key = iterator.next();
            final PendingInstall pendingInstall = pendingInstalls.get(key);
            // Expired entries are dropped without any report.
            if (pendingInstall.isExpired()) {
                {
                    String packageName = key;
                    String tag1 = packageName + StringLookup.decode("");
                    finishList.add(packageName);
                }
                continue;
            }

            boolean appInstalled = AppUtils.isAppInstalled(key);

            if (appInstalled) {
                {
                    String packageName = key;
                    String tag1 = packageName + StringLookup.decode("");
                    String json = pendingInstall.getStatisticsJson();
                    // An entry with no stored statistics is still finished, just without a report.
                    if (json != null) {
                        // The click bean saved at tracking time is rebuilt, flagged as installed
                        // and sent through the same click report path.
                        StatisticsAdBean statisticsAdBean = GsonUtils.fromJson(json, StatisticsAdBean.class);
                        statisticsAdBean.setInstall(true);
                        AdStatisticsReporter.reportAdClick(statisticsAdBean);
                    }
                    finishList.add(packageName);
                }
            } else {
                {
                    String pendingPackageName = key;
                    String tag1 = pendingPackageName + StringLookup.decode("");
                }
            }
        }

        for (String itemPackageName : finishList) {
            {
                pendingInstalls.remove(itemPackageName);
            }
        }

        // Saves after every pass, even when nothing was removed.
        saveAsync();

        boolean empty = pendingInstalls.isEmpty();

        if (!empty) {
            {
                StringLookup.decode("");
                // postDelayedCheck clears anything queued first, so only one check is ever
                // pending.
                delayedChecker.postDelayedCheck(60000L);
            }
        } else {
            // With nothing left, no further check is posted until scheduleCheck is called again.
            StringLookup.decode("");
        }

    }

    /**
     * Creates and starts the handler thread on the first call only, then queues a check only when
     * entries exist.
     */
    private void scheduleCheck() {
        if (delayedChecker == null) {
            Runnable checkRunnable = () -> {
                InstallTracker.this.checkInstalledApps();
            };
            delayedChecker = new DelayedCheckThread(checkRunnable);
            delayedChecker.startHandler();
        }

        boolean pendingEmpty = pendingInstalls.isEmpty();
        if (!pendingEmpty) {
            StringLookup.decode("");
            // The delay works out to 0, so the check runs as soon as the thread picks it up and
            // replaces any queued 60-second check.
            delayedChecker.postDelayedCheck(46 - 46);
        }
    }

    /**
     * A package that is already installed is not tracked at all.
     */
    private void addPendingInstall(BidResultConverter cpmBidResult) {
        PendingInstall pendingInstall = new PendingInstall();
        String packageName = cpmBidResult.getPackageName();
        {
            boolean appInstalled = AppUtils.isAppInstalled(packageName);

            if (appInstalled) {
                {
                    String tag = packageName + StringLookup.decode("");
                }
                return;
            }
        }

        pendingInstall.setPackageName(packageName);
        pendingInstall.setClickInfo(cpmBidResult.getClickInfo());
        // The statistics bean is stored as JSON so it survives saving to storage and can be
        // rebuilt later.
        pendingInstall.setStatisticsJson(GsonUtils.toJson(cpmBidResult.statisticsBean));

        pendingInstalls.put(packageName, pendingInstall);

        scheduleCheck();
    }

    /**
     * A HandlerThread that owns the Handler used for checks; startHandler must run before
     * postDelayedCheck, or the handler is still null.
     */
    private static class DelayedCheckThread extends HandlerThread {
        private final Runnable checkTask;
        private Handler handler;

        public DelayedCheckThread(Runnable checkTask) {
            super(StringLookup.decode(""));
            this.checkTask = checkTask;
        }

        private void postDelayedCheck(long delay) {
            // A null token removes every queued callback and message on this handler.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(checkTask, delay);
        }

        private void startHandler() {
            // Starting a thread twice throws, so this is only reached once, behind the null check
            // in scheduleCheck; getLooper waits until the looper is ready.
            start();
            if (handler == null) {
                handler = new Handler(getLooper());
            }
        }
    }

    /**
     * The holder class creates the instance lazily and thread-safely on the first getInstance
     * call.
     */
    private static class InstanceHolder {
        private static final InstallTracker instance = new InstallTracker();
    }

    /**
     * Null until the first scheduleCheck call.
     */
    private DelayedCheckThread delayedChecker;

    public static InstallTracker getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The map is serialized when the task runs, not when it is queued, so it captures any changes
     * made in between.
     */
    private void saveAsync() {
        Runnable command = () -> {
            InstallTracker.this.saveToStorage();
        };
        CommonCachedExecutors.getInstance().execute(command);
    }

    private void saveToStorage() {
        String json = GsonUtils.toJson(pendingInstalls);
        storage.encode(KEY_PENDING, json);
    }

    /**
     * Runs a check right away when tracking is enabled and entries are waiting, for example ones
     * reloaded from storage.
     */
    public void onAppResume() {
        boolean enableAdClickStatisticsInstall = AdCoreContext.getSceneParams().isEnableAdClickStatisticsInstall();

        if (!enableAdClickStatisticsInstall) {
            StringLookup.decode("");
            return;
        }

        if (pendingInstalls.isEmpty()) {
            StringLookup.decode("");
            return;
        }

        scheduleCheck();

        {
            int i = 0;
            for (; i < 10; i++) {
            }
        }
    }

    /**
     * Returns without effect when the scene setting is off or the result is null.
     */
    public void trackInstall(BidResultConverter cpmBidResult) {
        boolean enableAdClickStatisticsInstall = AdCoreContext.getSceneParams().isEnableAdClickStatisticsInstall();

        if (!enableAdClickStatisticsInstall) {
            StringLookup.decode("");
            return;
        }

        {
            if (cpmBidResult == null) {
                return;
            }
        }

        addPendingInstall(cpmBidResult);
    }
}
