// Stand-in for com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum (ad-attribution SDK, not served;
// ad services are not rebuilt): the names of ad operations, ad networks and union types.
package com.bytedance.uroi.sdk.stats.sdk.ad.enums;

public final class UROIAdEnum {

    private UROIAdEnum() {
    }

    public enum Operate {
        ad_request, ad_fill, ad_show, ad_click
    }

    public enum ADN {
        bytedance_pangle, gdt, baidu, other
    }

    public enum UnionType {
        waterfall_target, unknown_price
    }
}
