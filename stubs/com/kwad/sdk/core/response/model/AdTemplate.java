// Stand-in for the Kuaishou ad SDK (com.kwad.sdk, not served; ad services are not rebuilt): it loads no ad.
package com.kwad.sdk.core.response.model;

import java.util.ArrayList;
import java.util.List;

/** An ad answer: its ads' data. */
public class AdTemplate {
    public List<AdInfo> adInfoList = new ArrayList<>();
}
