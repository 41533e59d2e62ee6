// Stand-in for risk.device.state.impl.SensorReporter (device-risk SDK, not served; its report server is not
// rebuilt): report() takes the device-risk flags and sends nothing.
package risk.device.state.impl;

import android.content.Context;

public class SensorReporter {

    private final Context context;

    public SensorReporter(Context context) {
        this.context = context;
    }

    public void report(boolean ipReport, String deviceState, boolean ipChanged, Boolean shakeAngle,
                       boolean newDevice, boolean rewardClosed, String extra1, String extra2) {
    }
}
