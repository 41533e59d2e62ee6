/*
 * Adds two more ad callbacks, both with empty defaults.
 */
package com.xm.ark.adcore.core;

import com.xm.ark.adcore.core.bean.EmptyBean;
import com.xm.ark.adcore.core.bean.ErrorInfo;

/**
 * Ad callbacks with the show-failure detail and the extra reward.
 */
public interface IAdListener2 extends IAdListener {

    /**
     * Overloads, not overrides, the no-argument onAdShowFailed, and neither default forwards to
     * the other.
     */
    default void onAdShowFailed(ErrorInfo errorInfo) {
    }

    default void onAdExtraReward(EmptyBean emptyBean) {
    }
}
