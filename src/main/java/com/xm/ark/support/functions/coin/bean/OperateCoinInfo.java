/*
 * Result of adding or subtracting coins, with Lombok-generated accessors for fastjson parsing.
 */
package com.xm.ark.support.functions.coin.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 加减金币的结果
 */
@Data
public class OperateCoinInfo implements Serializable {
    private String userId;
    private double coin;
    private double operateCoin;
}
