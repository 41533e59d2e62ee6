/*
 * Generic single-method supplier: get returns a value of type T.
 */
package com.xm.ark.adcore.core;

/**
 * Supplies a value on request (the app's current step name for the web bridge).
 */
public interface StepHandler<T> {

    T get();
}
