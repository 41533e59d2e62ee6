// Stand-in for the app's backend server (which can't be had here); the start's answers are in backend.json beside it.
package com.quavafen.stepaward;

import com.alibaba.fastjson.JSON;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A loopback HTTP/1.1 backend (127.0.0.1, port 0): answers each path with the JSON put for it
 * ("{}" otherwise), for the start those of its data file (backend.json: path -> answer), and keeps
 * each request's header lines. Like common front servers it takes header lines whose name is empty
 * (com.sun.net.httpserver answers those with 400).
 */
public class LoopbackBackend implements AutoCloseable {
    public final Map<String, String> answers = new ConcurrentHashMap<>();
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final ServerSocket socket;

    public LoopbackBackend() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(this::serve, "loopback-backend");
        thread.setDaemon(true);
        thread.start();
        System.setProperty(AppConfigProvider.BASE_URL_PROPERTY, "http://127.0.0.1:" + socket.getLocalPort() + "/");
    }

    /** Puts the answers of the data file beside this class (backend.json: path -> answer). */
    public void loadAnswers() throws IOException {
        try (InputStream in = LoopbackBackend.class.getResourceAsStream("backend.json")) {
            JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .forEach((path, answer) -> answers.put(path, JSON.toJSONString(answer)));
        }
    }

    private void serve() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                InputStream in = new BufferedInputStream(client.getInputStream());
                String head = readHead(in);
                String path = head.split(" ", 3)[1].split("\\?")[0];
                int length = 0;
                for (String line : head.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-length:")) {
                        length = Integer.parseInt(line.substring(15).trim());
                    }
                }
                byte[] body = new byte[length];
                for (int read = 0; read < length; ) {
                    int n = in.read(body, read, length - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
                requests.add(head + "\r\n" + new String(body, StandardCharsets.UTF_8));
                // Every request gets 200, and a path with nothing put gets {}, so no error status
                // reaches the client here, as a real server's can.
                byte[] answer = answers.getOrDefault(path, "{}").getBytes(StandardCharsets.UTF_8);
                OutputStream out = client.getOutputStream();
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: "
                        + answer.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(answer);
                out.flush();
            } catch (IOException | RuntimeException e) {
                // the next connection is served
            }
        }
    }

    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int matched = 0;
        int b;
        while (matched < 4 && (b = in.read()) >= 0) {
            head.write(b);
            matched = (b == (matched % 2 == 0 ? '\r' : '\n')) ? matched + 1 : (b == '\r' ? 1 : 0);
        }
        return head.toString(StandardCharsets.UTF_8.name()).trim();
    }

    @Override
    public void close() throws IOException {
        socket.close();
        System.clearProperty(AppConfigProvider.BASE_URL_PROPERTY);
    }
}
