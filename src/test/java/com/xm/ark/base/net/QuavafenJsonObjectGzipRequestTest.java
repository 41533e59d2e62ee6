/*
 * Builds a POST QuavafenJsonObjectGzipRequest to a local address with an empty JSON body, an empty
 * common header and no-op listeners. It expects getHeaders to hold exactly one entry.
 */
package com.xm.ark.base.net;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.android.volley.Request;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuavafenJsonObjectGzipRequestTest {

    @Test
    public void aRequestWithAnEmptyCommonHeaderGetsItsGzipHeader() throws Exception {
        QuavafenJsonObjectGzipRequest request = new QuavafenJsonObjectGzipRequest(Request.Method.POST,
                "http://127.0.0.1/", new JSONObject(), "", response -> { }, error -> { });
        // Exactly one entry is expected, the gzip header, so the empty common header adds nothing.
        assertEquals(1, request.getHeaders().size());
    }
}
