/*
 * Checks MainViewModel.handleShortcut on its own, using three tab beans and a ViewPager whose
 * adapter makes one blank view per tab, starting on page 1. A shortcut whose tab path is found in
 * a tab's url moves the pager to that tab. The Wi-Fi widget goes to page 0, and a null shortcut
 * leaves page 1.
 */
package com.quavafen.stepaward.module.main;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quavafen.stepaward.business.shortcut.ShortcutParcel;
import com.quavafen.stepaward.business.shortcut.ShortcutType;
import com.quavafen.stepaward.module.main.bean.MainTabBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** MainViewModel.handleShortcut: the tab a shortcut or widget selects. */
@RunWith(RobolectricTestRunner.class)
public class MainViewModelTest {
    /**
     * Only index 2 has a url holding "traffic", and index 1 has a null url, so a match can only
     * mean page 2 and the search must get past the null.
     */
    private final List<MainTabBean> tabs = new ArrayList<>();
    private ViewPager vpMain;

    private static MainTabBean tab(String url) {
        MainTabBean bean = new MainTabBean();
        bean.setUrl(url);
        return bean;
    }

    @Before
    public void setUp() {
        tabs.add(tab("steps"));
        tabs.add(tab(null));
        tabs.add(tab("page/traffic"));
        vpMain = new ViewPager(RuntimeEnvironment.getApplication());
        // The adapter only has to report a count of three, so setCurrentItem accepts indexes 0 to
        // 2; the pages are plain views.
        vpMain.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Page 1 is neither test's target, so every move shows.
        vpMain.setCurrentItem(1);
    }

    @Test
    public void shortcutSelectsTheTabWhoseUrlHoldsItsTabPath() {
        new MainViewModel().handleShortcut(
                new ShortcutParcel(ShortcutType.SHORTCUT_RED_PACKET, "red packet", "", "traffic", -1), tabs, vpMain);
        assertEquals(2, vpMain.getCurrentItem());
    }

    @Test
    public void wifiWidgetSelectsTheFirstTab() {
        // The widget carries the same "traffic" path yet lands on 0, so its type decides the tab.
        new MainViewModel().handleShortcut(
                new ShortcutParcel(ShortcutType.WIDGET_WIFI, "wifi", "", "traffic", -1), tabs, vpMain);
        assertEquals(0, vpMain.getCurrentItem());
    }

    @Test
    public void noShortcutKeepsTheTab() {
        new MainViewModel().handleShortcut(null, tabs, vpMain);
        assertEquals(1, vpMain.getCurrentItem());
    }
}
