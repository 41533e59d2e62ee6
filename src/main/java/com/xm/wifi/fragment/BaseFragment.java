/*
 * Template for fragments built from a layout id. onCreateView inflates getLayoutId() and keeps the
 * root. onViewCreated then injects the routed arguments, runs the init hooks, marks the view ready
 * and calls loadPage. Subclasses can read their @Autowired fields from initView on, because
 * injection runs first.
 */
package com.xm.wifi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Base of the Wi-Fi module's layout fragments: inflates getLayoutId(), fills the @Autowired fields
 * from the arguments (ARouter), then initView, initData, initEvents and loadPage once the view exists.
 * onBackPressed() answers whether the fragment used the back press.
 */
public abstract class BaseFragment extends android.support.v4.app.Fragment {
    protected boolean viewInitialized;
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ARouter.getInstance().inject(this);
        initView();
        initData();
        initEvents();
        // Set before loadPage so that an override can check it; it is never reset to false here.
        viewInitialized = true;
        loadPage();
    }

    public <T extends View> T findViewById(@IdRes int id) {
        // Returns null before onCreateView has run. The cast to T is unchecked, so a wrong type
        // fails where the result is used.
        return rootView == null ? null : rootView.findViewById(id);
    }

    public void loadPage() {
    }

    protected void initEvents() {
    }

    public boolean onBackPressed() {
        return false;
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();
}
