/*
 * Serves the app's Volley requests from memory. The constructor builds a one-thread queue on this
 * object, remembers the value of NetWorker's static queue field and puts the new queue there;
 * close stops the queue and restores the old value. Tests set status and answer, trigger a
 * request, and can read the urls and bodies it recorded.
 */
package com.xm.ark.support;

import com.android.volley.AuthFailureError;
import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NoCache;
import com.xm.ark.base.net.NetWorker;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The backend's side of the signed JSON requests. Those requests carry a header whose name is a
 * hidden string, which an HTTP server rejects; so the tests put this network under the app's
 * request queue (NetWorker): each request goes through Volley's dispatch, parsing and delivery,
 * and gets the set status and answer.
 */
public class ServerAnswers implements Network {

    /**
     * Volatile because the queue's dispatcher thread reads status and answer while the test thread
     * sets them; any status other than 200 becomes a ServerError.
     */
    public volatile int status = 200;
    public volatile String answer = "{}";
    /**
     * Written on the dispatcher thread and read by the test, hence the copy-on-write lists.
     */
    public final List<String> urls = new CopyOnWriteArrayList<>();
    public final List<String> bodies = new CopyOnWriteArrayList<>();

    private final RequestQueue queue;
    private final Object previous;

    public ServerAnswers() throws Exception {
        // No cache and a single dispatcher thread, so every request reaches performRequest and
        // requests are handled one at a time, in the order they were queued.
        queue = new RequestQueue(new NoCache(), this, 1);
        queue.start();
        // The old value is read before the swap so that close can restore it; it may be null if
        // NetWorker had no queue yet.
        previous = field().get(null);
        field().set(null, queue);
    }

    private static Field field() throws NoSuchFieldException {
        Field f = NetWorker.class.getDeclaredField("sRequestQueue");
        f.setAccessible(true);
        return f;
    }

    /**
     * Must run after each test; otherwise NetWorker keeps pointing at this stopped queue.
     */
    public void close() throws Exception {
        queue.stop();
        field().set(null, previous);
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        urls.add(request.getUrl());
        try {
            byte[] body = request.getBody();
            // A null body, or one that throws AuthFailureError, is recorded as an empty string, so
            // bodies stays aligned with urls.
            bodies.add(body == null ? "" : new String(body, StandardCharsets.UTF_8));
        } catch (AuthFailureError e) {
            bodies.add("");
        }
        byte[] data = answer.getBytes(StandardCharsets.UTF_8);
        // The response is built with notModified false, no network time and no headers.
        NetworkResponse response = new NetworkResponse(status, data, false, 0, Collections.emptyList());
        if (status != 200) {
            // Volley hands this error, with the response and its status, to the request's error
            // listener instead of parsing the answer.
            throw new ServerError(response);
        }
        return response;
    }
}
