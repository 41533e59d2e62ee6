/*
 * Adapter listener: because the detailed show failure is routed to the no-argument form, a
 * subclass that overrides only onAdShowFailed() also receives failures that come with an
 * ErrorInfo.
 */
package com.xm.ark.adcore.ad.listener;

import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;

/**
 * An ad listener whose callbacks all do nothing; callers override the ones they need. A show
 * failure with its detail is also told as the plain onAdShowFailed().
 */
public class InteractionAdListener implements IAdListener2 {
    @Override
    public void onAdShowFailed(ErrorInfo errorInfo) {
        onAdShowFailed();
    }
}
