/*
 * The contract the main screen calls: set up, reload the tabs, build one fragment per tab bean,
 * react to tab selection and clicks, open ad tabs, show a float window and fetch the guide reward.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.quavafen.stepaward.module.main.bean.MainTabBean;

import java.util.ArrayList;
import java.util.List;

/**
 * What the main screen asks of its tab presenter.
 */
public interface MainPresenter {
    void initialize();

    void refreshTabs(boolean forceRefresh);

    ArrayList<Fragment> createTabFragments(List<MainTabBean> tabs);

    void onTabSelected(int index);

    boolean handleTabClick(Context ctx, int type);

    boolean tryOpenAdTab(MainTabBean item, Context ctx);

    void showFloatWindowFor(String frag);

    void fetchGuideReward();
}
