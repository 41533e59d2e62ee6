// Stand-in for risk.sensor.guard.core.RewardStateRecorder (ad-risk SDK, not served): remembers in the app's
// preferences whether a reward is pending.
package risk.sensor.guard.core;

import android.content.Context;
import android.content.SharedPreferences;

public class RewardStateRecorder {

    private static final String PREFS = "risk_reward_state";
    private static final String KEY_PENDING = "reward_pending";

    private final SharedPreferences prefs;

    public RewardStateRecorder(Context context) {
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void setRewardPending(boolean pending) {
        prefs.edit().putBoolean(KEY_PENDING, pending).apply();
    }
}
