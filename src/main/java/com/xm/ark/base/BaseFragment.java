/*
 * Base fragment that delays inflating its real layout until it is both attached to a created
 * activity and visible. onCreateView returns an empty FrameLayout placeholder; once both
 * conditions hold, delayInflater fills it from getLayoutId, then initView and initData run, and
 * mIsInitData limits this to one time. onActivityCreated and setUserVisibleHint each check the
 * conditions, so whichever event arrives last starts setup. The class also provides a lazily
 * created loading dialog, page-show statistics and Sensors Analytics lifecycle tracking.
 */
package com.xm.ark.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.statistics.AdStatisticsManager;
import com.xm.ark.utils.DialogUtils;

public abstract class BaseFragment extends Fragment {
    protected ViewGroup mRootView;
    protected Dialog loadingDialog;
    protected boolean mIsCreateView;
    /**
     * Guards the lazy setup so layout, views and data are initialised only once per fragment
     * instance.
     */
    protected boolean mIsInitData;
    protected boolean mIsActivityCreated;
    private boolean mIsDestroy;
    private String mName;
    private String mEnterFrom;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
//设置父类中的inflate的view不能为空
        if (mRootView == null) {
            // Falls back to the scene ad service's application context when no inflater is passed.
            Context context = inflater != null ? inflater.getContext() : ModuleService.getService(IModuleSceneAdService.class).getApplicationContext();
            // The placeholder is created once and the same instance is returned on later calls.
            mRootView = new FrameLayout(context);
        }
        mIsCreateView = true;
        return mRootView;
    }

    public BaseFragment setEnterFrom(String mEnterFrom) {
        this.mEnterFrom = mEnterFrom;
        return this;
    }

    protected abstract void initView();

    protected abstract void initData();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mIsActivityCreated = true;
        // Example: a fragment that is not yet visible has getUserVisibleHint false here, so setup
        // waits for setUserVisibleHint; only this path reports the page-show statistic.
        if (mIsCreateView && !mIsInitData && getUserVisibleHint()) {
            delayInflater();
            initView();
            initData();
            mIsInitData = true;
            statisticsPageShow();
        }
    }

    protected String getStatisticsPageName() {
        return null;
    }

    protected void statisticsPageShow() {
        // Nothing is reported unless a subclass overrides getStatisticsPageName; mEnterFrom, set
        // through setEnterFrom, is staged as a pending extra before the report.
        if (!TextUtils.isEmpty(getStatisticsPageName())) {
            if (!TextUtils.isEmpty(mEnterFrom)) {
                AdStatisticsManager.setPendingExtra(mEnterFrom);
            }
            AdStatisticsManager.getInstance(getContext()).reportAndUpload(getStatisticsPageName());
        }
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 视图与数据延迟到可见时再初始化
        if (mIsCreateView && mIsActivityCreated && !mIsInitData) {
            delayInflater();
            initView();
            initData();
            mIsInitData = true;
        }
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    private void delayInflater() {
        if (mRootView != null) {
            // Clears the placeholder first, then inflates getLayoutId with attachToRoot true, so
            // the layout's root becomes a child of mRootView.
            mRootView.removeAllViews();
            LayoutInflater.from(mRootView.getContext()).inflate(getLayoutId(), mRootView, true);
        }
    }

    protected abstract int getLayoutId();

    /**
     * 返回键回调
     *
     * @return 是否处理返回事件
     */
    public boolean onBackPressed() {
        // The default false means this fragment does not consume the back press.
        return false;
    }

    /**
     * Searches inside mRootView only; it returns null before onCreateView builds the placeholder,
     * and views of the real layout exist only after delayInflater.
     */
    public <T extends View> T findViewById(@IdRes int id) {
        if (mRootView != null) {
            return mRootView.findViewById(id);
        }
        return null;
    }

    protected boolean isDestroy() {
        return mIsDestroy;
    }

    @Override
    public void onDestroy() {
        mIsDestroy = true;
        super.onDestroy();
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getTabName() {
        return mName;
    }


    /**
     * Built on the host activity, so it needs the fragment to be attached.
     */
    protected Dialog createDialog() {
        return DialogUtils.createProcessDialog(getActivity());
    }

    protected boolean isLoadingDialogShow() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    public void showLoadingDialog() {
        // Dropped after onDestroy, when the host may already be gone.
        if (mIsDestroy) {
            return;
        }
        if (null == loadingDialog) {
            loadingDialog = createDialog();
        }
        if (!isLoadingDialogShow()) {
            loadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (null != loadingDialog) {
            // The dialog is kept after dismissing, so the next showLoadingDialog reuses it.
            loadingDialog.dismiss();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
}
