/*
 * Holds two public lists of pool positions: one for after a success and one for after an error.
 * Each entry is a full PositionConfigBean with pool fields added. The two subclasses add no
 * members; they exist so that each list has its own element type when parsed.
 */
package com.xm.ark.adcore.ad.data;

import java.util.List;

/**
 * The config of the high-eCPM ad pool: the pool positions to fill after a success and after an
 * error.
 */
public class HighEcpmPositionConfigBean {

    /**
     * Public fields with no accessors; null until set.
     */
    public List<SuccessPositionConfigItem> successConfigs;

    public List<ErrorPositionConfigItem> errorConfigs;

    /**
     * One pool position: its strategy and its bid floor.
     */
    public static class HighEcpmPositionConfigItem extends PositionConfigBean {

        /**
         * Pool identity and the success flag; they stay null or false until set.
         */
        private String adPoolId;
        private String adPoolName;
        private boolean success;
        /**
         * Public with no accessors, like the outer lists.
         */
        public String errorMsg;
        /**
         * Null when no floor is given, so it can be told apart from 0.
         */
        public Double bidLimitEcpm;

        public String getAdPoolId() {
            return adPoolId;
        }

        public void setAdPoolId(String adPoolId) {
            this.adPoolId = adPoolId;
        }

        public String getAdPoolName() {
            return adPoolName;
        }

        public void setAdPoolName(String adPoolName) {
            this.adPoolName = adPoolName;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }
    }

    /**
     * An empty subclass; its type alone marks an entry as belonging to successConfigs.
     */
    public static class SuccessPositionConfigItem extends HighEcpmPositionConfigItem {
    }

    public static class ErrorPositionConfigItem extends HighEcpmPositionConfigItem {
    }
}
