package org.dranetix.com.vivo.identifier;

import android.content.Context;

public class OaidHelper2 {

    public static boolean isSupported(Context context) {
        IdentifierManager mIdentifierManager = IdentifierManager.getInstance(context);
        return mIdentifierManager.isSupported();
    }

    public static String getOaid(Context context) {
        IdentifierManager mIdentifierManager = IdentifierManager.getInstance(context);
        return mIdentifierManager.getOaid();
    }
}
