// Stand-in for com.bytedance.sdk.openadsdk.TTCustomController (CSJ ad SDK, not served): the app's privacy
// answers that the SDK asks for.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {

    public boolean isCanUsePhoneState() {
        return true;
    }

    public String getDevImei() {
        return null;
    }

    public String getDevOaid() {
        return null;
    }
}
