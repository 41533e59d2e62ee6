/*
 * Base for the reward panels. The constructor keeps the listener and inflates the subclass layout.
 * Subclasses find views with findView and fill them in bindData, and callers attach getRootView to
 * the screen.
 */
package com.xm.ark.adcore.base.views.reward_dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.xm.ark.base.beans.AdModuleExcitationBean;

public abstract class RewardContainer {
    private final View rootView;
    RewardListener listener;

    public RewardContainer(Context context, ViewGroup parent, RewardListener listener) {
        this.listener = listener;
        // This runs inside the super constructor, so getLayoutId must not use subclass fields.
        // With attachToRoot false, the parent only supplies layout params.
        rootView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
    }

    @LayoutRes
    abstract int getLayoutId();

    /**
     * The cast is unchecked; asking for the wrong type fails at the caller's assignment.
     */
    public <T extends View> T findView(@IdRes int id) {
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    public <T extends ViewGroup> T getRootView() {
        return (T) rootView;
    }


    public abstract void bindData(AdModuleExcitationBean rewardBean);
}
