/*
 * Builds the picture and video size selectors for a CameraView from its styled attributes. The
 * constructor reads each optional constraint (width, height and area bounds, aspect ratio, and the
 * smallest or biggest flags) and collects the ones present into a separate list for picture and
 * for video. Each list is merged with SizeSelectors.and, so a size must pass every collected rule,
 * and an empty list falls back to the biggest size. Both selectors are fixed once construction
 * ends and the getters only return them; the constructor reads the array but does not recycle it.
 */
package unnamed;

import android.content.res.TypedArray;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.R;
import com.otaliastudios.cameraview.size.AspectRatio;
import com.otaliastudios.cameraview.size.SizeSelector;
import com.otaliastudios.cameraview.size.SizeSelectors;

import java.util.ArrayList;
import java.util.List;

public class CameraSizeConfig {
    private SizeSelector pictureSizeSelector;
    private SizeSelector videoSizeSelector;

    /**
     * Expects an array obtained with the CameraView styleable, since every index read here comes
     * from it.
     */
    public CameraSizeConfig(@NonNull TypedArray array) {
        // The capacity of 3 is only a starting size; the list can grow to nine entries if every
        // picture attribute is set.
        List<SizeSelector> pictureSizeSelectorList = new ArrayList<>(3);

        // The hasValue check means an unset attribute adds no rule at all, so the default of 0
        // passed to getInteger is never actually used.
        if (array.hasValue(R.styleable.CameraView_cameraPictureSizeMinWidth)) {
            pictureSizeSelectorList.add(SizeSelectors.minWidth(array.getInteger(R.styleable.CameraView_cameraPictureSizeMinWidth, 0)));
        }
        if (array.hasValue(R.styleable.CameraView_cameraPictureSizeMaxWidth)) {
            pictureSizeSelectorList.add(SizeSelectors.maxWidth(array.getInteger(R.styleable.CameraView_cameraPictureSizeMaxWidth, 0)));
        }
        if (array.hasValue(R.styleable.CameraView_cameraPictureSizeMinHeight)) {
            pictureSizeSelectorList.add(SizeSelectors.minHeight(array.getInteger(R.styleable.CameraView_cameraPictureSizeMinHeight, 0)));
        }
        if (array.hasValue(R.styleable.CameraView_cameraPictureSizeMaxHeight)) {
            pictureSizeSelectorList.add(SizeSelectors.maxHeight(array.getInteger(R.styleable.CameraView_cameraPictureSizeMaxHeight, 0)));
        }
        if (array.hasValue(R.styleable.CameraView_cameraPictureSizeMinArea)) {
            pictureSizeSelectorList.add(SizeSelectors.minArea(array.getInteger(R.styleable.CameraView_cameraPictureSizeMinArea, 0)));
        }
        if (array.hasValue(R.styleable.CameraView_cameraPictureSizeMaxArea)) {
            pictureSizeSelectorList.add(SizeSelectors.maxArea(array.getInteger(R.styleable.CameraView_cameraPictureSizeMaxArea, 0)));
        }
        if (array.hasValue(R.styleable.CameraView_cameraPictureSizeAspectRatio)) {
            // The ratio string is parsed by AspectRatio.parse, and the delta of 0.0F allows no
            // tolerance, so only sizes with exactly that ratio pass.
            pictureSizeSelectorList.add(SizeSelectors.aspectRatio(AspectRatio.parse(array.getString(R.styleable.CameraView_cameraPictureSizeAspectRatio)), 0.0F));
        }
        // The flags are read with a default of false instead of a hasValue check, so an absent
        // flag simply adds nothing.
        if (array.getBoolean(R.styleable.CameraView_cameraPictureSizeSmallest, false)) {
            pictureSizeSelectorList.add(SizeSelectors.smallest());
        }
        if (array.getBoolean(R.styleable.CameraView_cameraPictureSizeBiggest, false)) {
            pictureSizeSelectorList.add(SizeSelectors.biggest());
        }
        // Example: minWidth 1000 plus aspect ratio 4:3 gives and(minWidth(1000), aspectRatio(4:3,
        // 0)), which keeps sizes at least 1000 wide that are exactly 4:3; rules are passed in the
        // order they were added.
        if (!pictureSizeSelectorList.isEmpty()) {
            pictureSizeSelector = SizeSelectors.and(pictureSizeSelectorList.toArray(new SizeSelector[]{}));
        } else {
            // With no picture attributes set, the largest available size is chosen.
            pictureSizeSelector = SizeSelectors.biggest();
        }

        // Video repeats the same steps with the video attributes, so picture and video choices are
        // independent of each other.
        List<SizeSelector> videoSizeSelectorList = new ArrayList<>(3);

        if (array.hasValue(R.styleable.CameraView_cameraVideoSizeMinWidth)) {
            videoSizeSelectorList.add(SizeSelectors.minWidth(array.getInteger(R.styleable.CameraView_cameraVideoSizeMinWidth, 0)));
        }
        if (array.hasValue(R.styleable.CameraView_cameraVideoSizeMaxWidth)) {
            videoSizeSelectorList.add(SizeSelectors.maxWidth(array.getInteger(R.styleable.CameraView_cameraVideoSizeMaxWidth, 0)));
        }
        if (array.hasValue(R.styleable.CameraView_cameraVideoSizeMinHeight)) {
            videoSizeSelectorList.add(SizeSelectors.minHeight(array.getInteger(R.styleable.CameraView_cameraVideoSizeMinHeight, 0)));
        }
        if (array.hasValue(R.styleable.CameraView_cameraVideoSizeMaxHeight)) {
            videoSizeSelectorList.add(SizeSelectors.maxHeight(array.getInteger(R.styleable.CameraView_cameraVideoSizeMaxHeight, 0)));
        }
        if (array.hasValue(R.styleable.CameraView_cameraVideoSizeMinArea)) {
            videoSizeSelectorList.add(SizeSelectors.minArea(array.getInteger(R.styleable.CameraView_cameraVideoSizeMinArea, 0)));
        }
        if (array.hasValue(R.styleable.CameraView_cameraVideoSizeMaxArea)) {
            videoSizeSelectorList.add(SizeSelectors.maxArea(array.getInteger(R.styleable.CameraView_cameraVideoSizeMaxArea, 0)));
        }
        if (array.hasValue(R.styleable.CameraView_cameraVideoSizeAspectRatio)) {
            videoSizeSelectorList.add(SizeSelectors.aspectRatio(AspectRatio.parse(array.getString(R.styleable.CameraView_cameraVideoSizeAspectRatio)), 0.0F));
        }
        if (array.getBoolean(R.styleable.CameraView_cameraVideoSizeSmallest, false)) {
            videoSizeSelectorList.add(SizeSelectors.smallest());
        }
        if (array.getBoolean(R.styleable.CameraView_cameraVideoSizeBiggest, false)) {
            videoSizeSelectorList.add(SizeSelectors.biggest());
        }
        if (!videoSizeSelectorList.isEmpty()) {
            videoSizeSelector = SizeSelectors.and(videoSizeSelectorList.toArray(new SizeSelector[]{}));
        } else {
            videoSizeSelector = SizeSelectors.biggest();
        }
    }

    /**
     * Never null, because the constructor assigns this field on both branches.
     */
    @NonNull
    public SizeSelector getPictureSizeSelector() {
        return pictureSizeSelector;
    }

    @NonNull
    public SizeSelector getVideoSizeSelector() {
        return videoSizeSelector;
    }
}
