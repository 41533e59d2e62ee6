/*
 * The failure code arrives as a String, unlike the int codes that CommonServerError holds.
 */
package com.obraren.tool.network.response;

/**
 * Result callback of a network request: the parsed data, or an error code and message.
 */
public interface IResponse<T> {
    void onSuccess(T data);

    void onFailure(String code, String msg);
}
