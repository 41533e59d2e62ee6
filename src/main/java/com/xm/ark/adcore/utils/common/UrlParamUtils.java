/*
 * Merges a parameter map into a URL's query. Keys whose current value is non-empty are rewritten
 * in place by replaceParam. All other keys are collected and appended with Uri.Builder once the
 * rewrites are done.
 */
package com.xm.ark.adcore.utils.common;

import android.net.Uri;
import android.text.TextUtils;

import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UrlParamUtils {

    /**
     * 链接参数追加，如果参数名已存在覆盖原参数值
     *
     * @param url    原始链接
     * @param params 要替换的参数
     * @return 处理后带参数完整的url
     */
    public static String appendParams(String url, Map<String, String> params) {

        Uri uri = Uri.parse(url);
        // Because this is a HashMap, appended parameters may come out in a different order from
        // the input map.
        Map<String, String> appendParamMap = new HashMap<>();
        Set<Map.Entry<String, String>> entrySet = params.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            String key = entry.getKey();
            String originValue = uri.getQueryParameter(key);
            //原始链接中没有该参数
            if (TextUtils.isEmpty(originValue)) {
                appendParamMap.put(key, entry.getValue());
            } else {
                url = replaceParam(url, key, entry.getValue());
            }
        }

        if (appendParamMap.size() > 0) {
            // The URL is re-parsed so the appended parameters build on the rewritten string, not
            // on the original uri.
            Uri.Builder builder = Uri.parse(url).buildUpon();
            Set<Map.Entry<String, String>> appendEntrySet = appendParamMap.entrySet();
            for (Map.Entry<String, String> entry : appendEntrySet) {
                // appendQueryParameter percent-encodes the key and value, whereas replaceParam
                // inserts the value as given.
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            url = builder.toString();
        }
        return url;
    }

    /**
     * 替换url中的参数值
     *
     * @param url        原始链接
     * @param paramName  参数名称
     * @param paramValue 参数值
     * @return 替换后的链接
     */
    private static String replaceParam(String url, String paramName, String paramValue) {

        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(paramName)) {
            // paramName goes into the regex unescaped, so any regex metacharacters in it act as
            // pattern syntax.
            String regex = StringLookup.lookup("") + paramName + StringLookup.lookup("");
            String replaceParam = paramName + StringLookup.lookup("") + paramValue;
            // Every match is replaced, and '$' or '\' in paramValue is read as replacement syntax.
            url = url.replaceAll(regex, replaceParam);
        }
        return url;
    }
}
