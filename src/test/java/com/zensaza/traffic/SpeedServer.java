/*
 * Runs the JDK's built-in HTTP server on a free loopback port for the lifetime of the object. The
 * constructor starts it and publishes its URL; close stops it and removes the URL, so the class is
 * meant for try-with-resources. A single handler serves every path.
 */
package com.zensaza.traffic;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/** Loopback speed-test server for tests: GET answers 64 KB, POST reads the upload; sets app.baseUrl. */
public final class SpeedServer implements AutoCloseable {
    /**
     * Kept so close can stop the server that the constructor started.
     */
    private final HttpServer server;

    public SpeedServer() throws IOException {
        // Port 0 lets the OS pick a free port, which is read back below; a backlog of 0 uses the
        // system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The request body is drained before replying, whatever the method, so an upload is
            // always read in full.
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(OutputStream.nullOutputStream());
            }
            // Any method other than GET gets an empty body; the GET body is all zero bytes.
            byte[] body = "GET".equals(exchange.getRequestMethod()) ? new byte[64 * 1024] : new byte[0];
            // In this API a length of -1 means no body, while 0 would mean a chunked body of
            // unknown length, so empty replies pass -1.
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The property is global to the JVM, so two servers open at once would overwrite each
        // other's URL.
        System.setProperty("app.baseUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @Override
    public void close() {
        // stop(0) does not wait for exchanges still in progress.
        server.stop(0);
        System.clearProperty("app.baseUrl");
    }
}
