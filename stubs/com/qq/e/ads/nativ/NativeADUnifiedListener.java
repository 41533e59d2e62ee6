// Stand-in for the GDT (Tencent) ad SDK (com.qq.e, not served; ad services are not rebuilt): it loads no ad.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

import java.util.List;

public interface NativeADUnifiedListener {
    void onADLoaded(List<NativeUnifiedADData> list);

    void onNoAD(AdError error);
}
