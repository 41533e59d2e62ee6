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

    private Fragment fragment;

    public static void start(Context context, String path) {
        Intent intent = new Intent(context, ARouterShellActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        Object target = ARouter.getInstance().build(getIntent().getStringExtra(EXTRA_PATH)).navigation(this);
        if (target instanceof Fragment) {
            fragment = (Fragment) target;
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (fragment instanceof BaseBindingFragment && ((BaseBindingFragment<?>) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
