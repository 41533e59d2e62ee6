/*
 * onCreate builds the binding, installs its root as the content view, then runs initView before
 * initData. Both hooks therefore see a set binding field and existing views. A subclass must
 * override one of the two factory methods, because the default chain ends in an exception.
 */
package com.obraren.tool.base.activity;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.obraren.tool.base.BindingRoot;

/**
 * Base activity over a view binding: creates the binding, shows its root, then calls initView()
 * and initData(). Subclasses make the binding in createBinding (or inflateBinding: one method under
 * the two names its callers use).
 */
public abstract class AbstractActivity<VB> extends AppCompatActivity {
    protected VB binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = createBinding(getLayoutInflater());
        // The content must be set before initView, which reaches views through binding.
        setContentView(BindingRoot.of(binding));
        initView();
        initData();
    }

    protected VB createBinding(@NonNull LayoutInflater inflater) {
        return inflateBinding(inflater);
    }

    protected VB inflateBinding(@NonNull LayoutInflater inflater) {
        // Reached when a subclass overrides neither factory, so the activity fails at creation
        // instead of showing an empty screen.
        throw new IllegalStateException(getClass().getName() + " makes no binding");
    }

    protected abstract void initView();

    protected abstract void initData();
}
