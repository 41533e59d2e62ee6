// Stand-in for risk.device.state.impl.DeviceIdReporter (device-risk SDK, not served; its server is not
// rebuilt): made when a device id is reported, it holds the application context.
package risk.device.state.impl;

import android.content.Context;

public class DeviceIdReporter {

    private final Context context;

    public DeviceIdReporter(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }
}
