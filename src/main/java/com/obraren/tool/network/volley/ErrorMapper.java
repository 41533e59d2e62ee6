/*
 * Turns a VolleyError into a (code, message) pair for IResponse.onFailure. The type checks run in
 * order, and the first match wins. Most known types get looked-up strings, while server errors
 * carry numeric codes turned into text.
 */
package com.obraren.tool.network.volley;

import android.util.Pair;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.obraren.step_obraren.StringLookup;

public class ErrorMapper {
    public static Pair<String, String> toErrorPair(VolleyError volleyError) {
        String errorCode = "";
        String errorMessage = "";
        if (volleyError instanceof CommonServerError) {
            CommonServerError commonError = (CommonServerError) volleyError;
            // getCode returns the value CommonJsonRequest passes to setCode, the body's status
            // field; concatenation with "" turns 404 into "404".
            errorCode = commonError.getCode() + "";
            errorMessage = commonError.getMessage();
        } else if (volleyError instanceof TimeoutError) {
            errorCode = StringLookup.lookup("");
            errorMessage = StringLookup.lookup("");
        } else if (volleyError instanceof ParseError) {
            errorCode = StringLookup.lookup("");
            errorMessage = StringLookup.lookup("");
        } else if (volleyError instanceof AuthFailureError) {
            errorCode = StringLookup.lookup("");
            errorMessage = StringLookup.lookup("");
        } else if (volleyError instanceof NetworkError) {
            errorCode = StringLookup.lookup("");
            errorMessage = StringLookup.lookup("");
        } else if (volleyError instanceof ServerError) {
            // For a plain ServerError the code is the HTTP status, for example "503", and the
            // message stays empty.
            errorCode = String.valueOf(volleyError.networkResponse.statusCode);
        }
        // An error of any unlisted type produces a pair of two empty strings.
        return new Pair<>(errorCode, errorMessage);
    }
}
