package org.dranetix.com.vivo.identifier;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.lang.reflect.Method;

/**
 * Stand-in for vivo's device identifier SDK (IdentifierManager, not served by any registry): the
 * OAID comes from the system's identifier provider where the ROM supports it, and a change that a
 * SettingObserver reports drops the cached value.
 */
public class IdentifierManager {
    private static final String SUPPORT_PROPERTY = "persist.sys.identifierid.supported";
    private static final Uri OAID_URI = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");
    private static IdentifierManager instance;

    private final Context context;
    private String oaid;

    private IdentifierManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized IdentifierManager getInstance(Context context) {
        if (instance == null) {
            instance = new IdentifierManager(context);
        }
        return instance;
    }

    public boolean isSupported() {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            return "1".equals(get.invoke(null, SUPPORT_PROPERTY, "0"));
        } catch (Throwable e) {
            return false;
        }
    }

    public synchronized String getOaid() {
        if (oaid == null && isSupported()) {
            try (Cursor cursor = context.getContentResolver().query(OAID_URI, null, null, null, null)) {
                if (cursor != null && cursor.moveToNext()) {
                    oaid = cursor.getString(cursor.getColumnIndex("value"));
                }
            } catch (RuntimeException e) {
                oaid = null;
            }
        }
        return oaid;
    }

    public synchronized void onSettingChanged(int slot, String key) {
        oaid = null;
    }
}
