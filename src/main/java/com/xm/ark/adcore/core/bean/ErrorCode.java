/*
 * Holds integer codes and message strings for ad show and load errors. @Keep stops code shrinkers
 * from removing or renaming the annotated codes.
 */
package com.xm.ark.adcore.core.bean;

import androidx.annotation.Keep;

import com.obraren.step_obraren.StringLookup;

@Keep
    public class ErrorCode {

    @Keep
    public static final int SCENEAD_AD_SHOW_UNKNOWN_ERROR = -500;

    @Keep
    public static final int SCENEAD_AD_SHOW_IS_HAS_SHOW = 503;

    @Keep
    public static final int SCENEAD_AD_SHOW_IS_LOADING = 506;

    @Keep
    public static final int SCENEAD_AD_SHOW_CODE_ERROR = 507;


    public static final String SCENEAD_AD_SHOW_IS_HAS_SHOW_MSG =  StringLookup.decode("");

    public static final String SCENEAD_AD_LOAD_ALL_AD_FAIL_MSG =  StringLookup.decode("");

    public static final String SCENEAD_AD_LOAD_TIMEOUT_MSG =  StringLookup.decode("");

    /**
     * The _UPLOAD variants are separate message constants for the timeout and all-failed cases.
     */
    public static final String SCENEAD_AD_LOAD_TIMEOUT_MSG_UPLOAD = StringLookup.decode("");

    public static final String SCENEAD_AD_LOAD_ALL_AD_FAIL_MSG_UPLOAD = StringLookup.decode("");


}
