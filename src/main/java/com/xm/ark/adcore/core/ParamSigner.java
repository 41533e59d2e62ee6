/*
 * Contract for producing a signature string from a non-null parameter map.
 */
package com.xm.ark.adcore.core;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * 对参数签名
 */
public interface ParamSigner {

    String sign(@NonNull Map<String, String> dataMap);

}
