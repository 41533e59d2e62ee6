package com.xm.ark.base.utils;

/**
 * protobuf 字段不接受 null：转为空串
 */
public class ProtobufUtils {

    public static String toNonNullString(String value) {
        return value == null ? "" : value;
    }
}
