/*
 * Persists one JSON object as a string in a shared-preferences store and reads it back.
 */
package unnamed;

import android.text.TextUtils;

import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonPrefStore {

    private final SharePrefenceUtils prefs = new SharePrefenceUtils(AdCoreContext.getAppContext(),
            StringLookup.decode("") );

    public JsonPrefStore() {
    }

    public void saveJson(JSONObject json) {
        // Saving overwrites any object previously stored under the same key.
        prefs.putString(StringLookup.decode(""), json.toString());
    }


    public JSONObject loadJson() {
        JSONObject object = null;
        String jsonStr = prefs.getString(StringLookup.decode(""));
        // A missing or empty string yields an empty object, so a first read still gets a usable
        // result, but a string that fails to parse yields null, so callers must check for null.
        if (TextUtils.isEmpty(jsonStr)){
            object = new JSONObject();
        }else {
            try {
                object = new JSONObject(jsonStr);
            } catch (JSONException e) {
                e.printStackTrace();
                object = null;
            }
        }
        return object;
    }
}
