// Stand-in for com.sdk.engine.AIDCallBack (risk-control AID SDK, not served): the uuid answer.
package com.sdk.engine;

public interface AIDCallBack {
    void onFinish(String id, int code);
}
