/*
 * Checks the timing of NativeAd.registerView through a minimal subclass that records each
 * doRegister call. Registering a single click view calls the view overload at once. After the main
 * looper runs for 200 ms, the list overload follows with one view. A later list registration on
 * the same ad adds nothing. Every abstract getter returns a fixed value, since only registration
 * is observed.
 */
package com.xm.ark.adcore.ad.data.result;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeAdTest {

    /** A network's native ad that records how its views are registered. */
    private static final class RecordingAd extends NativeAd<Object> {
        /**
         * Records which doRegister overload ran, in call order, with the list size for the list
         * overload.
         */
        final List<String> registrations = new ArrayList<>();

        RecordingAd() {
            // Wraps a plain Object as the network ad, with null passed as the second argument.
            super(new Object(), null);
        }

        @Override protected void doRegister(@NonNull ViewGroup container, @NonNull View clickView) {
            registrations.add("view");
        }
        @Override protected void doRegister(@NonNull ViewGroup container, @NonNull List<View> views) {
            registrations.add("list of " + views.size());
        }
        @Override public String getTitle() { return "title"; }
        @Override public String getDescription() { return "description"; }
        @Override public List<String> getImageUrlList() { return Collections.emptyList(); }
        @Override public String getIconUrl() { return null; }
        @Override public String getBtnText() { return "open"; }
        @Override public String getSource() { return "test"; }
        @Override public String getSourceType() { return "test"; }
        @Override public boolean isIsApp() { return false; }
        @Override public void unRegisterView() { }
        @Override public int getAdTag() { return 0; }
        @Override public View getAdvancedView() { return null; }
    }

    @Test
    public void aClickViewIsRegisteredAtOnceAndOnceMoreAsAListShortlyAfter() {
        RecordingAd ad = new RecordingAd();
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        View button = new View(RuntimeEnvironment.getApplication());

        ad.registerView(container, button);
        assertEquals(List.of("view"), ad.registrations);
        // Advancing the shadowed main looper by 200 ms runs the delayed second registration;
        // before this idle only the view call has happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(List.of("view", "list of 1"), ad.registrations);

        // After the first registration, this list registration on the same ad reaches neither
        // doRegister overload, so the record stays at two entries.
        ad.registerView(container, Collections.singletonList(button));
        assertEquals(List.of("view", "list of 1"), ad.registrations);
    }
}
