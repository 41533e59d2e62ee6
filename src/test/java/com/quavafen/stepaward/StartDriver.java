/*
 * Plays the app's start under Robolectric step by step. run() builds the launcher, then in each
 * round it advances the main looper's clock, sleeps briefly so the backend's threads can answer,
 * clicks a showing dialog's "agree" view and looks for the next started activity, until
 * MainActivity has been built. Every step that can throw goes through guard, which turns a
 * RuntimeException into a recorded stop so the loop carries on. The tests call startBackend before
 * run and stopBackend afterwards; stops and agreed build up over the driver's whole life.
 */
package com.quavafen.stepaward;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavafen.stepaward.module.lauch.LaunchActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app's start under Robolectric as a user would: the launcher activity, the privacy
 * dialog's "agree", and each activity the app starts, until the main screen is up. The backend is
 * the stand-in LoopbackBackend with the answers of its data file; the setting "app.baseUrl" points
 * at it. Exceptions that the app's own code throws on the main looper (jobs that stop on a hidden
 * string) are recorded and the start goes on.
 */
public class StartDriver {
    private final PrintStream out;
    /**
     * Each guarded exception as "exception at frame" text, in the order it happened; never
     * cleared, so one driver reports all its runs together.
     */
    private final List<String> stops = new ArrayList<>();
    private LoopbackBackend backend;
    /**
     * Set as soon as an agree view is found, before its click runs, so it stays true even if the
     * click throws.
     */
    private boolean agreed;

    public StartDriver(PrintStream out) {
        this.out = out;
    }

    public void startBackend() throws IOException {
        backend = new LoopbackBackend();
        backend.loadAnswers();
    }

    /**
     * The null check lets this run even when startBackend threw before backend was assigned.
     */
    public void stopBackend() throws IOException {
        if (backend != null) {
            backend.close();
        }
    }

    public List<String> getStops() {
        return stops;
    }

    /** Whether the start showed the privacy dialog and "agree" was clicked. */
    public boolean isAgreed() {
        return agreed;
    }

    static final String MAIN_ACTIVITY = "com.quavafen.stepaward.module.main.MainActivity";

    /** Runs the start and returns the screen it ends on: the main screen, else the last one created. */
    public Activity run() {
        // setup() takes the launcher through create, start and resume; if that throws, current is
        // null and the loop still watches the application for started activities.
        Activity current = guard(() -> Robolectric.buildActivity(LaunchActivity.class).setup().get());
        out.println("started " + (current != null ? current.getClass().getName() : "nothing"));
        Activity main = null;
        // At most 400 rounds of 100 ms looper time (40 seconds simulated, plus 5 ms real sleep
        // each); the loop ends early once main is built.
        for (int step = 0; step < 400 && main == null; step++) {
            guard(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return null;
            });
            pause(); // the backend answers on other threads, in real time
            clickAgree();
            // The application's queue is checked first, then current's own shadow; each call
            // removes the intent it returns, so every start is printed once.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null && current != null) {
                next = shadowOf(current).getNextStartedActivity();
            }
            // Intents without a component are skipped; other activities are only printed, never
            // built, so MainActivity is the only one created after the launcher.
            if (next != null && next.getComponent() != null) {
                out.println("starts " + next.getComponent().getClassName());
                if (MAIN_ACTIVITY.equals(next.getComponent().getClassName())) {
                    Intent intent = next;
                    // The started intent is handed on so MainActivity gets the launcher's extras;
                    // intent holds next in an effectively final variable for the lambda.
                    main = guard(() -> Robolectric.buildActivity(activityClass(MAIN_ACTIVITY), intent).setup().get());
                }
            }
        }
        // Up to 30 more rounds (3 seconds of looper time) let the main screen finish its own start
        // work before it is returned; skipped when main is null.
        for (int step = 0; step < 30 && main != null; step++) {
            guard(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return null;
            });
            pause();
        }
        // If MainActivity never started, the launcher is returned, and that is null when the
        // launcher's own setup threw.
        return main != null ? main : current;
    }

    /**
     * A 5 ms real sleep; on interrupt the flag is set again, so later blocking calls still see it.
     */
    private static void pause() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(String name) {
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(name, e);
        }
    }

    /**
     * Only the latest dialog is looked at, and only while it shows; the agree view is found by the
     * id name "agree" in the dialog's package, and getIdentifier returns 0 when there is no such
     * id.
     */
    private void clickAgree() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        int id = dialog.getContext().getResources().getIdentifier("agree", "id",
                dialog.getContext().getPackageName());
        View agree = id != 0 ? dialog.findViewById(id) : null;
        if (agree != null) {
            out.println("dialog " + dialog.getClass().getName() + ": agree");
            agreed = true;
            guard(() -> {
                agree.performClick();
                return null;
            });
        }
    }

    private interface Step<T> {
        T run();
    }

    /**
     * Returns the step's value, or null when it throws a RuntimeException; errors are not caught
     * here.
     */
    private <T> T guard(Step<T> step) {
        try {
            return step.run();
        } catch (RuntimeException e) {
            String where = "";
            // Picks the first stack frame outside the platform, Robolectric and JDK packages;
            // where stays empty when every frame is from those packages.
            for (StackTraceElement frame : e.getStackTrace()) {
                if (!frame.getClassName().startsWith("android.") && !frame.getClassName().startsWith("org.robolectric")
                        && !frame.getClassName().startsWith("java.") && !frame.getClassName().startsWith("com.android.")) {
                    where = frame.toString();
                    break;
                }
            }
            String stop = e + " at " + where;
            stops.add(stop);
            out.println("stopped: " + stop);
            return null;
        }
    }

    /** Prints the activity, then its view tree: class, id name and text of each view. */
    public void printScreen(Activity activity) {
        out.println("screen: " + activity.getClass().getName());
        // Starts below android.R.id.content at depth 1, so the window's decor views are left out.
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), 1);
    }

    /**
     * Each line is two spaces per depth level, then the simple class name, the id's entry name,
     * the text in quotes if not empty, and a visibility note.
     */
    private void print(View view, int depth) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.getVisibility() != View.VISIBLE) {
            line.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        }
        out.println(line);
        // Children are printed depth first in index order, one level deeper.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1);
            }
        }
    }
}
