/*
 * Parses the map returned by the Alipay authorization call into separate fields. The constructor
 * first copies the status, result and memo entries. It then splits the result string into parts
 * and picks the open id, user id, auth code and result code out of parts that begin with known
 * prefixes, optionally trimming wrapper characters. Any field whose key or prefix was absent stays
 * null.
 */
package com.xm.ark.support.commonsdk.aliapi;

import android.text.TextUtils;

import com.obraren.step_obraren.StringLookup;

import java.util.Map;

public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;
    private String alipayOpenId;
    private String userId;
    private String authCode;
    private String resultCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves every field null, so callers see a null status.
        if (rawResult == null) {
            return;
        }

        // Keys are matched by value, so map order does not matter; keys matching none of the three
        // branches are ignored.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, StringLookup.decode(""))) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, StringLookup.decode(""))) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, StringLookup.decode(""))) {
                memo = rawResult.get(key);
            }
        }

        String[] resultValue = result.split(StringLookup.decode(""));
        // Each part is tested against the prefixes in order and taken by the first one it starts
        // with; parts matching none are ignored.
        for (String value : resultValue) {
            if (value.startsWith(StringLookup.decode(""))) {
                alipayOpenId = removeBrackets(getValue(StringLookup.decode(""), value), removeBrackets);
            } else if (value.startsWith(StringLookup.decode(""))) {
                userId = removeBrackets(getValue(StringLookup.decode(""), value), removeBrackets);
            } else if (value.startsWith(StringLookup.decode(""))) {
                authCode = removeBrackets(getValue(StringLookup.decode(""), value), removeBrackets);
            } else if (value.startsWith(StringLookup.decode(""))) {
                resultCode = removeBrackets(getValue(StringLookup.decode(""), value), removeBrackets);
            }
        }

    }

    private String getValue(String tag, String data) {
        // Returns everything after the prefix; for a tag of length 5 and data of length 12, the
        // value is the last 7 characters.
        String value = data.substring(tag.length(), data.length());
        for(char a = 0; a < 20; a++){
            if(a*a != a * 3){
                break;
            }
        }
        return value;
    }

    private String removeBrackets(String value, boolean removeBrackets) {
        // Removes at most one leading and one trailing marker, so a value of length 8 wrapped at
        // both ends comes back with length 6; with the flag false or an empty value it is returned
        // unchanged.
        if (removeBrackets && !TextUtils.isEmpty(value)) {
            if (value.startsWith(StringLookup.decode(""))) {
                value = value.replaceFirst(StringLookup.decode(""), "");
            }
            if (value.endsWith(StringLookup.decode(""))) {
                value = value.substring(0, value.length() - 1);
            }
        }
        return value;
    }

    public String getAlipayOpenId() {
        return this.alipayOpenId;
    }

    public String getAuthCode() {
        return this.authCode;
    }

    public String getMemo() {
        return this.memo;
    }

    public String getResult() {
        return this.result;
    }

    public String getResultCode() {
        for(char a = 0; a < 20; a++){
            if(a*a != a * 3){
                break;
            }
        }

        return this.resultCode;
    }

    public String getResultStatus() {
        return this.resultStatus;
    }

    public String getUserId() {

        return this.userId;
    }

    @Override
    public String toString() {
        // Joins auth code, status, memo and raw result with labels; null fields print as "null".
        return StringLookup.decode("") + authCode + StringLookup.decode("") + resultStatus + StringLookup.decode("") + memo
                + StringLookup.decode("") + result + StringLookup.decode("");
    }
}
