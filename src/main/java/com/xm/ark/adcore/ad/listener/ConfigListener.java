/*
 * Callback pair for a position-config request: onSuccess carries the PositionConfigBean, and
 * onFail carries an int code and a message.
 */
package com.xm.ark.adcore.ad.listener;

import com.xm.ark.adcore.ad.data.PositionConfigBean;

/**
 * Answer of a position-config request.
 */
public interface ConfigListener {

    void onSuccess(PositionConfigBean positionConfigBean);

    void onFail(int code, String msg);
}
