/*
 * Holds the server request paths for the withdraw feature, grouped under INetPath. Each path is a
 * constant fixed once, when the interface is first initialized, from the value StringLookup.lookup
 * returns.
 */
package com.xm.ark.support.functions.withdraw.data;

import com.obraren.step_obraren.StringLookup;

public interface IWithdrawConstants {

    interface INetPath {
        /**
         * 提现请求URL
         */
        String WITHDRAW = StringLookup.lookup("");

        String WITHDRAW_OUTSIDE_TASKS = StringLookup.lookup("");
        String WITHDRAW_OUTSIDE = StringLookup.lookup("");
        String WITHDRAW_CUSTOMIZE_WITH_DRAW_APPLY = StringLookup.lookup("");

        String POINTS_WITHDRAW_PAGE = StringLookup.lookup("");
        String POINTS_WITHDRAW_PAGE2 = StringLookup.lookup("");
        String POINTS_WITHDRAW_WITH_DRAW_APPLY = StringLookup.lookup("");

    }
}
