/*
 * Watches the ad cache pool on a repeating one-minute timer and forwards each cached ad to the
 * registered AdCacheListener callbacks on the UI thread. Listeners registered before onInit wait
 * in pendingEntries and are registered when onInit runs. After that, registration needs the
 * high-price recycle config to be on. Registering posts an enable FlagHolder through EventBus,
 * removing the last listener posts a disable one, and checkStartEvent resumes or pauses the timer
 * to match. Each finished round runs the dispatcher's dispatch on a global worker thread, and
 * onAdMapChanged turns the entries it receives into notifications and statistics reports.
 */
package com.xm.ark.adcore.ad.cacheNoty;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.xm.ark.adcore.ad.loader.cache.AdCacheStore;
import com.xm.ark.adcore.ad.loader.cache.CachedLoaderEntry;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.core.managers.ProcessLifecycleObserver;
import com.xm.ark.adcore.global.AdPositionType;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringLookup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdStatisticsReporter;
import unnamed.ProcessLifecycleListener;

/**
 * <p>
 * AdCacheMonitor 是一个自动监听缓存广告池的类。
 * <p>
 * 使用：全局先调用 {@link AdCacheMonitor#onInit()} 进行全局初始化。
 * 初始化之前注册的监听者会先放入 pending 队列，初始化时再进行注册。
 * 如果不存在监听者，那么无需起动这个 Timer
 *
 * 使用全局监听
 * -> {@link AdCacheMonitor#registerListener(LifecycleOwner, AdCacheListener)}
 */
public class AdCacheMonitor implements ProcessLifecycleListener, AdMapListener {

    /**
     * 当前已注册的监听者
     */
    private static final List<AdCacheListener> listeners = new ArrayList<>();
    /**
     * 第一步需要给 AdCacheMonitor 进行初始化
     */
    private static volatile boolean initialized = false;
    /**
     * 初始化之后有监听者注册时开启
     */
    private static volatile boolean started = false;

    /**
     * 监听的广告预加载地图集
     */
    private final CachePoolDispatcher loader = new CachePoolDispatcher(this);

    /**
     * 定时器，每轮计时结束后在工作线程检查缓存池
     */
    private final PausableTimer timer = new PausableTimer(60 * 1000L, 1000L) {

        // Runs when a round ends; the timer is built with the default round count of
        // Integer.MAX_VALUE, so i is Integer.MAX_VALUE and rounds repeat until paused.
        @Override
        protected void onProgress(int i) {
            StringLookup.lookup("");
            String message = StringLookup.lookup("")
                    + (i == Integer.MAX_VALUE ? StringLookup.lookup("") : String.valueOf(i))
                    + StringLookup.lookup("") + Thread.currentThread().getName();
            // The pool check runs on the global worker thread, not on the thread the timer calls
            // back on.
            ThreadUtils.runInGlobalWorkThread(loader::dispatch);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            StringLookup.lookup("");
            String message = StringLookup.lookup("") + millisUntilFinished / 1000L
                    + StringLookup.lookup("");
        }
    };
    /**
     * 初始化之前注册的监听者，初始化时再进行注册
     * {@link ListenerEntry}
     */
    private static List<ListenerEntry> pendingEntries = new ArrayList<>();

    /**
     * A missing global config or adFrequencyConfig counts as disabled; only
     * highPriceUnshowRecycleStatus equal to 1 enables registration, startCheck and retryStart.
     */
    private static boolean isAdFrequencyEnabled() {
        GlobalConfigBean globalConfigBean = AdCacheStore.loadGlobalConfig();
        return globalConfigBean != null
                && globalConfigBean.adFrequencyConfig != null
                && globalConfigBean.adFrequencyConfig.highPriceUnshowRecycleStatus == 1;
    }

    @Override
    public void onAdMapChanged(HashMap<Integer, CachedLoaderEntry> map) {
        // An empty map produces no notifications and no statistics reports.
        if (map.size() == 0) {
            return;
        }

        for (Map.Entry<Integer, CachedLoaderEntry> entry : map.entrySet()) {
            CachedLoaderEntry loaderEntry = entry.getValue();
            // The entry is flagged as used before notifying, so it is flagged even when no
            // listener is registered.
            loaderEntry.setUsed(true);
            StringLookup.lookup("");
            String message = StringLookup.lookup("")
                    + loaderEntry.loader.getPositionType() + StringLookup.lookup("")
                    + loaderEntry.loader.getPositionId() + StringLookup.lookup("")
                    + loaderEntry.loader.getEcpm();
            // Listeners receive the loader's position type and ecpm, plus the entry's remaining
            // time as timeOut.
            notifyAdCached(loaderEntry.loader.getPositionType(), loaderEntry.loader.getEcpm(),
                    loaderEntry.getRemainingTime());
            // 上报广告统计
            AdStatisticsReporter.reportAdRequest(loaderEntry.loader.getStatisticsAdBean());
        }
    }


    /**
     * Matches owner and listener by reference and flags only the first match;
     * flushPendingListeners skips flagged entries, and their references are dropped here.
     */
    private static synchronized void markListenerRemoved(
            @Nullable LifecycleOwner owner, @NonNull AdCacheListener listener) {
        for (ListenerEntry entry : pendingEntries) {
            if (entry.owner == owner && entry.listener == listener) {
                entry.notified = true;
                entry.clear();
                return;
            }
        }
    }

    public static void removeListener(@NonNull AdCacheListener listener) {
        // ArrayList.remove drops only the first occurrence, so a listener added twice needs two
        // removals before it stops being notified.
        listeners.remove(listener);
        // Removing the last listener clears started and posts a disable event, which pauses the
        // timer through checkStartEvent.
        if (listeners.size() == 0) {
            started = false;
            postAdStateEvent(false);
        }
    }

    static void notifyAdCached(@AdPositionType int positionType, double ecpm, long time) {
        if (listeners.size() == 0) {
            StringLookup.lookup("");
            StringLookup.lookup("");
            return;
        }
        for (final AdCacheListener listener : listeners) {
            // Each listener gets its own post to the UI thread, so callbacks run there even when
            // this is called from the worker thread.
            ThreadUtils.runInUIThread(() -> listener.onAdCached(positionType, ecpm, time));
        }
    }

    /**
     * onInit calls this after setting initialized, so registerListener takes its registered path
     * instead of adding to pendingEntries again while this loop iterates that list.
     */
    private synchronized void flushPendingListeners() {
        if (pendingEntries.size() == 0) {
            return;
        }
        StringLookup.lookup("");
        StringLookup.lookup("");
        for (ListenerEntry entry : pendingEntries) {
            if (!entry.notified) {
                registerListener(entry.owner, entry.listener);
            }
        }
        // Emptied after the pass, so entries flagged by markListenerRemoved are discarded as well.
        pendingEntries.clear();
    }

    public static void registerListener(@Nullable LifecycleOwner owner, @NonNull AdCacheListener listener) {
        // Before onInit the listener is only queued: the config is not checked and no event is
        // posted.
        if (!initialized) {
            StringLookup.lookup("");
            StringLookup.lookup("");
            bindListener(owner, listener);
            return;
        }
        // started is set before the config check, so it is true after this call even when the
        // listener is rejected below.
        started = true;
        if (!isAdFrequencyEnabled()) {
            StringLookup.lookup("");
            StringLookup.lookup("");
            return;
        }
        listeners.add(listener);
        StringLookup.lookup("");
        String message = StringLookup.lookup("") + listener;
        if (owner != null) {
            // On the owner's destroy event the listener leaves the active list, which also stops
            // the timer if it was the last one.
            owner.getLifecycle().addObserver(((LifecycleEventObserver) (owner1, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    StringLookup.lookup("");
                    String destroyMessage = StringLookup.lookup("") + listener;
                    removeListener(listener);
                }
            }));
        } else {
            StringLookup.lookup("");
            String noOwnerMessage = StringLookup.lookup("") + listener;
        }
        // checkStartEvent, subscribed in onInit, receives this on the main thread and resumes the
        // timer.
        postAdStateEvent(true);
    }

    private static void postAdStateEvent(boolean isEnable) {
        EventBus.getDefault().post(new FlagHolder(isEnable));
    }

    private static void bindListener(@Nullable LifecycleOwner owner, @NonNull AdCacheListener listener) {
        synchronized (AdCacheMonitor.class) {
            // Uses the class lock, the same lock that markListenerRemoved holds as a static
            // synchronized method.
            pendingEntries.add(new ListenerEntry(owner, listener));
        }
        if (owner != null) {
            //与 owner 的生命周期绑定
            owner.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        // An owner destroyed before onInit flags its entry so that it is never
                        // registered, and the observer then detaches itself.
                        markListenerRemoved(owner, listener);
                        owner.getLifecycle().removeObserver(this);
                    }
                }
            });
        }
    }

    /**
     * Holds a listener registered before onInit, together with its optional owner, until
     * flushPendingListeners runs.
     */
    private static final class ListenerEntry {

        private LifecycleOwner owner;

        private AdCacheListener listener;

        /**
         * owner 已销毁，初始化时不再注册
         */
        private boolean notified;

        public ListenerEntry(LifecycleOwner owner, AdCacheListener listener) {
            this.owner = owner;
            this.listener = listener;
        }

        /**
         * Drops the owner and listener references once the owner is destroyed.
         */
        private void clear() {
            owner = null;
            listener = null;
        }
    }

    /**
     * EventBus delivers posted events here on the main thread; startCheck also calls it directly
     * on the caller's thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkStartEvent(FlagHolder holder) {
        if (holder.isEnabled()) {
            // 只有 Monitor 初始化并起动之后才可以开始
            if (initialized && started) {
                // PausableTimer.resume returns early while it is already running, so repeated
                // enable events do not restart the current round.
                timer.resume();
            } else if (!initialized) {
                StringLookup.lookup("");
                StringLookup.lookup("");
            } else {
                StringLookup.lookup("");
                StringLookup.lookup("");
            }
        } else {
            // A disable event pauses the timer whatever the initialized and started flags are.
            stopTimer();
            StringLookup.lookup("");
            StringLookup.lookup("");
        }
    }

    @Override
    public void onVisibilityChanged(boolean isForeground) {
        GlobalConfigBean globalConfigBean = AdCacheStore.loadGlobalConfig();
        boolean highPriceBackendNotifyEnable =
                globalConfigBean != null
                        && globalConfigBean.adFrequencyConfig != null
                        && globalConfigBean.adFrequencyConfig.highPriceBackendNotify == 1;
        StringLookup.lookup("");
        String message = StringLookup.lookup("") + isForeground
                + StringLookup.lookup("") + highPriceBackendNotifyEnable;
        // 开启该配置时，不随前后台切换启停定时器
        if (!highPriceBackendNotifyEnable) {
            // Otherwise, coming to the foreground retries the start and going to the background
            // pauses the timer.
            if (isForeground) {
                retryStart();
            } else {
                stopTimer();
            }
        }
    }

    /**
     * Feeds an enable event straight into checkStartEvent without EventBus, so the timer still
     * resumes only when initialized and started are both set.
     */
    public void startCheck() {
        if (isAdFrequencyEnabled()) {
            checkStartEvent(new FlagHolder(true));
        } else {
            StringLookup.lookup("");
            StringLookup.lookup("");
        }
    }

    /**
     * Checks the config here, and startCheck checks it again before taking the same enable path.
     */
    public void retryStart() {
        if (isAdFrequencyEnabled()) {
            startCheck();
        } else {
            StringLookup.lookup("");
            StringLookup.lookup("");
        }
    }

    public void stopTimer() {
        // reset2 pauses the timer and clears its running flag, so a later resume starts it again.
        timer.reset2();
    }

    /**
     * Order matters: initialized is set and EventBus is registered before pending listeners are
     * flushed, so their registrations take the initialized path and their enable events reach
     * checkStartEvent.
     */
    public void onInit() {
        initialized = true;
        // 前后台监听器
        ProcessLifecycleObserver.getInstance().addListener(this);
        // 订阅事件
        EventBus.getDefault().register(this);
        flushPendingListeners();
    }

    /**
     * Undoes the two registrations made in onInit.
     */
    public void onRelease() {
        // 前后台监听器
        ProcessLifecycleObserver.getInstance().removeListener(this);
        // 订阅事件
        EventBus.getDefault().unregister(this);
    }
}
