/*
 * Holds a device id from the SmAntiFraud SDK as a process-wide singleton and persists it through
 * MmkvHelper. The constructor seeds the id from storage, and init configures the SDK and registers
 * a callback that replaces and persists the id when the SDK reports a valid one. After init, each
 * getDeviceId call may also start one background poll of SmAntiFraud.getDeviceId. Polling stops
 * once a valid id has been seen.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ishumei.smantifraud.SmAntiFraud;
import com.xm.ark.adcore.utils.common.MmkvHelper;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.obraren.step_obraren.StringLookup;

import java.util.HashSet;
import java.util.Set;

public class DeviceIdStore {

    // Organization passed to the SmAntiFraud SDK
    private static final String organization = StringLookup.get("");
    // Public key passed to the SmAntiFraud SDK
    private static final String publicKey = StringLookup.get("");

    /**
     * Set only in init, so the two-second wait in requestDeviceIdIfDue is measured from
     * initialisation.
     */
    private long lastRequestTime;
    /**
     * Volatile because the SDK callback and the background poll write it while callers read it
     * from other threads.
     */
    private volatile String deviceId = "";
    private static final String deviceIdKey = StringLookup.get("");
    private boolean initialized = false;

    /**
     * Set before the background task starts and cleared at its end, so at most one poll runs at a
     * time.
     */
    private volatile boolean loading = false;
    private volatile boolean deviceIdLoaded = false;

    private static volatile DeviceIdStore sInstance;

    public DeviceIdStore() {
        this.deviceId = MmkvHelper.getInstance(StringLookup.get("")).getString(StringLookup.get(""), "");
    }

    /**
     * Minimum gap in milliseconds before polling; for example, with init at 10,000 ms elapsed, a
     * call at 11,500 ms skips and one at 12,100 ms may poll.
     */
    private static final long mobileReqTime = 2000;

    /**
     * Runs on a background thread and persists the id only when it is valid and differs from the
     * current one, which avoids needless writes.
     */
    private void loadDeviceId() {
        String sighDeviceId = SmAntiFraud.getDeviceId();
        boolean validDeviceId = isValidDeviceId(sighDeviceId);
        if (validDeviceId) {
            // 至少成功返回过一次DeviceId
            deviceIdLoaded = true;
        }

        if (validDeviceId && !sighDeviceId.equals(this.deviceId)) {
            this.deviceId = sighDeviceId;
            MmkvHelper.getInstance(StringLookup.get("")).putString(deviceIdKey, sighDeviceId);
        }
        // Cleared on both paths so a failed poll does not block later attempts.
        this.loading = false;
    }

    private void requestDeviceIdIfDue() {
        if (SystemClock.elapsedRealtime() - lastRequestTime < mobileReqTime) {
            // 距上次请求间隔小于2秒不请求
            return;
        }

        if (loading) {
            // 正在请求中
            return;
        }

        if (this.deviceIdLoaded) {
            // 至少成功返回过一次DeviceId
            return;
        }

        loading = true;
        CommonCachedExecutors.runInThread(this::loadDeviceId);
    }

    /**
     * Rejects empty ids and ids beginning with one looked-up prefix; both the poll and the
     * callback go through this check.
     */
    private boolean isValidDeviceId(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return false;
        } else if (deviceId.startsWith(StringLookup.get(""))) {
            return false;
        }
        return true;
    }

    /**
     * Double-checked locking on the volatile field, so only one instance is created under
     * concurrent first calls.
     */
    public static DeviceIdStore getInstance() {
        DeviceIdStore localRef = sInstance;
        if (localRef == null) {
            synchronized (DeviceIdStore.class) {
                localRef = sInstance;
                if (localRef == null) {
                    localRef = sInstance = new DeviceIdStore();
                }
            }
        }
        return localRef;
    }

    /**
     * An empty appId returns early and leaves initialized false, so getDeviceId then never polls
     * and returns only the stored value.
     */
    public void init(Context application, String appId) {
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        SmAntiFraud.SmOption option = new SmAntiFraud.SmOption();
        option.setOrganization(organization);
        option.setAppId(appId);
        option.setPublicKey(publicKey);
        Set<String> notCollect = new HashSet<>();
        notCollect.add(StringLookup.get(""));
        notCollect.add(StringLookup.get(""));
        // Both looked-up keys go into the set that is passed to setNotCollect.
        option.setNotCollect(notCollect);

        //sdk初始化
        SmAntiFraud.create(application, option);
        //获取设备指纹
        SmAntiFraud.registerServerIdCallback(new SmAntiFraud.IServerSmidCallback() {
            @Override
            public void onSuccess(String s) {
                // The same validity and change checks as the poll, so a repeated callback with the
                // same id writes nothing.
                boolean validDeviceId = isValidDeviceId(s);
                if (validDeviceId) {
                    String originDeviceId = deviceId;
                    if (!s.equals(originDeviceId)) {
                        deviceId = s;
                        for (int idx = 0; idx < 10; ++idx) {
                            ++idx;
                        }
                        MmkvHelper.getInstance(StringLookup.get("")).putString(StringLookup.get(""), s);
                    }
                }
            }

            @Override
            public void onError(int i) {
            }
        });
        lastRequestTime = SystemClock.elapsedRealtime();
        initialized = true;
    }

    /**
     * Returns the current value at once; a poll started here updates deviceId only for later
     * calls.
     */
    public String getDeviceId() {
        if (initialized) {
            requestDeviceIdIfDue();
        }
        return this.deviceId;
    }
}
