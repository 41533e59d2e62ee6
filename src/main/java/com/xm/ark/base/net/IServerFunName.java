/*
 * Holds the service-name strings that network code shares. Each constant is computed once by
 * StringLookup.lookup, at the moment the interface is first initialized.
 */
package com.xm.ark.base.net;

import com.obraren.step_obraren.StringLookup;

/**
 * Interface fields are implicitly public static final, so every class that refers to one reads the
 * same value and cannot reassign it.
 */
public interface IServerFunName {
    String MAIN_SERVICE = StringLookup.lookup("");
    String NEWS_SERVICE = StringLookup.lookup("");
    String SHENCE_SERVICE = StringLookup.lookup("");
    String CONFIG_SERVICE = StringLookup.lookup("");
    String ADP_SERVICE = StringLookup.lookup("");
    String ADP_ASSIST_SERVICE = StringLookup.lookup("");
    String ACTIVITY = StringLookup.lookup("");
    String OPEN_SERVICE = StringLookup.lookup("");
    String CURRENCY_SERVICE = StringLookup.lookup("");
    String ACCOUNT_SERVICE = StringLookup.lookup("");

    String COMMERCE_SDK_SERVICE = StringLookup.lookup("");
    String COMMERCE_COMMON_SERVICE = StringLookup.lookup("");
    String COMMERCE_ATTRIBUTION_SERVICE = StringLookup.lookup("");
    String COMMERCE_DISTRIBUTED_SERVICE = StringLookup.lookup("");
    String COMMERCE_PAY_SERVICE = StringLookup.lookup("");
    String COMMERCE_SHENCE_SERVICE = StringLookup.lookup("");
    String COMMERCE_COIN_SERVICE = StringLookup.lookup("");
    String COMMERCE_OPEN_SERVICE = StringLookup.lookup("");
    String COMMERCE_CONTENT_SERVICE = StringLookup.lookup("");
    String COMMERCE_XMUSTANG_SERVICE = StringLookup.lookup("");
    String COMMERCE_DATA_SERVICE = StringLookup.lookup("");
    String COMMERCE_LINK_SERVICE = StringLookup.lookup("");
}
