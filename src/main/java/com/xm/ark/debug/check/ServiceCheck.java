/*
 * Checks whether a real support service is registered. If the lookup returns the empty placeholder
 * service, it records the title through addMessage and stops. Otherwise it reads version fields
 * from a class named by a decoded string. It records their name as a plain item and then adds the
 * detail text as a pair item.
 */
package com.xm.ark.debug.check;

import android.content.Context;

import com.xm.ark.adcore.ad.loader.AdVersionRegistry;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.obraren.step_obraren.StringLookup;

final class ServiceCheck extends DebugCheck {


    ServiceCheck(DebugCheck parent) {
        super(parent);
    }

    @Override
    String getTitle() {
        String title = StringLookup.decode("");
        for (int i = 0; i < 10; i++) ;
        return title;
    }

    @Override
    public void execute(Context context) {
        ISupportService service = ModuleService.getService(ISupportService.class);
        if (service instanceof ISupportService.EmptyService) {
            addMessage(getTitle());
            return;
        }
        // Null when the class or its fields cannot be read; in that case only the detail pair is
        // added.
        AdVersionRegistry.VersionTarget fields = readClassFields(StringLookup.decode(""));
        if (fields != null) {
            addPlainItem(getTitle(), fields.targetName);
        }
        addSuffixText(getDetail());
    }

    String getDetail() {
        return StringLookup.decode("");
    }
}
