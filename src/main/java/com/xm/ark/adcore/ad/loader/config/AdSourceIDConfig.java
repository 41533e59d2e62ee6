/*
 * Maps one ad platform's credential entry from JSON through fastjson field names, and exposes it
 * either as a fixed three-item credential list or as a labelled string.
 */
package com.xm.ark.adcore.ad.loader.config;


import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.obraren.step_obraren.StringLookup;

import java.util.ArrayList;
import java.util.List;

public class AdSourceIDConfig {

    /**
     * These are the two bidding mode codes that bidType can be compared against; no other codes
     * are defined here.
     */
    public static final int BIDDING_MODE_S2S = 1;
    public static final int BIDDING_MODE_C2S = 2;
    /**
     * 平台类型
     */
    @JSONField(name = "platform")
    public String platform;

    @JSONField(name = "appId")
    public String appId;

    @JSONField(name = "appKey")
    public String appKey;

    @JSONField(name = "appSecretKey")
    public String appSecret;

    /**
     * Initialised to BIDDING_MODE_C2S (2), so an entry whose JSON omits bidType keeps that mode
     * instead of reading 0.
     */
    @JSONField(name = "bidType")
    public int bidType = BIDDING_MODE_C2S;

    /**
     * The order is fixed as appId, appKey, appSecret, so callers can read positions 0 to 2; the
     * list always has three entries, and a missing field stays there as a null element.
     */
    public List<String> toList() {
        List<String> idList = new ArrayList<>();
        idList.add(appId);
        idList.add(appKey);
        idList.add(appSecret);
        return idList;
    }

    @NonNull
    @Override
    public String toString() {
        // Null fields print as the text null through string concatenation, and bidType is appended
        // without the closing quote used after the string fields.
        return StringLookup.decode("") + platform + "'" +
                StringLookup.decode("") + appId + "'" +
                StringLookup.decode("") + appKey + "'" +
                StringLookup.decode("") + appSecret + "'" +
                StringLookup.decode("") + bidType +
                "}";
    }
}
