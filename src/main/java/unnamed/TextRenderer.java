/*
 * Subclasses implement render and fetch the target view through getTextView each time it is
 * needed.
 */
package unnamed;

import android.widget.TextView;

import java.lang.ref.WeakReference;

/** Renders a progress value as the text of a TextView (held weakly, so the view can go). */
public abstract class TextRenderer {
    private final WeakReference<TextView> textViewRef;

    public TextRenderer(TextView textView) {
        textViewRef = new WeakReference<>(textView);
    }

    public TextView getTextView() {
        // Returns null once the view has been garbage collected, so render implementations must
        // check before using it.
        return textViewRef.get();
    }

    public abstract void render(int progress);
}
