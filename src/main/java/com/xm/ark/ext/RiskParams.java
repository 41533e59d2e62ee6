/*
 * Immutable holder of one flag fixed at construction; the no-argument constructor delegates with
 * true.
 */
package com.xm.ark.ext;

/**
 * 风控参数：是否启用风控 SDK（默认启用）
 */
public class RiskParams {

    private final boolean riskEnabled;

    public RiskParams() {
        this(true);
    }

    public RiskParams(boolean riskEnabled) {
        this.riskEnabled = riskEnabled;
    }

    public boolean isRiskEnabled() {
        return riskEnabled;
    }
}
