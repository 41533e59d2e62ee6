/*
 * Base class that ties a loader to an Activity's lifecycle. preDoShow registers a single observer
 * with LifecycleObservables, first removing any earlier registration. That observer forwards each
 * lifecycle event through a private handler to an overridable hook that does nothing by default.
 * postDoShow can also pass removeObserver to NativeViewWatcher for the ad container when the sort
 * value appears in the given priority array. The observer is created lazily and reused, so
 * registering and unregistering work on the same instance.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleObserver;

import com.xm.ark.adcore.ad.controller.NativeViewWatcher;
import com.xm.ark.adcore.ad.lifecycle.AutoUnregisterLifeObserver;
import com.xm.ark.adcore.ad.lifecycle.LifecycleObservables;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringLookup;

/**
 * 配合LifecycleObservables使用，分发调用回调，和保存Observable
 */
public abstract class LifeCycleLoader {

    /**
     * Used as the tag only when this object is not an AdLoader; AdLoader instances supply their
     * own AD_LOG_TAG instead.
     */
    private String TAG = StringLookup.decode("");

    protected LifecycleObservables.Registration observable;
    protected LifecycleObserver lifecycleObserver;

    private void handlerOnCreate() {
        tag();
        String message = this + StringLookup.decode("");
        onCreate();
    }


    private void handlerOnStart() {
        tag();
        String message = this + StringLookup.decode("");
        onStart();
    }

    private void handlerOnResume() {
        tag();
        String message = this + StringLookup.decode("");
        onResume();
    }

    private void handlerOnPause() {
        tag();
        String message = this + StringLookup.decode("");
        onPause();
    }

    private void handlerOnStop() {
        tag();
        String message = this + StringLookup.decode("");
        onStop();
    }

    private void handlerOnDestroy() {
        tag();
        String message = this + StringLookup.decode("");
        onDestroy();
    }

    /**
     * Prefers the loader's tag, so lifecycle traces from AdLoader subclasses carry the loader's
     * identity.
     */
    private String tag() {

        if (this instanceof AdLoader) {
            return ((AdLoader) this).AD_LOG_TAG;
        } else {
            return TAG;
        }

    }
    /**
     * 添加广告是否复用展示，移除生命周期监听的特殊处理
     */
    protected void checkAndRemoveInSpecialType(ViewGroup adContainer,
                                               int sortValue, AdSourceType[] adSourceTypePriority) {
        // Matching compares sortValue with each type's int from getType(). An empty priority array
        // finds no match, so nothing is watched.
        boolean foundResult = false;
        for (AdSourceType adSourceType : adSourceTypePriority) {
            if (adSourceType.getType() == sortValue) {
                foundResult = true;
                break;
            }
        }

        if (foundResult && adContainer != null) {

            // Hands removeObserver to NativeViewWatcher as the callback for this container, with
            // null as the second argument.
            NativeViewWatcher.watch(
                    adContainer, null, this::removeObserver);
        }
    }

    protected LifecycleObserver getLifecycleObserver() {
        // Lazy creation keeps exactly one observer per loader. Unregistering depends on this,
        // because it must pass the same instance that was registered.
        if (lifecycleObserver == null) {
            lifecycleObserver = new AutoUnregisterLifeObserver() {
                @Override
                public void onCreate() {
                    LifeCycleLoader.this.handlerOnCreate();
                }

                @Override
                public void onStart() {
                    LifeCycleLoader.this.handlerOnStart();
                }

                @Override
                public void onResume() {
                    LifeCycleLoader.this.handlerOnResume();
                }

                @Override
                public void onPause() {
                    LifeCycleLoader.this.handlerOnPause();
                }

                @Override
                public void onStop() {
                    LifeCycleLoader.this.handlerOnStop();

                }

                @Override
                public void onDestroyed() {
                    // The base observer's destroy callback is named onDestroyed; here it maps to
                    // this class's onDestroy hook.
                    LifeCycleLoader.this.handlerOnDestroy();
                }
            };
        }
        return lifecycleObserver;
    }

    protected void postDoShow(ViewGroup adContainer, int sortValue,
                              AdSourceType[] adSourceTypePriority) {

        checkAndRemoveInSpecialType(adContainer, sortValue, adSourceTypePriority);

    }

    protected void onStart() {
    }

    protected void onResume() {
    }


    protected void onPause() {

    }

    protected void onStop() {
    }


    protected void onCreate() {
    }

    protected void onDestroy() {
    }


    /**************************************** 生命周期管理 ****************************************/

    protected void preDoShow(Activity presentAct) {
        reInitObservable(presentAct);//自动移除，注册
    }

    /**
     * 重新注册activity的生命周期监听
     */
    protected void reInitObservable(Activity presentAct) {
        // Removing first keeps the observer from staying attached to an earlier Activity when the
        // loader is shown again.
        removeObserver();
        // A null or destroyed Activity gets no registration, so no lifecycle hooks fire for it.
        if (presentAct != null && !presentAct.isDestroyed()) {
            observable = LifecycleObservables.register(presentAct, getLifecycleObserver());
        }
    }

    protected void removeObserver() {
        if (observable != null) {
            StringLookup.decode("");

            // Unregisters the same lazily created observer; the observable field itself is left as
            // is.
            observable.unregister(getLifecycleObserver());
        }
    }
}
