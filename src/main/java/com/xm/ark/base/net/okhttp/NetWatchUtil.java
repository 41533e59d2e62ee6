package com.xm.ark.base.net.okhttp;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 记录每个请求地址各网络阶段（DNS、连接、请求、响应）发生的时间点
 */
public class NetWatchUtil {

    private static final Map<String, Map<String, Long>> sTimings = new ConcurrentHashMap<>();

    private static void record(String url, String stage) {
        if (url == null) {
            return;
        }
        Map<String, Long> stages = sTimings.get(url);
        if (stages == null) {
            stages = new LinkedHashMap<>();
            sTimings.put(url, stages);
        }
        synchronized (stages) {
            stages.put(stage, System.currentTimeMillis());
        }
    }

    /**
     * 某个地址已记录的阶段与时间点
     */
    public static Map<String, Long> getTimings(String url) {
        Map<String, Long> stages = sTimings.get(url);
        if (stages == null) {
            return new LinkedHashMap<>();
        }
        synchronized (stages) {
            return new LinkedHashMap<>(stages);
        }
    }

    public static void saveCallStart(String url) {
        record(url, "callStart");
    }

    public static void saveCallEnd(String url) {
        record(url, "callEnd");
    }

    public static void saveCallFail(String url) {
        record(url, "callFail");
    }

    public static void saveDnsStart(String url) {
        record(url, "dnsStart");
    }

    public static void saveDnsEnd(String url) {
        record(url, "dnsEnd");
    }

    public static void saveConnectStart(String url) {
        record(url, "connectStart");
    }

    public static void saveConnectEnd(String url) {
        record(url, "connectEnd");
    }

    public static void saveSecureConnectStart(String url) {
        record(url, "secureConnectStart");
    }

    public static void saveSecureConnectEnd(String url) {
        record(url, "secureConnectEnd");
    }

    public static void saveRequestHeadersStart(String url) {
        record(url, "requestHeadersStart");
    }

    public static void saveRequestHeadersEnd(String url) {
        record(url, "requestHeadersEnd");
    }

    public static void saveRequestBodyStart(String url) {
        record(url, "requestBodyStart");
    }

    public static void saveRequestBodyEnd(String url) {
        record(url, "requestBodyEnd");
    }

    public static void saveResponseHeadersStart(String url) {
        record(url, "responseHeadersStart");
    }

    public static void saveResponseHeadersEnd(String url) {
        record(url, "responseHeadersEnd");
    }

    public static void saveResponseBodyStart(String url) {
        record(url, "responseBodyStart");
    }

    public static void saveResponseBodyEnd(String url) {
        record(url, "responseBodyEnd");
    }
}
