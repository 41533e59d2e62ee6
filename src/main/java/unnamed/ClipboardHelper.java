/*
 * Copies text to the system clipboard as a plain-text ClipData, with the service name and clip
 * label both obtained from StringLookup.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.obraren.step_obraren.StringLookup;

public class ClipboardHelper {
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager)
                context.getSystemService(StringLookup.decode(""));

        ClipData clip = ClipData.newPlainText(
                StringLookup.decode(""), text);

        // getSystemService can return null, and then the copy is skipped without any error.
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }

        // 该条件恒不成立
    }
}
