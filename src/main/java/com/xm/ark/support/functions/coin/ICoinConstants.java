/*
 * Groups request-path strings for the coin feature inside a nested NetPath interface.
 */
package com.xm.ark.support.functions.coin;

import com.obraren.step_obraren.StringLookup;

/**
 * Package-private, so only classes in the coin package can see these constants.
 */
interface ICoinConstants {
    /**
     * Interface fields are implicitly public static final; each value here is computed by
     * StringLookup.decode when the interface is initialized.
     */
    interface NetPath {

        String GET_COIN_CONFIG_LIST = StringLookup.decode("");

        String GET_COIN_CONFIG = StringLookup.decode("");

        // 增加金币
        String USER_COIN_ADD_COIN = StringLookup.decode("");

        // 扣减金币
        String USER_COIN_SUBTRACT_COIN = StringLookup.decode("");

        // 生成金币
        String USER_COIN_GENERATE_COIN = StringLookup.decode("");

        // 获取用户金币信息
        String USER_COIN_GET_USER_COIN_INFO = StringLookup.decode("");

        // 获取用户金币明细信息
        String USER_COIN_GET_USER_COIN_DETAIL_INFO = StringLookup.decode("");
    }
}
