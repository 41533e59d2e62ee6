// Stand-in for risk.sensor.guard.core.AdRiskReporter (ad-risk SDK, not served; its report server is not
// rebuilt): report() takes the ad-risk flags and sends nothing.
package risk.sensor.guard.core;

import android.content.Context;

public class AdRiskReporter {

    private final Context context;

    public AdRiskReporter(Context context) {
        this.context = context;
    }

    public void report(boolean ipReport, String deviceState, boolean ipChanged, Boolean shakeAngle,
                       boolean newDevice, boolean rewardClosed, String extra1, String extra2) {
    }
}
