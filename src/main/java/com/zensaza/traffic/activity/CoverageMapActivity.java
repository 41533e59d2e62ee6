/*
 * Shows three web-page tabs in one container and switches among them with hide and show, so each
 * page keeps its state while another is on screen. onCreate builds the three FiveGFragment pages
 * and gives each its address. It then clears any FiveGFragment pages the system restored, shows
 * the first page and wires the tab bar to onTabSelected. switchFragment and onTabSelected share
 * currentFragment, the page now visible, which has to be recorded at each switch so the next
 * switch can hide it.
 */
package com.zensaza.traffic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.base.utils.StatusBarUtils;
import com.zensaza.traffic.R;
import com.zensaza.traffic.fragment.FiveGFragment;
import com.zensaza.traffic.view.OperatorTablayout;
import com.obraren.step_obraren.StringLookup;

public class CoverageMapActivity extends AppCompatActivity {

    FiveGFragment firstTabFragment;
    FiveGFragment secondTabFragment;
    FiveGFragment thirdTabFragment;

    /**
     * Opens the screen from any Context; the intent carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CoverageMapActivity.class);
        context.startActivity(intent);
    }

    /**
     * The page shown last, or null before the first switch; switchFragment hides it before it
     * shows another.
     */
    private Fragment currentFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coverage_map);
        StatusBarUtils.setTransparentStatusBar(this, false);
        findViewById(R.id.back_btn_flow).setOnClickListener(this::onBackClick);


        firstTabFragment = new FiveGFragment();
        secondTabFragment = new FiveGFragment();
        thirdTabFragment = new FiveGFragment();

        firstTabFragment.setUrl(StringLookup.decode(""));
        secondTabFragment.setUrl(StringLookup.decode(""));
        thirdTabFragment.setUrl(StringLookup.decode(""));

        // recreated by the system (e.g. a rotation): the tabs start again on the first, so the pages it restored give way
        FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
        // Runs in its own transaction, committed before switchFragment's, so the container ends up
        // holding only the newly built first page.
        for (Fragment page : getSupportFragmentManager().getFragments()) {
            if (page instanceof FiveGFragment) restored.remove(page);
        }
        restored.commit();

        // On this first call currentFragment is null, so nothing is hidden and the first page is
        // added to the container.
        switchFragment(firstTabFragment);
        ((OperatorTablayout) findViewById(R.id.operator_tab)).setOnTabChangeListener(this::onTabSelected);
    }

    private void switchFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }

        // A page is added only on its first visit; later visits just show it again, so its loaded
        // content is not rebuilt.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.webview_container, fragment);
        }
        // Recorded before commit because the commit is only queued; the next switch hides this
        // page.
        currentFragment = fragment;
        transaction.commit();
    }

    private void onTabSelected(int i) {
        Fragment fragment = null;
        // Index 0 and 1 map to the first two pages, while 2 and any other index fall through to
        // the third, so fragment is never null at the switch; for example, index 5 shows
        // thirdTabFragment.
        switch (i) {
            case 0:
                fragment = firstTabFragment;
                break;
            case 1:
                fragment = secondTabFragment;
                break;
            case 2:
            default:
                fragment = thirdTabFragment;
        }

        switchFragment(fragment);
    }

    @SensorsDataInstrumented
    private void onBackClick(View v) {
        // Closes the screen first, then reports the click to the analytics helper.
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
