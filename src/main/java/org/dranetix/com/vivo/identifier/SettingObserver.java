package org.dranetix.com.vivo.identifier;

import android.database.ContentObserver;

public class SettingObserver extends ContentObserver {
    private IdentifierManager listener;
    private int slot;
    private String key;
    public SettingObserver(IdentifierManager listener,int slot,String key) {
        super(null);
        this.listener = listener;
        this.slot = slot;
        this.key = key;
    }

    @Override
    public void onChange(boolean selfChange) {
        if(this.listener != null) {
            this.listener.onSettingChanged(slot, key);
        }
    }
}
