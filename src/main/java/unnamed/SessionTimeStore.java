/*
 * Keeps the last pause time in ms in LaunchDateStore's preference file, reading 0 when none is
 * stored, and reports a fixed 30,000 ms timeout.
 */
package unnamed;

/**
 * 最近一次页面暂停的时间；离开超过超时时长再回来算新会话
 */
public class SessionTimeStore {

    private static final String KEY = "last_pause_time";
    private static final long SESSION_TIMEOUT = 30 * 1000L;

    public long getCachedTime() {
        return LaunchDateStore.prefs().getLong(KEY, 0L);
    }

    public void setCachedTime(long time) {
        LaunchDateStore.prefs().edit().putLong(KEY, time).apply();
    }

    public long getCacheTimeout() {
        return SESSION_TIMEOUT;
    }
}
