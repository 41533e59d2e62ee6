/*
 * Gives tab fragments two hooks: initData after every view creation, and lazyLoad once per
 * fragment instance, on its first resume.
 */
package com.quavafen.stepaward.base.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base of the app's tab fragments: initData() once the view exists, lazyLoad() on the first resume.
 * loadData() is a hook for subclasses that load on request; the base never calls it.
 */
public abstract class BaseFragment extends android.support.v4.app.Fragment {
    /**
     * Never reset, so lazyLoad does not run again when the view is rebuilt or the fragment resumes
     * later.
     */
    private boolean lazyLoaded;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!lazyLoaded) {
            lazyLoaded = true;
            lazyLoad();
        }
    }

    public void initData() {
    }

    public void lazyLoad() {
    }

    public void loadData() {
    }
}
