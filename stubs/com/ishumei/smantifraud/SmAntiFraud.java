/*
 * Stand-in for the Shumei anti-fraud SDK (com.ishumei.smantifraud), which no registry serves.
 * It collects nothing: create() makes one random device id for this process, and the server-id
 * callback answers it on the main looper.
 */
package com.ishumei.smantifraud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;
import java.util.UUID;

public final class SmAntiFraud {
    private static volatile String deviceId = "";

    private SmAntiFraud() {
    }

    /**
     * Both arguments are ignored here, unlike the SDK, which registers the device using the
     * organization and app id set on the option.
     */
    public static synchronized void create(Context context, SmOption option) {
        if (deviceId.isEmpty()) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
        }
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static void registerServerIdCallback(final IServerSmidCallback callback) {
        final String id = deviceId;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (id.isEmpty()) {
                callback.onError(-1);
            } else {
                callback.onSuccess(id);
            }
        });
    }

    public interface IServerSmidCallback {
        void onSuccess(String serverId);

        void onError(int code);
    }

    public static class SmOption {
        private String organization;
        private String appId;
        private String publicKey;
        private Set<String> notCollect;

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }

        public void setNotCollect(Set<String> notCollect) {
            this.notCollect = notCollect;
        }
    }
}
