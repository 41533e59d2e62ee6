/*
 * Checks that AdCoreContext.launch opens the main activity class given in the params at core
 * start. The payload is a JSON object whose nested object carries a "true" string flag.
 */
package com.xm.ark.adcore.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.obraren.step_obraren.StringLookup;
import com.xm.ark.adcore.core.launch.LaunchHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LaunchHelperTest {

    @Test
    public void aPayloadThatAsksForTheMainPageOpensTheAppsMainActivity() throws Exception {
        Application app = (Application) RuntimeEnvironment.getApplication();
        CoreStart.lightweight(app, SceneAdParams.builder().withPrdid("1").withMainActivityClass(Activity.class).build());
        JSONObject extra = new JSONObject();
        // The keys come from StringLookup rather than literals. The flag value is the string
        // "true", not a JSON boolean, and the inner object is placed under the outer key.
        extra.put(StringLookup.decode(""), "true");
        JSONObject payload = new JSONObject();
        payload.put(StringLookup.decode(""), extra);

        AdCoreContext.launch(app, payload.toString());

        // Robolectric records started intents instead of running them; the next one must name the
        // class passed to withMainActivityClass.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Activity.class.getName(), started.getComponent().getClassName());
    }
}
