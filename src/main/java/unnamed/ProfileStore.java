/*
 * Keeps the tracking profile as a JSON string under "profile" in LaunchDateStore's preference
 * file. load returns an empty object when nothing is stored or the text does not parse.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 埋点的用户属性（累积保存）
 */
public class ProfileStore {

    private static final String KEY = "profile";

    public JSONObject load() {
        String json = LaunchDateStore.prefs().getString(KEY, null);
        if (json != null) {
            try {
                return new JSONObject(json);
            } catch (JSONException ignored) {
            }
        }
        return new JSONObject();
    }

    public void save(JSONObject profile) {
        // Storing null removes the key in SharedPreferences, so the next load returns an empty
        // object.
        LaunchDateStore.prefs().edit().putString(KEY, profile == null ? null : profile.toString()).apply();
    }
}
