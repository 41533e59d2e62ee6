/*
 * Builds the main screen from the tab list the presenter delivers: setTabs turns it into matching
 * lists of tabs and pages, fills the ViewPager and rebuilds the tab bar. Page changes go back to
 * the presenter, which tracks the selected tab and decides on the float red packet view. Tab
 * clicks may be taken over by ad tabs or the presenter before the pager moves. After each setTabs
 * the view model gets the launch intent's shortcut so it can jump to a tab.
 */
package com.quavafen.stepaward.module.main;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.shortcut.ShortcutHelper;
import com.quavafen.stepaward.business.shortcut.ShortcutParcel;
import com.quavafen.stepaward.module.main.bean.MainTabBean;
import com.quavafen.stepaward.module.main.view.MainView;
import com.quavafen.stepaward.module.notify.NotificationHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.MainPresenter;
import unnamed.MainTabPresenter;

/**
 * The main screen: one page per tab in a ViewPager with a tab bar below it, as the tab presenter
 * hands the tabs over; a shortcut or widget that opened the app selects its tab.
 */
public class MainActivity extends AppCompatActivity implements MainView {
    private ViewPager vpMain;
    private LinearLayout tabBar;
    private TextView floatWindow;
    private MainPresenter presenter;
    private MainViewModel viewModel;
    /**
     * tabs, pages and the tab bar's children share positions: index i in each means the same tab.
     */
    private final List<MainTabBean> tabs = new ArrayList<>();
    private final List<Fragment> pages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        vpMain = findViewById(R.id.vp_main);
        tabBar = findViewById(R.id.ll_main_tabs);
        floatWindow = findViewById(R.id.tv_float_red_packet);
        viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        // The adapter reads pages live; with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page
        // on screen is resumed, and the others stay started.
        vpMain.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        vpMain.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                presenter.onTabSelected(position);
                // Whether the float window shows is decided from the selected page's class name.
                presenter.showFloatWindowFor(pages.get(position).getClass().getName());
                markSelected(position);
            }
        });
        // presenter is assigned before initialize and before any page change, since the page
        // listener and setTabs both call it.
        presenter = new MainTabPresenter(this, this);
        presenter.initialize();
        NotificationHelper.scheduleNotifyLong(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Long notifications are scheduled once per creation, and short ones again on every
        // resume.
        NotificationHelper.scheduleNotifyShort(this);
    }

    @Override
    public void setTabs(List<MainTabBean> newTabs, boolean hasTabs) {
        // A null list leaves the current tabs and pages unchanged.
        if (newTabs == null) {
            return;
        }
        // Fragments are made before anything is cleared, and tabs keeps at most fragments.size()
        // entries: for types 1, 3, 2, 4 and three fragments it keeps 1, 2, 4; with two fragments
        // it keeps 1 and 2.
        ArrayList<Fragment> fragments = presenter.createTabFragments(newTabs);
        tabs.clear();
        pages.clear();
        tabBar.removeAllViews();
        // createTabFragments sorts the tabs and skips those that have no page (type 3).
        for (MainTabBean tab : newTabs) {
            if (tab.getType() != 3 && tabs.size() < fragments.size()) {
                tabs.add(tab);
            }
        }
        pages.addAll(fragments);
        for (int i = 0; i < tabs.size(); i++) {
            tabBar.addView(createTabView(tabs.get(i), i));
        }
        vpMain.getAdapter().notifyDataSetChanged();
        // onPageSelected does not fire for the page already shown, so the first selection is
        // reported and marked here.
        if (!pages.isEmpty()) {
            presenter.onTabSelected(vpMain.getCurrentItem());
            markSelected(vpMain.getCurrentItem());
        }
        // The shortcut is handled after tabs and pages are in place, so the view model can find
        // its tab in them.
        ShortcutParcel shortcut = ShortcutHelper.getShortcutFromIntent(getIntent());
        viewModel.handleShortcut(shortcut, tabs, vpMain);
        presenter.fetchGuideReward();
    }

    private View createTabView(MainTabBean tab, int position) {
        TextView view = new TextView(this);
        view.setText(tab.getTitle());
        view.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 shares the bar equally: four tabs each take a quarter.
        view.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        view.setOnClickListener(v -> {
            // An ad tab that opens stops the click before handleTabClick is asked; if either
            // returns true the pager stays where it is. position is fixed when the view is built
            // and matches the page index.
            if (presenter.tryOpenAdTab(tab, this) || presenter.handleTabClick(this, tab.getType())) {
                return;
            }
            vpMain.setCurrentItem(position);
        });
        return view;
    }

    private void markSelected(int position) {
        // Each child is cast to TextView, which holds because setTabs fills the bar only with
        // views from createTabView.
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setSelected(i == position);
            ((TextView) tabBar.getChildAt(i)).setTextColor(i == position ? 0xFFE53935 : 0xFF616161);
        }
    }

    public ViewPager getViewPager() {
        return vpMain;
    }

    /**
     * Returns the live list, not a copy; setTabs clears and refills it in place, so holders see
     * each new tab set.
     */
    public List<MainTabBean> getTabs() {
        return tabs;
    }

    /** The guide reward comes with the first screen; nothing is prepared ahead of it. */
    @Override
    public void prepareGuideReward() {
    }

    @Override
    public void showFloatWindow(int times) {
        // The count is formatted into main_float_red_packet before the view is shown.
        floatWindow.setText(getString(R.string.main_float_red_packet, times));
        floatWindow.setVisibility(View.VISIBLE);
    }

    @Override
    public void setFloatWindowVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden float window takes no layout space.
        floatWindow.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
