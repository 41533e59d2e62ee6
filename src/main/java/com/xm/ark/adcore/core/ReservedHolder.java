package com.xm.ark.adcore.core;

/**
 * 保留位置持有者，占位使用。
 *
 */
public class ReservedHolder {
}
