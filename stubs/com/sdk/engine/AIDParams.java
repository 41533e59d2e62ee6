// Stand-in for com.sdk.engine.AIDParams (risk-control AID SDK, not served): the engine's start parameters.
package com.sdk.engine;

public class AIDParams {
    private IDParams idParams;

    public void setIDParams(IDParams idParams) {
        this.idParams = idParams;
    }
}
