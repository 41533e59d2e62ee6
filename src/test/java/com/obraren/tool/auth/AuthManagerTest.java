/*
 * Robolectric test that starts a JDK HttpServer on a free loopback port and answers every /auth
 * request with a 403 and no body. It checks that AuthManager.authorize reports AuthCode 403
 * through its callback. A latch carries the asynchronous callback back to the test thread, and the
 * server stops in finally whether the test passes or fails.
 */
package com.obraren.tool.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthManagerTest {

    @Test
    public void authorizeAnswersWithTheServersCode() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress when the
        // URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/auth", exchange -> {
            // A length of -1 tells HttpServer the response has no body.
            exchange.sendResponseHeaders(403, -1);
            exchange.close();
        });
        server.start();
        try {
            CountDownLatch done = new CountDownLatch(1);
            AtomicReference<AuthCode> answer = new AtomicReference<>();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/auth";
            AuthManager.INSTANCE.authorize("", url, code -> {
                answer.set(code);
                done.countDown();
                // The callback's functional type returns a value, so the Java lambda returns null.
                return null;
            });
            // Waits at most 10 seconds, so a missing callback fails the test instead of hanging
            // it.
            assertTrue(done.await(10, TimeUnit.SECONDS));
            // assertEquals uses equals, so this passes only if AuthCode instances with the same
            // code compare equal.
            assertEquals(new AuthCode(403), answer.get());
        } finally {
            server.stop(0);
        }
    }
}
