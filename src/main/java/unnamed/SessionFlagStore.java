/*
 * A boolean kept under "session_flag" in LaunchDateStore's preference file; it reads false until
 * setFlag(true) runs.
 */
package unnamed;

/**
 * 会话标记（新会话开始时清除）
 */
public class SessionFlagStore {

    private static final String KEY = "session_flag";

    public boolean isFlagSet() {
        return LaunchDateStore.prefs().getBoolean(KEY, false);
    }

    public void setFlag(boolean flag) {
        LaunchDateStore.prefs().edit().putBoolean(KEY, flag).apply();
    }
}
