/*
 * Lazily created singleton that hands out one AlarmScheduler per name, built on the application
 * context with the name formed from the package name, SEPARATOR and the given name. getPrefs
 * checks the cache while holding the map's lock and creates and stores an entry on first request,
 * so the same name returns the same object.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;

public class PrefsRegistry {

    private Context appContext;
    private static PrefsRegistry instance;
    private HashMap<String, AlarmScheduler> prefsCache = new HashMap<String, AlarmScheduler>();
    private static final String SEPARATOR = StringLookup.decode("");

    /**
     * Falls back to the passed context when getApplicationContext returns null, keeping appContext
     * set.
     */
    private PrefsRegistry(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (applicationContext == null) {
            applicationContext = context;
        }
        appContext = applicationContext;
    }

    public static PrefsRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsRegistry(context);
        }
        return instance;
    }

    public AlarmScheduler getPrefs(String prefsName) {
        // Null or empty names get null rather than a cache entry.
        if (TextUtils.isEmpty(prefsName)) {
            return null;
        }
        AlarmScheduler config;
        synchronized (prefsCache) {
            config = prefsCache.get(prefsName);
            if (config == null) {
                config = new AlarmScheduler(appContext, appContext.getPackageName() + SEPARATOR + prefsName);
                prefsCache.put(prefsName, config);
            }
        }
        return config;
    }
}
