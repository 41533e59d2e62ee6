/*
 * Declares the event callbacks of one ad position. Each has an empty default body, so an
 * implementation reacts only to the events it overrides and ignores the rest.
 */
package com.xm.ark.adcore.core;

/**
 * Callbacks of one ad position (load, show, click, close, video and reward events).
 * Every callback is optional: implementations override the ones they need.
 */
public interface IAdListener {

    default void onAdLoaded() {
    }

    default void onAdFailed(String msg) {
    }

    default void onAdShowed() {
    }

    default void onAdShowFailed() {
    }

    default void onAdClicked() {
    }

    default void onAdClosed() {
    }

    default void onVideoFinish() {
    }

    default void onRewardFinish() {
    }

    default void onSkippedVideo() {
    }

    default void onStimulateSuccess() {
    }
}
