// Stand-in for the UROI ad-attribution SDK's ad event builder (com.bytedance.uroi, not served; ad services are
// not rebuilt): holds the fields of one ad event.
package unnamed;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;

public class UroiEventBuilder {

    public final String slotId;
    public final UROIAdEnum.Operate operate;
    public final UROIAdEnum.ADN adPlatform;
    public final boolean show;
    public final String adId;
    public final String sdkVersion;
    public final String adMd5;
    public final UROIAdEnum.UnionType unionType;
    public final String price;

    private UroiEventBuilder(Builder b) {
        slotId = b.slotId;
        operate = b.operate;
        adPlatform = b.adPlatform;
        show = b.show;
        adId = b.adId;
        sdkVersion = b.sdkVersion;
        adMd5 = b.adMd5;
        unionType = b.unionType;
        price = b.price;
    }

    public static class Builder {
        private String slotId;
        private UROIAdEnum.Operate operate;
        private UROIAdEnum.ADN adPlatform;
        private boolean show;
        private String adId;
        private String sdkVersion;
        private String adMd5;
        private UROIAdEnum.UnionType unionType;
        private String price;

        public Builder setSlotId(String slotId) { this.slotId = slotId; return this; }
        public Builder setOperate(UROIAdEnum.Operate operate) { this.operate = operate; return this; }
        public Builder setAdPlatform(UROIAdEnum.ADN adPlatform) { this.adPlatform = adPlatform; return this; }
        public Builder setShow(boolean show) { this.show = show; return this; }
        public Builder setAdId(String adId) { this.adId = adId; return this; }
        public Builder setSdkVersion(String sdkVersion) { this.sdkVersion = sdkVersion; return this; }
        public Builder setAdMd5(String adMd5) { this.adMd5 = adMd5; return this; }
        public Builder setUnionType(UROIAdEnum.UnionType unionType) { this.unionType = unionType; return this; }
        public Builder setPrice(String price) { this.price = price; return this; }

        public UroiEventBuilder build() {
            return new UroiEventBuilder(this);
        }
    }
}
