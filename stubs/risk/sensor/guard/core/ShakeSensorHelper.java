// Stand-in for risk.sensor.guard.core.ShakeSensorHelper (ad-risk SDK, not served): a gyroscope listener
// that adds up the rotation rates into angles (degrees) and hands them to its AngleChangeListener. The
// caller registers it on the SensorManager it keeps in sensorManager.
package risk.sensor.guard.core;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.lang.ref.WeakReference;

public class ShakeSensorHelper implements SensorEventListener {

    private static final float NS_TO_S = 1.0f / 1_000_000_000.0f;

    public SensorManager sensorManager;
    public WeakReference<Context> contextRef;

    private final AngleChangeListener listener;
    private final float[] angles = new float[3];
    private long lastTimestamp;

    private ShakeSensorHelper(Context context, AngleChangeListener listener) {
        this.contextRef = new WeakReference<>(context);
        this.listener = listener;
    }

    public static ShakeSensorHelper create(Context context, AngleChangeListener listener) {
        return new ShakeSensorHelper(context, listener);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor != null && event.sensor.getType() != Sensor.TYPE_GYROSCOPE) {
            return;
        }
        if (lastTimestamp != 0) {
            float dt = (event.timestamp - lastTimestamp) * NS_TO_S;
            for (int i = 0; i < 3; i++) {
                angles[i] += event.values[i] * dt;
            }
            if (listener != null) {
                listener.onAngleXChanged((int) Math.toDegrees(angles[0]), (int) Math.toDegrees(angles[1]),
                        (int) Math.toDegrees(angles[2]));
            }
        }
        lastTimestamp = event.timestamp;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
