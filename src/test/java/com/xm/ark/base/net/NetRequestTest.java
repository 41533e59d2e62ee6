/*
 * Tests the request layer two ways. GETNetRequest goes through a loopback HttpServer whose status
 * and body each test sets. The signed JSON and protobuf requests have their answers parsed and
 * delivered by hand. Success and fail listeners store into AtomicReferences. await polls these
 * while draining the main looper, because answers come back from request threads and are handed
 * over on the main thread.
 */
package com.xm.ark.base.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.sun.net.httpserver.HttpServer;
import com.xm.ark.base.net.proto.ProtobufNetRequest;
import com.xm.ark.base.net.proto.bean.NetProtobuf;
import com.xm.ark.base.utils.FileUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Backend request layer: the GET request against a loopback server, the error toast, and the answer rules of the
 * signed JSON and protobuf requests (their requests carry a header whose name is a hidden string, which an HTTP
 * server rejects, so those two are checked on the answer side).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetRequestTest {

    private HttpServer server;
    private String baseUrl;
    /**
     * Written by the server's handler thread and read by the test thread, hence atomic.
     */
    private final AtomicReference<String> lastMethod = new AtomicReference<>();
    /**
     * Volatile because the test thread sets status and body before a request and the handler
     * thread reads them while answering.
     */
    private volatile int status = 200;
    private volatile byte[] answer = new byte[0];

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            lastMethod.set(exchange.getRequestMethod());
            // The server sends whatever status and bytes the current test set, e.g. 500 and "oops"
            // in the failure test.
            exchange.sendResponseHeaders(status, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Polls up to 500 rounds 10 ms apart, about five seconds, draining the main looper each round
     * so delivered answers reach the listeners. It returns as soon as any one reference is set. On
     * timeout it just falls through and leaves the assertions to fail.
     */
    private static void await(AtomicReference<?>... refs) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (AtomicReference<?> r : refs) {
                if (r.get() != null) {
                    return;
                }
            }
            Thread.sleep(10);
        }
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void getRequestDeliversTheAnswerText() throws Exception {
        answer = "plain answer".getBytes(StandardCharsets.UTF_8);
        AtomicReference<String> ok = new AtomicReference<>();
        AtomicReference<VolleyError> fail = new AtomicReference<>();
        // Success receives the body as text, and lastMethod shows the server really saw a GET.
        GETNetRequest.requestBuilder(app()).Url(baseUrl + "get").Success(ok::set).Fail(fail::set).build().request();
        await(ok, fail);
        assertEquals("GET", lastMethod.get());
        assertEquals("plain answer", ok.get());
    }

    @Test
    public void serverFailureReachesErrorListenerAndItsToast() throws Exception {
        // A 500 status makes Volley hand a ServerError to the fail listener instead of passing the
        // body to success.
        status = 500;
        answer = "oops".getBytes(StandardCharsets.UTF_8);
        AtomicReference<String> ok = new AtomicReference<>();
        AtomicReference<VolleyError> fail = new AtomicReference<>();
        GETNetRequest.requestBuilder(app()).Url(baseUrl + "get").Success(ok::set).Fail(fail::set).build().request();
        await(ok, fail);
        assertTrue(String.valueOf(fail.get()), fail.get() instanceof ServerError);
        // The handler shows its tip through a toast. The looper is drained so ShadowToast can read
        // the text.
        NetErrorHandler.handleNetError(app(), fail.get());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app().getString(com.xm.ark.base.R.string.sceneAdSdk_network_error_server_error_tips),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signedRequestDeliversDataOfGzippedSuccessAnswer() throws Exception {
        AtomicReference<JSONObject> ok = new AtomicReference<>();
        AtomicReference<VolleyError> fail = new AtomicReference<>();
        QuavafenJsonObjectRequest request = new QuavafenJsonObjectRequest(Request.Method.POST, baseUrl,
                new JSONObject(), "{}", ok::set, fail::set);
        // The answer is gzipped, so parseNetworkResponse has to unpack it before reading the JSON.
        // Success receives the inner object, so coin reads 5.
        byte[] gzipped = FileUtil.getGZIPBytes("{\"\":{\"coin\":5}}".getBytes(StandardCharsets.UTF_8));
        // Parse and deliver are called directly, with no network, so the listeners are set by the
        // time this returns and no await is needed.
        request.deliverResponse(request.parseNetworkResponse(new NetworkResponse(gzipped)).result);
        assertNull(fail.get());
        assertEquals(5, ok.get().getInt("coin"));
    }

    @Test
    public void signedRequestTurnsOtherStatusIntoServerError() throws Exception {
        AtomicReference<JSONObject> ok = new AtomicReference<>();
        AtomicReference<VolleyError> fail = new AtomicReference<>();
        QuavafenJsonObjectRequest request = new QuavafenJsonObjectRequest(Request.Method.POST, baseUrl,
                new JSONObject(), "{}", ok::set, fail::set);
        // An answer carrying code 7 instead of the success object goes to the fail listener as a
        // QuavafenServerError with code 7, and success is never called.
        request.deliverResponse(new JSONObject("{\"\":7}"));
        assertNull(ok.get());
        assertEquals(7, ((QuavafenServerError) fail.get()).getErrorCode());
    }

    /**
     * Subclassed only to reach the protected deliverResponse. The URL is never contacted, and the
     * default Response instance gives the type the envelope's data is read into.
     */
    private static class ProtoRequest extends ProtobufNetRequest.ProtobufRequest<NetProtobuf.Response> {
        ProtoRequest(AtomicReference<NetProtobuf.Response> ok, AtomicReference<VolleyError> fail) {
            super(Request.Method.POST, "http://127.0.0.1/", "{}", null,
                    NetProtobuf.Response.getDefaultInstance(), ok::set, fail::set);
        }

        void deliver(byte[] data) {
            deliverResponse(data);
        }
    }

    @Test
    public void protobufEnvelopeDataIsMergedIntoTheResponseType() {
        NetProtobuf.Response inner = NetProtobuf.Response.newBuilder().setCode(42).setMsg("inner").build();
        AtomicReference<NetProtobuf.Response> ok = new AtomicReference<>();
        AtomicReference<VolleyError> fail = new AtomicReference<>();
        new ProtoRequest(ok, fail).deliver(
                NetProtobuf.Response.newBuilder().setCode(0).setData(inner.toByteString()).build().toByteArray());
        assertNull(fail.get());
        assertEquals(42, ok.get().getCode());
        assertEquals("inner", ok.get().getMsg());
    }

    @Test
    public void protobufErrorCodeBecomesServerError() {
        AtomicReference<NetProtobuf.Response> ok = new AtomicReference<>();
        AtomicReference<VolleyError> fail = new AtomicReference<>();
        new ProtoRequest(ok, fail).deliver(
                NetProtobuf.Response.newBuilder().setCode(3).setMsg("denied").build().toByteArray());
        assertNull(ok.get());
        assertEquals(3, ((QuavafenServerError) fail.get()).getErrorCode());
        assertEquals("denied", fail.get().getMessage());
    }
}
