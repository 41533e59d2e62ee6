/*
 * A single eager manager opens the private file "prefs_" + name through the app that Utils holds,
 * on every getPrefs call, and wraps it in a new Prefs. For example, "game" reaches the file
 * "prefs_game", so the same name always reaches the same file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/** Named preference files with string values (the H5 pages' local storage). */
public class PrefsManager {
    private static final PrefsManager INSTANCE = new PrefsManager();

    public static PrefsManager getInstance() {
        return INSTANCE;
    }

    public Prefs getPrefs(String name) {
        return new Prefs(Utils.getApp().getSharedPreferences("prefs_" + name, Context.MODE_PRIVATE));
    }

    public static final class Prefs {
        private final SharedPreferences preferences;

        Prefs(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public String getString(String key, String defValue) {
            return preferences.getString(key, defValue);
        }

        public void putString(String key, String value) {
            // apply writes to disk in the background, but a getString that follows already sees
            // the new value in memory.
            preferences.edit().putString(key, value).apply();
        }
    }
}
