/*
 * Tests ApplicationPackageListActivity, which lists installed packages, lets the user pick one,
 * enter a limit in a dialog, and stores the picks with Hawk. install() adds a package with an
 * application uid to the shadow package manager. listOf() waits for the list, which the activity's
 * loadThread fills, to show items, and then lays the list out so view holders exist. pick() clicks
 * a package's row, types a value into the dialog and confirms. The tests check the stored list and
 * result code, destroying the activity while its loading thread runs, and a dialog across
 * recreation.
 */
package com.zensaza.traffic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;
import com.zensaza.traffic.R;
import com.zensaza.traffic.bean.ApplicationPackAgeBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApplicationPackageListActivityTest {

    /**
     * Runs before each test, so Hawk is ready before the activity reads or writes it. The isBuilt
     * check avoids building it a second time in the same process.
     */
    @Before
    public void store() {
        // the app start builds Hawk (AppSdkManager.initBase); a test without it builds it here
        if (!Hawk.isBuilt()) {
            Hawk.init(RuntimeEnvironment.getApplication()).build();
        }
    }

    /**
     * The uid is set on applicationInfo along with the package name, and each test gives distinct
     * packages distinct uids.
     */
    private static void install(String name, int uid) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.uid = uid;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static RecyclerView listOf(ApplicationPackageListActivity activity) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Polls up to 100 times, 10 ms apart, so about one second at most. Each poll idles the
        // main looper so the loader's hand-over to the list can run, and polling stops as soon as
        // the adapter has items.
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // measure(0, 0) passes unspecified specs, then a fixed 480x800 layout makes the
        // RecyclerView bind rows so findViewHolderForAdapterPosition can find them.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static void pick(ApplicationPackageListActivity activity, String packageName, String gb) throws InterruptedException {
        RecyclerView list = listOf(activity);
        List<?> data = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        // Stays -1 if the package is not listed, so findViewHolderForAdapterPosition gives null
        // and the click throws. If the package is listed twice, the last position wins.
        int position = -1;
        for (int i = 0; i < data.size(); i++) {
            if (packageName.equals(((ApplicationPackAgeBean) data.get(i)).getPackageInfo().packageName)) position = i;
        }
        // The row click opens the limit dialog, and idling lets the fragment manager add it before
        // it is looked up.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // requireView throws if the dialog has no view, so this step also checks that the dialog
        // is showing.
        View dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(" ")).requireView();
        ((EditText) dialog.findViewById(R.id.et_traffic_num)).setText(gb);
        dialog.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickedAppIsStoredWithItsLimitAndReturned() throws InterruptedException {
        install("com.example.video", 10123);
        ApplicationPackageListActivity activity = Robolectric.setupActivity(ApplicationPackageListActivity.class);
        pick(activity, "com.example.video", "3");

        assertTrue(activity.isFinishing());
        // 2 is the result code the activity is expected to finish with after a pick is stored.
        assertEquals(2, shadowOf(activity).getResultCode());
        List<ApplicationPackAgeBean> stored = Hawk.get("");
        assertEquals(1, stored.size());
        assertEquals("com.example.video", stored.get(0).getPackageInfo().packageName);
        // The typed "3" is expected back as the float 3f, compared with no tolerance.
        assertEquals(3f, stored.get(0).getTraffic(), 0f);
    }

    @Test
    public void pickingAStoredAppAgainUpdatesItsLimit() throws InterruptedException {
        install("com.example.video", 10123);
        install("com.example.music", 10124);
        // Each pick uses a new activity, as a user returning to the screen would, and all three
        // share the same Hawk store.
        pick(Robolectric.setupActivity(ApplicationPackageListActivity.class), "com.example.video", "3");
        pick(Robolectric.setupActivity(ApplicationPackageListActivity.class), "com.example.music", "1");
        pick(Robolectric.setupActivity(ApplicationPackageListActivity.class), "com.example.video", "5");

        List<ApplicationPackAgeBean> stored = Hawk.get("");
        // Two entries, not three: video picked again with 5 replaces its first entry. Music is
        // first and video's 5 is second, so the re-picked app ends up behind music rather than in
        // its first place.
        assertEquals(2, stored.size());
        assertEquals("com.example.music", stored.get(0).getPackageInfo().packageName);
        assertEquals(5f, stored.get(1).getTraffic(), 0f);
    }

    // the user leaves before the list is loaded: the loader, held at its hand-over, finishes after onDestroy
    @Test
    public void leavingBeforeTheListIsLoadedStopsNothing() throws Exception {
        install("com.example.video", 10123);
        List<Throwable> stops = new ArrayList<>();
        Thread loader;
        MessageQueue queue = Looper.getMainLooper().getQueue();
        // Synchronizing on the main queue blocks any other thread that enqueues a message on it.
        // The loading thread therefore cannot post its list until setup and destroy have both run
        // and the block is left.
        synchronized (queue) {
            ActivityController<ApplicationPackageListActivity> controller = Robolectric.buildActivity(ApplicationPackageListActivity.class).setup();
            // The private loadThread field is read by reflection to reach the thread the activity
            // started.
            Field field = ApplicationPackageListActivity.class.getDeclaredField("loadThread");
            field.setAccessible(true);
            loader = (Thread) field.get(controller.get());
            // Any exception that ends the thread is collected here instead of going unseen on a
            // background thread.
            loader.setUncaughtExceptionHandler((thread, stop) -> stops.add(stop));
            controller.destroy();
        }
        // join waits at most five seconds, and the list is checked either way.
        loader.join(5000);

        // An empty list means no uncaught exception ended the loader before the check.
        assertEquals(List.of(), stops);
    }

    @Test
    public void aDialogOpenWhenTheScreenIsRecreatedCloses() throws InterruptedException {
        install("com.example.video", 10123);
        ActivityController<ApplicationPackageListActivity> controller = Robolectric.buildActivity(ApplicationPackageListActivity.class).setup();
        // Clicks the first row to open its dialog before the activity is recreated.
        listOf(controller.get()).findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        controller.recreate(); // e.g. a rotation: the system makes the dialog again, without its app and listener
        shadowOf(Looper.getMainLooper()).idle();

        // Nothing under the dialog's tag after recreation means the dialog was closed instead of
        // being restored.
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag(" "));
    }
}
