/*
 * Forwards the timing phases of each OkHttp call to NetWatchUtil, keyed by the request URL. The
 * factory from get() gives each call its own listener. The URL captured in callStart therefore
 * stays tied to that one call. It is then reused by the DNS, connect, TLS, request-header,
 * request-body, response and end callbacks that OkHttp fires afterwards.
 */
package com.xm.ark.base.net.okhttp;


import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkOkhttpListener extends EventListener {

    /**
     * URL of the call this listener serves. It is null until callStart sets it, so any callback
     * fired before callStart would pass null to NetWatchUtil.
     */
    private String mUrl;

    /**
     * Builds a factory that creates a fresh listener for each Call. One shared instance would let
     * concurrent calls overwrite each other's mUrl. OkhttpNetRequest installs this factory on its
     * client.
     */
    public static Factory get() {
        Factory obj = new EventListener.Factory() {
            @Override
            public EventListener create(Call call) {
                return new NetworkOkhttpListener();
            }
        };
        return obj;
    }

    /**
     * OkHttp ends a call with either callEnd or callFailed, closing the span opened by
     * saveCallStart for this URL.
     */
    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        NetWatchUtil.saveCallEnd(mUrl);
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        NetWatchUtil.saveCallFail(mUrl);
    }

    /**
     * This is the only place mUrl is set, so it must run before the other recorders. It uses the
     * full request URL string, query included.
     */
    @Override
    public void callStart(Call call) {
        super.callStart(call);
        mUrl = call.request().url().toString();
        NetWatchUtil.saveCallStart(mUrl);
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        NetWatchUtil.saveConnectEnd(mUrl);
    }

    /**
     * Connect failures only reach the base class and are not recorded. A failed attempt therefore
     * leaves a saveConnectStart with no matching saveConnectEnd for that URL.
     */
    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        NetWatchUtil.saveConnectStart(mUrl);
    }

    /**
     * Acquiring and releasing pooled connections are not recorded.
     */
    @Override
    public void connectionAcquired(Call call, Connection connection) {
        super.connectionAcquired(call, connection);
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        super.connectionReleased(call, connection);
    }

    /**
     * DNS start and end bracket the host lookup. They are skipped when OkHttp reuses a pooled
     * connection.
     */
    @Override
    public void dnsEnd(Call call, String s, List<InetAddress> list) {
        super.dnsEnd(call, s, list);
        NetWatchUtil.saveDnsEnd(mUrl);
    }

    @Override
    public void dnsStart(Call call, String s) {
        super.dnsStart(call, s);
        NetWatchUtil.saveDnsStart(mUrl);
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        NetWatchUtil.saveRequestBodyEnd(mUrl);
    }

    @Override
    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);
        NetWatchUtil.saveRequestBodyStart(mUrl);
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        NetWatchUtil.saveRequestHeadersEnd(mUrl);
    }

    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        NetWatchUtil.saveRequestHeadersStart(mUrl);
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        NetWatchUtil.saveResponseBodyEnd(mUrl);
    }

    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
        NetWatchUtil.saveResponseBodyStart(mUrl);
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        NetWatchUtil.saveResponseHeadersEnd(mUrl);
    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        NetWatchUtil.saveResponseHeadersStart(mUrl);
    }

    /**
     * TLS handshake phase, which happens only for HTTPS connections. It falls between connectStart
     * and connectEnd.
     */
    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        NetWatchUtil.saveSecureConnectEnd(mUrl);
    }

    @Override
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        NetWatchUtil.saveSecureConnectStart(mUrl);
    }

}
