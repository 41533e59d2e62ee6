// Stand-in for com.sdk.engine.IDParams (risk-control AID SDK, not served): the ids the app hands the engine.
package com.sdk.engine;

public abstract class IDParams {
    public abstract String getOaid();
}
