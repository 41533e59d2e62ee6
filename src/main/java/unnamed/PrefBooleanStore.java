/*
 * Persists one boolean in a SharePrefenceUtils store whose file name and key come from
 * StringLookup; loadFlag returns true until saveFlag writes a value.
 */
package unnamed;


import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringLookup;

public class PrefBooleanStore {

    private final SharePrefenceUtils CACHE = new SharePrefenceUtils(AdCoreContext.getAppContext(), StringLookup.lookup(""));

    public void saveFlag(boolean flag) {
        CACHE.putBoolean(StringLookup.lookup(""), flag);
    }

    public boolean loadFlag() {
        return CACHE.getBoolean(StringLookup.lookup(""), true);
    }
}
