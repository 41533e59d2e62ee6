/*
 * Shows an integer progress in the wrapped TextView through a looked-up format pattern, and hides
 * the view once progress drops below zero.
 */
package unnamed;

import android.widget.TextView;

import com.xm.ark.adcore.utils.common.ViewUtils;
import com.obraren.step_obraren.StringLookup;

public class CountdownRenderer extends TextRenderer {

    public CountdownRenderer(TextView view) {
        super(view);
    }

    @Override
    public void render(int progress) {
        TextView view = getTextView();
        if (view != null) {
            view.setText(String.format(StringLookup.decode("CF1L"), progress));
        }
        if (progress < 0) {
            ViewUtils.hide(view);
        }
    }

}
