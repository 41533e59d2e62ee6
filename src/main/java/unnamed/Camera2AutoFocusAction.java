/*
 * Camera2 metering step that points auto focus at one region and cancels a focus start trigger
 * left on the previous frame, writing both edits into the capture request shared through a
 * CaptureRequestHolder. It passes true to the MeteringAction constructor and overrides
 * applyMeteringRectangle, which changes the request, re-applies it if needed and finishes by
 * calling setState with Integer.MAX_VALUE.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.otaliastudios.cameraview.CameraLogger;

/**
 * Auto focus metering action using Camera2 APIs.
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
public class Camera2AutoFocusAction extends MeteringAction {

    private static final CameraLogger LOG = CameraLogger.create(Camera2AutoFocusAction.class.getSimpleName());

    public Camera2AutoFocusAction() {
        super(true);
    }

    @Override
    protected void applyMeteringRectangle(@NonNull CaptureRequestHolder holder,
                                          @Nullable MeteringRectangle rectangle) {
        // Set the AF region when the camera supports at least one.
        int maxAFRegions = readCharacteristic(CameraCharacteristics.CONTROL_MAX_REGIONS_AF, 0);
        // sync records whether the builder was edited, so applyBuilder runs only when at least one
        // of the two edits below happened.
        boolean sync = false;
        // A null rectangle, or a device reporting zero AF regions (zero is also the fallback
        // passed to readCharacteristic), leaves the AF regions untouched.
        if (rectangle != null && maxAFRegions > 0) {
            sync = true;
            holder.getBuilder(this).set(
                    CaptureRequest.CONTROL_AF_REGIONS,
                    new MeteringRectangle[]{rectangle});
        }
        // If the last frame carried an AF start trigger, cancel it.
        CaptureResult lastResult = holder.getLastResult(this);
        // Without a previous capture result there is no trigger to inspect, so lastTrigger stays
        // null.
        Integer lastTrigger = (lastResult == null) ? null :
                lastResult.get(CaptureResult.CONTROL_AF_TRIGGER);
        LOG.oO00oOo0("onStarted:", "last focus trigger is", lastTrigger);
        // The null check must come first, because comparing a null Integer with an int unboxes it
        // and throws; a START trigger seen on the last frame is replaced by CANCEL in the next
        // request.
        if (lastTrigger != null && lastTrigger == CaptureRequest.CONTROL_AF_TRIGGER_START) {
            sync = true;
            holder.getBuilder(this).set(
                    CaptureRequest.CONTROL_AF_TRIGGER,
                    CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);
        }
        if (sync) {
            holder.applyBuilder(this);
        }
        // The state is set after the request work, whether or not anything was changed.
        setState(Integer.MAX_VALUE);
    }
}
