/*
 * Declares a contract for producing an ad source object and launching with an app name, amount and
 * ad path. Its nested EmptyService launches nothing.
 */
package com.xm.ark.base.services;

import android.content.Context;

import androidx.annotation.Keep;

import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.services.base.IModuleService;
import com.obraren.step_obraren.StringLookup;

@Keep
public interface ITuiaAdService extends IModuleService {

    Object generateTuiaFoxAdSource();

    void launchTuia(Context context, String appName, int amount, final SceneAdPath adPath);




    @Keep
    final class EmptyService extends BaseModuleService implements ITuiaAdService {
        public static final String ERROR_MSG = StringLookup.lookup("");

        @Override
        public Object generateTuiaFoxAdSource() {
            // Returns a new plain Object, never null, so callers can keep it without a null check,
            // though it holds no data.
            return new Object();
        }

        @Override
        public void launchTuia(Context context, String appName, int amount, SceneAdPath adPath) {
        }
    }
}
