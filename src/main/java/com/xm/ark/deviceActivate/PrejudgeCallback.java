/*
 * Single-method callback that hands a prejudge result bean back to the caller.
 */
package com.xm.ark.deviceActivate;

/**
 * 自然量预判结果回调
 */
public interface PrejudgeCallback {

    void onResult(PrejudgeNatureBean bean);
}
