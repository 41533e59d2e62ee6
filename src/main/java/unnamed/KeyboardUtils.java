/*
 * Hides the soft keyboard for a window through an InputMethodManager looked up from the
 * application context. Below API level M no manager is fetched, so nothing happens.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.obraren.step_obraren.StringLookup;

public class KeyboardUtils {

    /**
     *  隐藏软键盘
     * @param context activity
     * @param window 当前窗口
     */
    public static void hideSoftInput(Context context, Window window) {
        InputMethodManager imm = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            imm = (InputMethodManager) context.getApplicationContext().getSystemService(StringLookup.decode(""));

        }
        // peekDecorView does not create a decor view, so a window that has none is skipped.
        View windowDecorView = window.peekDecorView();

        if (windowDecorView != null && imm != null) {
            imm.hideSoftInputFromWindow(windowDecorView.getWindowToken(), 0);
        }
    }

}
