/*
 * Hosts the sign-in fragment in a screen with a tinted status bar and a titled action bar.
 * onCreate first reads or creates the ad path from the intent and then builds the views. That
 * order matters because initView hands adPath to the fragment. The fragment is added only on a
 * fresh start. The back button finishes the activity and records the click for analytics.
 */
package com.xm.ark.support.functions.sign_fuli;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.sign_fuli.fragment.SceneSdkSignFragment;
import com.xm.ark.utils.StatusBarUtil;
import com.xm.ark.widget.CommonActionBar;
import com.obraren.step_obraren.StringLookup;

public class SceneSdkSignFuliActivity extends BaseActivity {

    //title
    private static final String title = StringLookup.get("");

    // 从 intent 传入的广告路径
    private SceneAdPath adPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Color.parseColor throws IllegalArgumentException if the looked-up colour string cannot
        // be parsed.
        StatusBarUtil.setStatusBar(this, true, -1, Color.parseColor(StringLookup.get("")));
        setContentView(R.layout.activity_scene_sdk_sign_fuli);
        loadAdPathFromIntent();
        initView();
    }

    private void initView() {
        // Sizes the placeholder view to the status bar height, so the content below is not covered
        // by the status bar.
        StatusBarUtil.setFadeStatusBarHeight(
                getApplicationContext(), findViewById(R.id.sign_fuli_fade_status));
        CommonActionBar actionBar = (CommonActionBar) findViewById(R.id.sign_fuli_actionbar);
        actionBar.setTitle(title);
        actionBar.setBackButtonOnClickListener(this::onBackClicked);

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.findFragmentById(R.id.sign_fuli_container) != null) {
            return; // recreated by the system (e.g. a rotation): the fragment it restored stays
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        SceneSdkSignFragment fragment = SceneSdkSignFragment.newInstance();
        fragment.setIsHideStatusBar(false);
        // When the intent exists but lacks this extra, getStringExtra returns null and that null
        // is passed to the fragment.
        String startFrom = getIntent() != null ? getIntent()
                .getStringExtra(StringLookup.get("")) : "";
        fragment.setStartFrom(startFrom);
        fragment.setAdPath(adPath);
        transaction.add(R.id.sign_fuli_container, fragment);

        // commitAllowingStateLoss avoids an IllegalStateException if the activity state was
        // already saved, at the cost of losing the add in that case.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 从 intent 中读取广告路径，没有则新建，并设置来源
     */
    private void loadAdPathFromIntent() {
        // getExtras returns null when the intent carries no extras, hence the check.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Parcelable parcelable = bundle.getParcelable(StringLookup.get(""));
            // instanceof also rejects null, so a missing or foreign Parcelable falls through to a
            // new SceneAdPath.
            if (parcelable instanceof SceneAdPath) {
                this.adPath = (SceneAdPath) parcelable;
            }
        }
        if (this.adPath == null) {
            this.adPath = new SceneAdPath();
        }
        // The activity source is overwritten on both a passed-in path and a new one.
        this.adPath.setActivitySource(StringLookup.get(""));
    }

    @SensorsDataInstrumented
    private void onBackClicked(View view) {
        // finish only schedules the close, so the analytics call after it still runs with the
        // clicked view.
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
