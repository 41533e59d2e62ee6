// Stand-in for the Kuaishou ad SDK (com.kwad.sdk, not served; ad services are not rebuilt): it loads no ad.
package com.kwad.sdk.api.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks an int that names the kind of an extra reward. */
@Retention(RetentionPolicy.SOURCE)
public @interface KsExtraRewardType {
}
