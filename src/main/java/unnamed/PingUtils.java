/*
 * Evaluates a script in the given WebView.
 */
package unnamed;

import android.text.TextUtils;
import android.webkit.WebView;

/** Runs a line of JavaScript in a web page (WebViewHelper.evaluateJs for any WebView). */
public class PingUtils {
    public static void evaluateJs(WebView webView, String script) {
        // Runs only when the view and a non-blank script are both present; the null callback drops
        // any result.
        if (webView != null && script != null && !TextUtils.isEmpty(script.trim())) {
            webView.evaluateJavascript(script, null);
        }
    }
}
