/*
 * Every method starts a fresh HttpRequestBuilder. Only get makes a GET; create, newRequest and
 * request are aliases that all return the POST builder for the url.
 */
package com.obraren.tool.network;

import unnamed.HttpRequestBuilder;
import unnamed.RequestBuilder;

/**
 * Entry point of the request builder: GET requests, and POST requests whose parameters go in the
 * JSON body.
 */
public class HttpClient {

    public static RequestBuilder get(String url) {
        return new HttpRequestBuilder().get(url);
    }

    public static RequestBuilder post(String url) {
        return new HttpRequestBuilder().post(url);
    }

    public static RequestBuilder create(String url) {
        return post(url);
    }

    public static RequestBuilder newRequest(String url) {
        return post(url);
    }

    public static RequestBuilder request(String url) {
        return post(url);
    }
}
