/*
 * Shows a custom-layout toast on the UI thread, gated by a global switch. A single static toast is
 * kept, so each new toast cancels the previous one before it appears.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.utils.toast.Api25Toast;
import com.xm.wifi.R;
import com.obraren.tool.utils.ToastSwitch;

public class ToastUtils2 {

    /**
     * Touched only on the UI thread by showToastOnUiThread, and holds the last toast so
     * cancelToast can dismiss it.
     */
    private static Toast toast;

    public static void cancelToast() {
        if (null != toast) {
            toast.cancel();
        }
    }


    private static View createToastView(Context context, CharSequence content) {
        View layoutMy = LayoutInflater.from(context).inflate(R.layout.common_toast_image_view, null);
        TextView textView = layoutMy.findViewById(R.id.text);
        textView.setText(content);
        return layoutMy;
    }

    /**
     * Drops the message while the switch is off; calling showToastOnUiThread directly skips this
     * check.
     */
    public static void showToast(Context context, String content) {
        if (!ToastSwitch.isOn()) {
            return;
        }
        showToastOnUiThread(context, content);
    }



    public static void showToastOnUiThread(Context context, String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        ThreadUtils.runInUIThread(() -> {
                    cancelToast();
                    // The application context keeps the static field from holding an Activity; the
                    // text argument is blank because the custom view supplies the content.
                    toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_LONG);
                    // Only API level 25 gets the extra Api25Toast hook before the view is set.
                    if (Build.VERSION.SDK_INT == 25) {
                        Api25Toast.hook(toast);
                    }
                    toast.setView(createToastView(context, content));
                    toast.show();
                }
                , false);
    }
}
