/*
 * Each call starts its own thread, so the callback runs on that thread and not on the main thread.
 */
package unnamed;

import com.obraren.tool.auth.AuthCode;

import java.net.HttpURLConnection;
import java.net.URL;
import kotlin.jvm.functions.Function1;

/** Sends an authorization request to a url off the main thread and answers with the server's status code (-1 when none). */
public class AuthRequester {

    public static void request(String url, Function1<AuthCode, Void> callback) {
        new Thread(() -> {
            // Stays -1 when the url is malformed, the connection fails or no status can be read.
            // The callback is still called exactly once.
            int code = -1;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try {
                    code = connection.getResponseCode();
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            callback.invoke(new AuthCode(code));
        }).start();
    }
}
