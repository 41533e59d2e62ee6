/*
 * Handles a launch request whose payload is a JSON string. When its looked-up action field equals
 * a looked-up value, it opens the host's main activity and reports the request as handled.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.xm.ark.adcore.core.AdCoreContext;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

public class JsonLaunchHandler extends ChainedLaunchHandler {
    @Override
    public boolean handleLaunch(Context activity, String uri) {
        try {
            JSONObject jsonObject = new JSONObject(uri);
            String action = jsonObject.optString(StringLookup.decode(""));
            if (!TextUtils.isEmpty(action) && action.equals(StringLookup.decode(""))) {
                if (AdCoreContext.getSceneParams() != null && AdCoreContext.getSceneParams().getMainActivityClass() != null) {
                    Intent intent = new Intent(activity, AdCoreContext.getSceneParams().getMainActivityClass());
                    // The caller passes a plain Context, and starting an activity from a
                    // non-Activity context needs a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
                // Returns true once the action matches, even when no main activity class is
                // configured and nothing starts.
                return true;
            }
        } catch (Exception e) {
            // 解析或启动失败时视为未处理
        }
        // Non-JSON strings and other actions also end here, so the caller sees them as unhandled.
        return false;
    }


}
