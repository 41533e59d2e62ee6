// Stand-in for risk.device.state.impl.RetrieveDeviceIdReceiver (device-risk SDK, not served): the receiver
// that the app registers on its own context; the SDK's id retrieval is not rebuilt, so a broadcast is taken
// and nothing is fetched.
package risk.device.state.impl;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RetrieveDeviceIdReceiver extends BroadcastReceiver {

    public final Context context;

    public RetrieveDeviceIdReceiver(Application application) {
        this.context = application;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
