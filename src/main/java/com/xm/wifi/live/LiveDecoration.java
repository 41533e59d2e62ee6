package com.xm.wifi.live;

import androidx.lifecycle.MutableLiveData;

/** The Wi-Fi module's observable value: a MutableLiveData. */
public class LiveDecoration<T> extends MutableLiveData<T> {
}
