/*
 * Shows a toast and checks, through Robolectric's latest toast, that the custom view's R.id.text
 * TextView holds the text passed in.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.xm.wifi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastUtils2Test {

    @Test
    public void showsTheTextInTheCustomToastLayout() {
        ToastUtils2.showToast(RuntimeEnvironment.getApplication(), "Saved 12 MB");
        // Idles the main looper so a toast posted there is shown before ShadowToast is read.
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        TextView text = toast.getView().findViewById(R.id.text);
        assertEquals("Saved 12 MB", text.getText().toString());
    }
}
