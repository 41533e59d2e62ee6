/*
 * Launch-chain link that parses the launch path as JSON and checks its type field against an
 * expected value. When a parameter object carries a non-empty URL, it starts the web activity with
 * that URL and one more parameter value as extras. It returns true only when startActivity was
 * called; any mismatch, missing field or thrown exception returns false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

/**
 * Launch-chain link for web pages: a payload of the web type opens its URL in the SDK's web screen
 * (CommonWebViewActivity).
 */
public class WebLaunchHandler extends ChainedLaunchHandler {

    /**
     * Started through setClassName with this string, so the activity class needs no compile-time
     * reference here.
     */
    static final String WEB_ACTIVITY = "com.xm.ark.adcore.web.CommonWebViewActivity";

    @Override
    public boolean handleLaunch(Context context, String launchPath) {
        try {
            JSONObject jsonObject = new JSONObject(launchPath);
            // Field names and the expected type value all come from StringLookup.decode.
            String type = jsonObject.optString(StringLookup.decode(""));
            // A missing type field makes optString return an empty string, which is rejected here
            // along with any other value.
            if (TextUtils.isEmpty(type) || !type.equals(StringLookup.decode(""))) {
                return false;
            }
            JSONObject param = jsonObject.optJSONObject(StringLookup.decode(""));
            // A missing or non-object parameter value makes optJSONObject return null.
            if (param == null) {
                return false;
            }
            String url = param.optString(StringLookup.decode(""));
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            Intent intent = new Intent();
            intent.setClassName(context, WEB_ACTIVITY);
            // The second extra copies another field of the parameter object and is empty when that
            // field is absent.
            intent.putExtra(StringLookup.decode(""), param.optString(StringLookup.decode("")));
            intent.putExtra(StringLookup.decode(""), url);
            // A non-activity context, such as the application, needs FLAG_ACTIVITY_NEW_TASK to
            // start an activity.
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            // Malformed JSON or a failing startActivity, for example an undeclared activity, ends
            // here as false instead of propagating.
            return false;
        }
    }
}
