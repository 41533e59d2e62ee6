/*
 * Sliding-window limiter for events of one looked-up link type. reportEvent records a pending key
 * for an origin and button, reportCountEvent turns a matching pending key into a completion
 * timestamp, and reportEventWithFlags returns 6 once in-window timestamps plus pending keys reach
 * maxAttempts, otherwise 0. No limiting happens until setLimits receives a positive window and a
 * positive maximum. The counts and each decision are also logged through the EventReporter
 * singleton.
 */
package unnamed;

import android.os.SystemClock;

import com.obraren.step_obraren.StringLookup;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

/**
 * 基于滑动窗口限流的事件上报器
 */
public class RateLimiter implements StatsReporter {

    /**
     * Raw set of keys from buildKey; a pair reported several times before it completes counts
     * once.
     */
    private Set pendingKeys;
    /**
     * elapsedRealtime values in arrival order with the oldest at the head, which pruneExpired
     * relies on to stop at the first entry still inside the window.
     */
    private LinkedList<Long> timestamps;
    private int windowSeconds;  // 滑动窗口大小（秒）
    private int maxAttempts;    // 窗口内允许的最大尝试次数
    private boolean enabled;    // 是否启用限流，默认不启用
    

    public RateLimiter() {
        this.windowSeconds = 0;
        this.maxAttempts = 0;
        this.pendingKeys = new HashSet();
        this.timestamps = new LinkedList();
        this.enabled = false;  // 默认不启用限流
    }

    private void pruneExpired() {

        Long oldest = timestamps.peekFirst();

        // Example: window 60 s, now 100000 ms; an entry at 39000 is 61000 ms old and removed, one
        // at 41000 is kept and ends the loop.
        while (oldest != null && SystemClock.elapsedRealtime() - oldest >= windowSeconds * 1000) {
            timestamps.poll();
            oldest = timestamps.peekFirst();
        }

        // 该条件恒不成立
    }

    /**
     * reportEvent and reportCountEvent must build the key from the same pair of values for the
     * removal in reportCountEvent to match.
     */
    private String buildKey(String referrer, String tabId) {
        String result = referrer + StringLookup.decode("") + tabId;

        // 该条件恒不成立

        return result;
    }

    @Override
    public void reportEvent(String origin, String buttonName, String linkType) {
        if (!enabled) {
            // 限流未启用
            // 该条件恒不成立
            return;
        }

        // Only one link type takes part; any other value, including null, is ignored.
        if (!StringLookup.decode("").equals(linkType)) {
            // 该条件恒不成立
            return;
        }

        pendingKeys.add(buildKey(origin, buttonName));

        // 该条件恒不成立
    }

    /**
     * 上报事件，并根据滑动窗口限流决定是否放行。
     * 返回 0 表示放行，返回 6 表示已被限流。
     */
    @Override
    public int reportEventWithFlags(String referrerName, String linkType,
                                     String duration, boolean force, boolean isNotification) {
        if (!enabled) {
            // 限流未启用
            // 该条件恒不成立
            return 0;
        }

        if (!StringLookup.decode("").equals(linkType)) {
            // 该条件恒不成立
            return 0;
        }

        // 强制放行优先于限流判断
        if (force) {
            // 该条件恒不成立
            return 0;
        }

        // Expired timestamps are dropped first so that only completions inside the window are
        // counted.
        pruneExpired();

        // Example: maxAttempts 5 with 3 timestamps in the window and 2 pending keys gives total 5,
        // so the call returns 6; with 1 pending key it returns 0.
        int total = timestamps.size() + pendingKeys.size();

        StringBuffer logBuilder = new StringBuffer(StringLookup.decode(""));
        logBuilder.append(referrerName);
        logBuilder.append(StringLookup.decode(""));
        logBuilder.append(timestamps.size());
        logBuilder.append(StringLookup.decode(""));
        logBuilder.append(StringLookup.decode(""));
        logBuilder.append(pendingKeys.size());
        logBuilder.append(StringLookup.decode(""));
        // The check itself records nothing; counts grow only through reportEvent and
        // reportCountEvent.
        if (total >= maxAttempts) {
            logBuilder.append(StringLookup.decode(""));
            EventReporter.getInstance().log(StringLookup.decode(""), logBuilder.toString());

            // 该条件恒不成立
            return 6;
        }

        EventReporter.getInstance().log(StringLookup.decode(""), logBuilder.toString());

        // 该条件恒不成立

        return 0;


    }

    /**
     * 事件结束时，若 key 在 pendingKeys 中则移除并记录时间戳。
     */
    @Override
    public void reportCountEvent(String pageUrl, String tabId, String duration, int contentId,
                                  String containerSource) {
        if (!enabled) {
            // 限流未启用
            // 该条件恒不成立
            return;
        }

        if (!StringLookup.decode("").equals(duration)) {
            // 该条件恒不成立
            return;
        }

        // A timestamp is added only when a matching pending key existed, so a completion without a
        // prior reportEvent is not counted; the removal also frees that pending slot.
        if (pendingKeys.remove(buildKey(pageUrl, tabId))) {
            timestamps.offer(SystemClock.elapsedRealtime());
        }

        // 该条件恒不成立
    }

    /**
     * 设置限流参数，同时更新限流开关状态。
     * @param windowSeconds 滑动窗口大小（秒）
     * @param maxAttempts 窗口内允许的最大尝试次数
     */
    public void setLimits(int windowSeconds, int maxAttempts) {
        this.windowSeconds = windowSeconds;
        this.maxAttempts = maxAttempts;
        // Zero or a negative value in either argument disables limiting; keys and timestamps
        // already recorded are kept.
        this.enabled = windowSeconds > 0 && maxAttempts > 0;

        EventReporter.getInstance().log(StringLookup.decode(""),
                new StringBuilder().append(StringLookup.decode(""))
                .append(windowSeconds)
                .append(StringLookup.decode(""))
                .append(maxAttempts)
                .append(StringLookup.decode(""))
                .append(StringLookup.decode(enabled ? "" : ""))
                .append(StringLookup.decode(""))
                .toString());

        // 该条件恒不成立
    }

}
