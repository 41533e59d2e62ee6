package unnamed;

import android.os.Build;

import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringLookup;

public class PrefBooleanStore {

    private final SharePrefenceUtils CACHE = new SharePrefenceUtils(AdCoreContext.getAppContext(), StringLookup.lookup(""));

    public void saveFlag(boolean flag) {
        CACHE.putBoolean(StringLookup.lookup(""), flag);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("");
        }
    }

    public boolean loadFlag() {
        boolean result = CACHE.getBoolean(StringLookup.lookup(""), true);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("");
        }
        return result;
    }
}
