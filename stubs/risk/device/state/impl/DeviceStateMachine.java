// Stand-in for risk.device.state.impl.DeviceStateMachine (device-risk SDK, not served): remembers in the
// app's preferences whether the device state has been checked.
package risk.device.state.impl;

import android.content.Context;
import android.content.SharedPreferences;

public class DeviceStateMachine {

    private static final String PREFS = "risk_device_state";
    private static final String KEY_CHECKED = "device_state_checked";

    private final SharedPreferences prefs;

    public DeviceStateMachine(Context context) {
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void setDeviceStateChecked(boolean checked) {
        prefs.edit().putBoolean(KEY_CHECKED, checked).apply();
    }
}
