/*
 * Listener for an extended ad's life cycle. It covers load, show, click and close, show failure
 * with or without ErrorInfo, and video and reward completion events.
 */
package com.xm.ark.ext;

import com.xm.ark.adcore.core.bean.ErrorInfo;

/**
 * AdWorkerExt 的广告回调
 */
public interface IAdListenerExt {

    void onAdLoaded();

    void onAdFailed(String msg);

    void onAdShowed();

    void onAdClicked();

    void onAdClosed();

    void onAdShowFailed(ErrorInfo errorInfo);

    void onAdShowFailed();

    void onVideoFinish();

    void onRewardFinish();

    void onStimulateSuccess();

    void onSkippedVideo();
}
