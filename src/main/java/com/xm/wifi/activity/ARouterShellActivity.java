/*
 * Hosts a routed fragment in a container built in code. start() puts the route path in the Intent,
 * and onCreate resolves that path through ARouter and adds the fragment, or finishes when the path
 * gives no fragment. The container id is saved in onSaveInstanceState and reused when the activity
 * is recreated, so the restored fragment is found again and a second one is not added. Back
 * presses go to the hosted fragment first.
 */
package com.xm.wifi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.xm.wifi.fragment.BaseBindingFragment;

/**
 * Hosts the fragment routed under the path in its extra. sourcePage names the page that the user
 * came from, for the statistics of the hosted pages.
 */
public class ARouterShellActivity extends AppCompatActivity {
    public static final String EXTRA_PATH = "path";
    public static String sourcePage;
    private static final String STATE_CONTAINER_ID = "container_id";

    private Fragment fragment;
    private int containerId = View.NO_ID;

    public static void start(Context context, String path) {
        Intent intent = new Intent(context, ARouterShellActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        // Starting an activity from a context that is not an activity, such as the application,
        // needs a new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        if (savedInstanceState != null) {
            containerId = savedInstanceState.getInt(STATE_CONTAINER_ID, View.NO_ID);
        }
        // A newly generated id would differ after recreation, while the fragment manager restores
        // fragments into the container under their old id.
        container.setId(containerId != View.NO_ID ? containerId : View.generateViewId());
        containerId = container.getId();
        setContentView(container);
        fragment = getSupportFragmentManager().findFragmentById(containerId);
        if (fragment != null) {
            // The fragment was restored with the activity, so building it again would stack a
            // duplicate.
            return;
        }
        Object target = ARouter.getInstance().build(getIntent().getStringExtra(EXTRA_PATH)).navigation(this);
        if (target instanceof Fragment) {
            fragment = (Fragment) target;
            // commitNow attaches the fragment at once, so it is live before onCreate returns.
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
        } else {
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_CONTAINER_ID, containerId);
    }

    @Override
    public void onBackPressed() {
        if (fragment instanceof BaseBindingFragment && ((BaseBindingFragment<?>) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
