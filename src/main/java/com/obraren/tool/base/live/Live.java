/*
 * Adds nothing over MutableLiveData; the one-argument constructor starts it holding a value
 * instead of none.
 */
package com.obraren.tool.base.live;

import androidx.lifecycle.MutableLiveData;

/** The app's observable value: a MutableLiveData. */
public class Live<T> extends MutableLiveData<T> {
    public Live() {
    }

    public Live(T value) {
        super(value);
    }
}
