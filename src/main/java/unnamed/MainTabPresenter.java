/*
 * Presenter for the main tabbed screen: it fetches the tab list through MainTabRepository, stores
 * each non-null result as JSON in MainCacheDataModel and reads that cache back when the request
 * fails. Lists are handed to MainView through BackgroundExecutor.post, with the destroyed flag
 * checked both before and after the hand-off. createTabFragments turns each tab's type and id into
 * a fragment and records the positions that onTabSelected later compares against. The floating
 * window is skipped while either PrefsCache flag is set; otherwise FloatWindowController config
 * decides whether it shows.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.quavafen.stepaward.base.utils.ToastUtils2;
import com.quavafen.stepaward.base.utils.ext.RouterExKt;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowABBean;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowController;
import com.quavafen.stepaward.business.net.bean.abtest.ABTestMyViewPopUpsInfo;
import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo;
import com.quavafen.stepaward.business.utils.TabVisibilityFlags;
import com.quavafen.stepaward.business.web.fake.NewFakeFragment;
import com.quavafen.stepaward.module.dialog.guide.GuideRewardUtils;
import com.quavafen.stepaward.module.dialog.sign.SignTimerController;
import com.quavafen.stepaward.module.fragment.EmptyFragment;
import com.quavafen.stepaward.module.fuli.fragment.DynamicFuLiFragment;
import com.quavafen.stepaward.module.fuli.fragment.FuLiFragment;
import com.quavafen.stepaward.module.main.bean.MainTabBean;
import com.quavafen.stepaward.module.main.model.MainCacheDataModel;
import com.quavafen.stepaward.module.main.model.MainTabRepository;
import com.quavafen.stepaward.module.main.view.MainView;
import com.quavafen.stepaward.module.mine.MineFrag;
import com.xm.ark.adcore.core.AdCoreHelper;
import com.xm.wifi.web.component.ClientCommonWebFragment;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.response.IResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainTabPresenter implements MainPresenter {

    /**
     * Nullable; the float-window paths check it before use.
     */
    @Nullable
    private MainView mainView;

    @Nullable
    private Context context;
    /**
     * Set only when a cached list is parsed, then passed to MainView.setTabs alongside each list.
     */
    private boolean hasTabs;
    /**
     * Volatile so a second initialize call sees the first one's flag and returns early.
     */
    private volatile boolean initialized;

    private final MainCacheDataModel cacheModel;
    /**
     * Checked in dispatchTabs and again inside the posted task, so a list that arrives after
     * teardown is dropped.
     */
    private boolean destroyed;
    private boolean firstLoad = true;

    /**
     * Positions in the sorted tab list; -1 means no matching tab was built. homeTabIndex starts at
     * 0 instead.
     */
    private int fuLiTabIndex = -1;
    private int mineTabIndex = -1;
    private int homeTabIndex = 0;

    /**
     * The cache model is built on the application context so it does not hold the caller's
     * context.
     */
    public MainTabPresenter(Context ctx, MainView view) {
        this.context = ctx;
        this.cacheModel = new MainCacheDataModel(ctx.getApplicationContext());
        this.mainView = view;
        this.destroyed = false;
    }

    /**
     * forceRefresh becomes allowFallback in requestTabs, so the toast on failure appears only for
     * forced refreshes; successful lists are always dispatched.
     */
    public void refreshTabs(boolean forceRefresh) {
        requestTabs(forceRefresh, true);
    }

    /**
     * Runs once per presenter: tabs are requested first, then pop-up info, task helper setup and
     * the float window check.
     */
    public void initialize() {
        if (context == null || initialized) {
            return;
        }
        initialized = true;
        refreshTabs(false);
        fetchPopUpInfo();
        MainTaskHelper.init();
        initFloatWindow();
    }

    /**
     * Example: if createTabFragments stored fuLiTabIndex 2, selecting index 2 sets fuLiTabSelected
     * true and tells the sign timer its tab is visible.
     */
    public void onTabSelected(int index) {
        TabVisibilityFlags.fuLiTabSelected = (index == fuLiTabIndex);
        TabVisibilityFlags.homeTabSelected = (index == homeTabIndex);
        SignTimerController.getInstance(context).setSignTabVisible(TabVisibilityFlags.fuLiTabSelected);
    }

    /**
     * Saves the pop-up flag and count on success; a failure leaves the previous cached values
     * untouched.
     */
    public void fetchPopUpInfo() {
        AbTestRequester.requestMyViewPopUps(new IResponse<ABTestMyViewPopUpsInfo>() {
            @Override
            public void onSuccess(ABTestMyViewPopUpsInfo info) {
                cacheModel.savePopUpsInfo(info.isPopUps(), info.getNum());
            }

            @Override
            public void onFailure(String s, String msg) {
            }
        });
    }

    /**
     * Only type 6 is consumed, returning true so the caller skips normal tab switching.
     */
    public boolean handleTabClick(Context ctx, int type) {
        if (type == 6) {
            checkDeviceBrand(ctx);
            return true;
        }
        return false;
    }

    public boolean isDynamicTab(int type) {
        return type == 231;
    }

    /**
     * Either stored PrefsCache flag disables the float window; init must run before loadConfig so
     * the controller has a context.
     */
    public void initFloatWindow() {
        if (context == null
                || PrefsCache.getFlagValue()
                || PrefsCache.loadStoredFlag()) {
            return;
        }
        FloatWindowController ctrl = FloatWindowController.getInstance();
        ctrl.init(context);
        ctrl.loadConfig(ad -> checkFloatWindow(ctrl, ad));
    }

    public boolean shouldShowTabs() {
        return false;
    }

    /**
     * Unlike initFloatWindow, this does not call init and relies on the shared controller already
     * being set up.
     */
    public void showFloatWindowFor(String frag) {
        if (mainView == null || context == null) return;

        if (PrefsCache.getFlagValue()
                || PrefsCache.loadStoredFlag()) {
            return;
        }

        FloatWindowController ctrl = FloatWindowController.getInstance();
        ctrl.loadConfig(ad -> handleFloatWindow(ctrl, frag, ad));
    }

    /**
     * Types 5 and 6 count as redirect tabs; handleTabClick acts only on 6.
     */
    public boolean isRedirectTab(int type) {
        return type == 5 || type == 6;
    }

    /**
     * Sorts the caller's list in place, then builds one fragment per tab whose type and id are
     * recognised; unrecognised tabs are skipped. Recorded indices count every tab, including ones
     * that produce no fragment.
     */
    @Nullable
    public ArrayList<Fragment> createTabFragments(@Nullable List<MainTabBean> tabs) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        if (tabs == null) return null;

        // Returns 1 only when a's index is greater, otherwise -1; with indices 3 and 1, 3 compares
        // as greater, so the tab with index 1 comes first.
        Collections.sort(tabs, (a, b) -> (a != null && b != null && a.getIndex() > b.getIndex()) ? 1 : -1);

        for (int i = 0; i < tabs.size(); i++) {
            MainTabBean tab = tabs.get(i);
            Fragment frag = null;
            int tabType = tab.getType();

            // Type 1 selects a native screen by id, type 2 routes by URL, type 3 builds nothing
            // and type 4 gets an EmptyFragment.
            switch (tabType) {
                case 1:
                    switch (tab.getId()) {
                        case 31:
                            fuLiTabIndex = i;
                            frag = new DynamicFuLiFragment();
                            break;
                        // Id 0 marks the same position as both the home and the FuLi tab.
                        case 0:
                            fuLiTabIndex = i;
                            homeTabIndex = i;
                            frag = new FuLiFragment();
                            break;
                        case 3:
                        case 119:
                            mineTabIndex = i;
                            frag = new MineFrag();
                            break;
                        case 229:
                        case 231:
                            frag = ProviderRouter.getInstance().getCustomViewFragment();
                            break;
                        case 228:
                            frag = ProviderRouter.getInstance().getSecondCustomViewFragment();
                            break;
                        case 232:
                            frag = ProviderRouter.getInstance().getNewUserFragment();
                            break;
                        // The video tab opens on the channel the channel provider reports as last
                        // used.
                        case 164:
                            String lastChannel = ProviderRouter.getInstance().getChannelProvider().getLastChannel();
                            frag = ProviderRouter.getInstance().getVideoProvider().createVideoFragment(lastChannel);
                            break;
                    }
                    break;
                case 2:
                    // Checks run in order and the first match wins, so reordering the contains
                    // tests changes which route a URL takes; an empty URL falls back to
                    // NewFakeFragment.
                    String jump = tab.getUrl();
                    if (TextUtils.isEmpty(jump)) {
                        frag = new NewFakeFragment();
                        ((NewFakeFragment) frag).setUrl(tab.getUrl());
                    } else if (jump.contains(StringDecoder.decode(""))) {
                        frag = (Fragment) ARouter.getInstance().build(StringDecoder.decode("")).navigation();
                    } else if (jump.contains(StringDecoder.decode(""))) {
                        frag = (Fragment) ARouter.getInstance().build(StringDecoder.decode("")).navigation();
                    } else if (jump.contains(StringDecoder.decode(""))) {
                        frag = RouterExKt.navigateToFragment(StringDecoder.decode(""));
                    } else if (jump.contains(StringDecoder.decode(""))) {
                        frag = RouterExKt.navigateToFragment(StringDecoder.decode(""));
                    } else if (jump.contains(StringDecoder.decode(""))) {
                        frag = RouterExKt.navigateToFragment(StringDecoder.decode(""));
                    } else if (jump.contains(StringDecoder.decode(""))) {
                        frag = RouterExKt.navigateToFragment(StringDecoder.decode(""));
                    } else if (jump.contains(StringDecoder.decode(""))) {
                        frag = (ClientCommonWebFragment) ARouter.getInstance()
                                .build(StringDecoder.decode(""))
                                .withString(StringDecoder.decode(""), jump)
                                .navigation();
                    } else if (jump.startsWith(StringDecoder.decode(""))) {
                        try {
                            frag = (Fragment) ARouter.getInstance().build(Uri.parse(jump)).navigation();
                        } catch (Exception ignored) {
                        }
                    } else {
                        frag = new NewFakeFragment();
                        ((NewFakeFragment) frag).setUrl(tab.getUrl());
                    }
                    break;
                case 3:
                    break;
                case 4:
                    frag = new EmptyFragment();
                    break;
            }

            // Reuses any Bundle the router already set so its arguments survive, then adds the
            // tab's id, URL and title.
            if (frag != null) {
                Bundle args = frag.getArguments();
                if (args == null) {
                    args = new Bundle();
                }
                args.putInt(StringDecoder.decode(""), tab.getId());
                args.putString(StringDecoder.decode(""), tab.getUrl());
                args.putString(StringDecoder.decode(""), tab.getTitle());
                frag.setArguments(args);
                fragments.add(frag);
            }
        }

        return fragments;
    }

    /**
     * Only type 4 items open the launch page; a thrown exception is printed and reported as false
     * so the caller can handle the click.
     */
    public boolean tryOpenAdTab(@NonNull MainTabBean item, Context ctx) {
        if (item == null || item.getType() != 4) {
            return false;
        }

        try {
            AdCoreHelper.openLaunchPage(ctx, item.getStyle());
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    public int getFuLiTabIndex() {
        return fuLiTabIndex;
    }

    /**
     * Returns early when either PrefsCache flag is set or the guide is finished; otherwise the
     * view is prepared before the reward request is sent.
     */
    public void fetchGuideReward() {
        if (PrefsCache.getFlagValue()
                || PrefsCache.loadStoredFlag()) {
            return;
        }

        if (GuideRewardUtils.isFinishGuide()) {
            return;
        }

        mainView.prepareGuideReward();
        MainTabRepository.requestGuideReward(new IResponse<GuideRewardInfo>() {
            @Override
            public void onSuccess(GuideRewardInfo data) {
            }

            @Override
            public void onFailure(String s, String msg) {
            }
        });
    }

    private void checkDeviceBrand(@Nullable Context ctx) {
    }

    /**
     * Config that says hide ends the check; otherwise the visibility update is posted.
     */
    private void handleFloatWindow(FloatWindowController ctrl, String frag, FloatWindowABBean ad) {
        if (ctrl.shouldHide(ad)) {
            return;
        }

        BackgroundExecutor.post(() -> syncFloatWindowCheck(ctrl, ad, frag));
    }

    private void dispatchTabs(List<MainTabBean> items) {
        if (destroyed) return;
        BackgroundExecutor.post(() -> setTabsToView(items));
    }

    /**
     * Shows the window with the configured times value when the config allows it, otherwise hides
     * it.
     */
    private void updateFloatWindowState(FloatWindowController ctrl, FloatWindowABBean ad) {
        if (ctrl.shouldShow(ad)) {
            mainView.showFloatWindow(ad.getTimes());
        } else {
            mainView.setFloatWindowVisible(false);
        }
    }

    /**
     * When allowed, the window is visible on every screen except the one whose name matches the
     * decoded string; when not allowed, visibility is left unchanged.
     */
    private void syncFloatWindowCheck(FloatWindowController ctrl, FloatWindowABBean ad, String frag) {
        if (ctrl.shouldShow(ad)) {
            boolean needRedpack = !frag.equals(StringDecoder.decode(""));
            mainView.setFloatWindowVisible(needRedpack);
        }
    }

    /**
     * Bails out without a view, then mirrors handleFloatWindow but calls updateFloatWindowState.
     */
    private void checkFloatWindow(FloatWindowController ctrl, FloatWindowABBean ad) {
        if (mainView == null) return;

        if (ctrl.shouldHide(ad)) {
            return;
        }

        BackgroundExecutor.post(() -> updateFloatWindowState(ctrl, ad));
    }

    private void setTabsToView(List<MainTabBean> items) {
        if (destroyed) return;
        mainView.setTabs(items, hasTabs);
    }

    /**
     * A missing or empty cache delivers nothing; a parse error is printed and nothing is
     * dispatched.
     */
    private void loadCachedTabs() {
        if (cacheModel == null) return;

        String json = cacheModel.getTabCache();
        if (TextUtils.isEmpty(json)) return;

        try {
            List<MainTabBean> tabs = JSON.parseArray(json, MainTabBean.class);
            hasTabs = tabs != null && tabs.size() > 0;
            dispatchTabs(tabs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads and parses the cache through BackgroundExecutor.execute instead of in the network
     * callback.
     */
    private void loadTabsAsync() {
        BackgroundExecutor.execute(() -> loadCachedTabs());
    }

    /**
     * On success a non-null list is cached before dispatch so the fallback has data next time; on
     * failure the cached list is loaded instead.
     */
    private void requestTabs(boolean allowFallback, boolean shouldDispatch) {
        MainTabRepository.requestMainTabs(new IResponse<List<MainTabBean>>() {
            @Override
            public void onSuccess(List<MainTabBean> remoteTabs) {
                if (remoteTabs != null && cacheModel != null) {
                    cacheModel.saveTabCache(JSON.toJSONString(remoteTabs));
                }

                if (shouldDispatch) {
                    dispatchTabs(remoteTabs);
                }
            }

            @Override
            public void onFailure(String s, String msg) {
                loadTabsAsync();
                if (allowFallback) {
                    saveLaunchFlag();
                }
            }
        });
    }

    /**
     * Shows a toast with the decoded text; nothing is stored here.
     */
    private void saveLaunchFlag() {
        String flag = StringDecoder.decode("");
        ToastUtils2.showToast(context, flag);
    }

}
