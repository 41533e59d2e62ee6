/*
 * Plain data holder for preload settings: a queue size and a list of position entries, each entry
 * pairing an adPosId with a vAdPosId. Both toString methods join the field values into one
 * readable string.
 */
package com.xm.ark.adcore.ad.data;

import java.util.List;

/**
 * The app's preload config: how many positions load at once and which positions to preload.
 */
public class PreLoadBean {

    public int adLoadQueueSize;

    public List<AdConfigBean> positionList;

    @Override
    public String toString() {
        return "PreLoadBean{adLoadQueueSize=" + adLoadQueueSize + ", positionList=" + positionList + '}';
    }

    public static class AdConfigBean {

        public String adPosId;

        public String vAdPosId;

        @Override
        public String toString() {
            return "AdConfigBean{adPosId=" + adPosId + ", vAdPosId=" + vAdPosId + '}';
        }
    }
}
