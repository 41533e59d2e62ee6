/*
 * Keeps two long values in a private SharedPreferences file, read and written through static
 * methods that take a Context.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's mobile data plan: its limit and the data used, in bytes.
 */
public class TrafficLimitStore {
    private static final String FILE_NAME = "traffic_limit";
    private static final String KEY_LIMIT = "limit";
    private static final String KEY_USED = "used";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static long getLimit(Context context) {
        // Both getters return 0 when nothing has been stored yet, so 0 stands for unset as well as
        // for zero.
        return prefs(context).getLong(KEY_LIMIT, 0L);
    }

    public static long getUsed(Context context) {
        return prefs(context).getLong(KEY_USED, 0L);
    }

    public static void setLimit(Context context, long limit) {
        // apply writes to disk asynchronously, but the getters see the new value at once.
        prefs(context).edit().putLong(KEY_LIMIT, limit).apply();
    }

    public static void setUsed(Context context, long used) {
        prefs(context).edit().putLong(KEY_USED, used).apply();
    }
}
