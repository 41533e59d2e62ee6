/*
 * Lombok-generated accessors let fastjson fill this coin configuration by field name.
 */
package com.xm.ark.support.functions.coin.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 金币配置
 */
@Data
public class CoinConfig implements Serializable {
    private String productId;
    private String coinName;
    private double rate;
}
