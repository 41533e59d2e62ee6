// Stand-in for risk.sensor.guard.core.AngleChangeListener (ad-risk SDK, not served): rotation angles in degrees.
package risk.sensor.guard.core;

public interface AngleChangeListener {
    void onAngleXChanged(int angleX, int angleY, int angleZ);
}
