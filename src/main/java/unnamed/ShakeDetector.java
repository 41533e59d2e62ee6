/*
 * Listens to the accelerometer and reacts when the change between readings taken at least 100 ms
 * apart is steep enough. A shake logs and reports an event and vibrates, at most once per 1.5 s.
 * One lazily created singleton owns the sensor listener. Callers switch sensing through
 * setShakeActive, which counts requests: the listener is registered on the first enable and
 * removed only when the last one is released. setCooldownMs changes the level the listener
 * compares against.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.blankj.utilcode.util.Utils;
import com.quavafen.stepaward.business.utils.EventLogger;
import com.xm.ark.adcore.core.AdCoreContext;
import com.obraren.step_obraren.StringLookup;

public class ShakeDetector {
    /** 上一次触发时间（防止短时间内多次触发） */
    private static long lastTriggerTime = 0L;
    private static final String logTag = StringLookup.decode("");
    /** 开关引用计数 */
    private static int refCount = 0;
    /** 摇动触发阈值，外部可动态设置，加速度低于此值不触发 */
    private static int cooldownMs = 1500;
    private static ShakeDetector instance;

    public static void ensureInstance() {
        if (instance == null) {
            instance = new ShakeDetector(Utils.getApp());
        }
    }

    /**
     * 动态开启/关闭摇动感应（通过引用计数控制传感器监听）
     * 规则：
     *  - enable=true 首次开启(0->1)触发传感器监听；后续仅计数增加
     *  - enable=false 从 (1->0) 关闭传感器监听；其余仅计数减少
     */
    public static void setShakeActive(boolean enable) {
        if (instance == null) {
            // 兜底初始化，避免外部未显式调用
            ensureInstance();
        }
        if (enable) {
            // Example: two enables take refCount 0→1→2 and start sensing once; two disables take
            // it 2→1→0 and stop sensing on the second.
            boolean wasZero = (refCount == 0);
            refCount++;
            if (wasZero) {
                instance.startSensing();
            }
            EventLogger.log(logTag, StringLookup.decode("") + refCount);
        } else {
            // A disable with no outstanding enables is ignored and not logged, so refCount never
            // goes below zero.
            if (refCount > 0) {
                refCount--;
                if (refCount == 0) {
                    instance.stopSensing();
                }
                EventLogger.log(logTag, StringLookup.decode("") + refCount);
            }
        }
    }

    /**
     * 设置摇动触发阈值，仅当 > 0 时更新
     */
    public static void setCooldownMs(int ms) {
        // Zero or negative values are dropped, and the previous level, 1500 by default, is kept.
        if (ms > 0) {
            cooldownMs = ms;
        }
    }



    // 传感器相关
    private final Vibrator vibrator;
    private SensorManager sensorManager;
    private SensorEventListener sensorListener;

    // 传感器监听状态与数据
    private static boolean listening = false;
    /**
     * A per-instance throttle timestamp, separate from the static lastTriggerTime that spaces out
     * triggers.
     */
    private long lastSensorTime = 0L;
    private float lastX, lastY, lastZ;

    private ShakeDetector(Context context) {
        // 初始化传感器
        initSensors(context);
        // 初始化震动器
        vibrator = (Vibrator) context.getSystemService(StringLookup.decode(""));
    }
    private void initSensors(Context context) {
        sensorManager = (SensorManager) context.getSystemService(StringLookup.decode(""));
        sensorListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent sensorEvent) {
                long currentTime = System.currentTimeMillis();
                // 限制传感器回调频率，防止过于频繁计算
                long diffTime = (currentTime - lastSensorTime);
                // Any event that passes this check has diffTime of at least 100, so the division
                // below never sees zero or a negative time.
                if (diffTime < 100) {
                    return;
                }
                lastSensorTime = currentTime;
                float x = sensorEvent.values[0];
                float y = sensorEvent.values[1];
                float z = sensorEvent.values[2];

                // Example: deltas of 9, 12 and 0 over a diffTime of 100 give sqrt(225)=15, and
                // 15/100*10000 = 1500, which meets the default level; the same change over 200 ms
                // gives 750 and does not trigger.
                float deltaX = x - lastX;
                float deltaY = y - lastY;
                float deltaZ = z - lastZ;

                // The current reading becomes the baseline for the next accepted event, whether or
                // not this one triggers.
                lastX = x;
                lastY = y;
                lastZ = z;

                // 计算加速度值（简单近似）
                double acceleration = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / diffTime * 10000;

                // 超过阈值视为一次摇动
                if (acceleration >= cooldownMs) {
                    long nowTrigger = System.currentTimeMillis();
                    // Triggers within 1500 ms are dropped without moving lastTriggerTime, so a
                    // continued shake fires again 1.5 s after the last accepted one.
                    if (nowTrigger - lastTriggerTime < 1500) { // 内部1.5s保护
                        return;
                    }
                    EventLogger.log(StringLookup.decode(""), StringLookup.decode(""));
                    AdCoreContext.reportEvent(StringLookup.decode(""), StringLookup.decode(""));
                    vibrate();
                    // Stamped after logging, reporting and vibrating, so the cooldown counts from
                    // this shake.
                    lastTriggerTime = nowTrigger;
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int i) {
            }
        };
    }

    private void vibrate() {
        if (vibrator == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Three segments of 75, 150 and 75 ms at amplitudes 64, 255 and 64, with -1 meaning no
            // repeat. That totals 300 ms, matching the single pulse used below API 26.
            vibrator.vibrate(VibrationEffect.createWaveform(new long[]{75, 150, 75}, new int[]{64, 255, 64}, -1));
        } else {
            vibrator.vibrate(300);
        }
    }

    /** 真正停止传感器监听 */
    private void stopSensing() {
        if (!listening) {
            return;
        }
        if (sensorListener != null && sensorManager != null) {
            listening = false;
            sensorManager.unregisterListener(sensorListener);
        }
    }

    /** 真正启动传感器监听 */
    private void startSensing() {
        if (listening) {
            return;
        }
        // listening flips only when both the sensor manager and the listener exist; otherwise
        // starting does nothing and a later start can retry.
        if (sensorListener != null && sensorManager != null) {
            listening = true;
            // SENSOR_DELAY_UI sets the delivery rate, and the listener's own 100 ms check thins
            // events further.
            sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        }
    }
}
