/*
 * Template for fragments built on a binding object. onCreateView asks the subclass for the
 * binding, keeps it in binding and returns its root view through BindingRoot. onViewCreated then
 * runs the three init hooks in a fixed order. Subclasses can use binding from initView on, because
 * it is set before the view exists.
 */
package com.xm.wifi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.obraren.tool.base.BindingRoot;

/**
 * Base fragment over a view binding: inflateBinding in onCreateView, then initView, initData and
 * initListeners once the view exists. onBackPressed() answers whether the fragment used the back
 * press (the host activity asks it first).
 */
public abstract class BaseBindingFragment<VB> extends android.support.v4.app.Fragment {
    protected VB binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = inflateBinding(inflater, container);
        return BindingRoot.of(binding);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // The order matters, because initData and initListeners can rely on what initView set up.
        // All three run again each time the view is recreated.
        initData();
        initListeners();
    }

    protected <VM extends ViewModel> VM getViewModel(ViewModelStoreOwner owner, Class<VM> type) {
        // The owner sets the scope: the same owner and class return the same instance, so passing
        // the activity shares one ViewModel among its fragments.
        return new ViewModelProvider(owner).get(type);
    }

    public boolean onBackPressed() {
        return false;
    }

    protected abstract VB inflateBinding(@NonNull LayoutInflater inflater, ViewGroup container);

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListeners();
}
