/*
 * Reads the launch path as JSON and checks its type field against one expected value. It then
 * takes an activity class name from a nested parameter object, starts that activity and returns
 * whether it did.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

/**
 * Launch-chain link for activities: a payload of the activity type opens the activity that it names.
 */
public class ActivityLaunchHandler extends ChainedLaunchHandler {

    @Override
    public boolean handleLaunch(Context context, String launchPath) {
        try {
            JSONObject jsonObject = new JSONObject(launchPath);
            String type = jsonObject.optString(StringLookup.decode(""));
            if (TextUtils.isEmpty(type) || !type.equals(StringLookup.decode(""))) {
                return false;
            }
            JSONObject param = jsonObject.optJSONObject(StringLookup.decode(""));
            String className = param == null ? null : param.optString(StringLookup.decode(""));
            if (TextUtils.isEmpty(className)) {
                return false;
            }
            Intent intent = new Intent();
            intent.setClassName(context, className);
            // A context that is not an activity has no task to start into, so the new-task flag is
            // required.
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
