/*
 * Builds a protobuf AdConfigResp and converts it with PositionConfigParser.parse. It stores the
 * result in AdCacheStore under a position id and reads it back, checking that scalar fields, the
 * ad config list and the bid configs survive the round trip. A second save of the same answer,
 * with limitStg and ecpmLimit set, shows that the eCPM limit is taken from the answer and that no
 * strategy id is kept for that position.
 */
package com.xm.ark.adcore.ad.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.pb.AdConfigProto;
import com.xm.ark.adcore.ad.loader.cache.AdCacheStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A position's strategy answer below the fetch's stop (NetSeverUtils.getHost3, README): parsed as
 * PositionConfigNetController.requestAdConfig parses it, saved as PositionConfigController saves a new strategy,
 * and read back from the cache, whose strategy id the next request sends as preStgId unless the server limits it.
 */
@RunWith(RobolectricTestRunner.class)
public class PositionConfigParserTest {

    /**
     * Builds one config item with a fixed platform string, the given ad id and priority, and no
     * third eCPM, so the parser's handling of an absent eCPM can be checked.
     */
    private static AdConfigProto.AdConfigItem item(String adId, int priority) {
        return AdConfigProto.AdConfigItem.newBuilder().setAdId(adId).setAdPlatform("CSJ").setPriorityS(priority).build();
    }

    @Test
    public void aParsedStrategyIsCachedAndItsIdSentWithTheNextRequest() {
        AdConfigProto.AdConfigResp answer = AdConfigProto.AdConfigResp.newBuilder()
                .setStgId("stg-7").setAdPositionType(2).setShowLimit(3)
                .addAdConfig(item("a1", 1)).addAdConfig(item("a2", 2))
                .addBidConfigs(AdConfigProto.AdConfigItem.newBuilder(item("b1", 0)).setThirdEcpm(12.5))
                .build();
        // The assertions read the bean loaded from the cache, not the parsed one, so they cover
        // the stored form as well as the parse.
        PositionConfigBean parsed = PositionConfigParser.parse(answer);
        AdCacheStore.savePositionConfig("pos-1", parsed);

        PositionConfigBean cached = AdCacheStore.loadPositionConfig("pos-1");
        assertEquals("stg-7", cached.getStgId());
        assertEquals(2, cached.getAdPositionType());
        assertEquals(3, cached.getShowLimit());
        // With no ecpm limit in the answer, the limit reads as Integer.MAX_VALUE rather than 0.
        assertEquals(Integer.MAX_VALUE, cached.getEcpmLimit());
        assertEquals(2, cached.getAdConfig().size());
        assertEquals("a2", cached.getAdConfig().get(1).getAdId());
        assertEquals(2, cached.getAdConfig().get(1).getPriorityS());
        // An item with no third eCPM in the protobuf comes back null, not 0, so the boxed getter
        // tells unset apart from zero.
        assertNull(cached.getAdConfig().get(0).getThirdEcpm());
        assertEquals(12.5, cached.getBidConfigs().get(0).getThirdEcpm(), 0);
        assertEquals("stg-7", AdCacheStore.getStrategyId("pos-1"));

        // newBuilder(answer) copies the first answer, so the only differences are limitStg "1" and
        // ecpmLimit 40.
        AdCacheStore.savePositionConfig("pos-2", PositionConfigParser.parse(
                AdConfigProto.AdConfigResp.newBuilder(answer).setLimitStg("1").setEcpmLimit(40).build()));
        assertEquals(40, AdCacheStore.loadPositionConfig("pos-2").getEcpmLimit());
        // With limitStg "1" the store keeps no strategy id for pos-2, even though the answer still
        // carries stg-7.
        assertNull(AdCacheStore.getStrategyId("pos-2"));
    }
}
