/*
 * A user's coin balance and money value, with Lombok accessors used when fastjson parses replies.
 */
package com.xm.ark.support.functions.coin.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 用户金币信息
 */
@Data
public class UserCoinInfo implements Serializable {
    private String userId;
    private double coin;
    private double money;
}
