/*
 * Lets a wrapping listener hand back the app listener it forwards to.
 */
package com.xm.ark.adcore.core;

/**
 * A listener that wraps the app's own listener.
 */
public interface IAdListenerProxy extends IAdListener2 {

    IAdListener getSourceListener();
}
