/*
 * save appends the message and a newline to a file in the app's private files directory, opening
 * and closing the file on each call. report sends the message as a POST parameter to the full url
 * that NetworkParams builds for REPORT_PATH, and ignores the outcome.
 */
package com.obraren.tool.utils;

import com.blankj.utilcode.util.Utils;
import com.obraren.tool.network.HttpClient;
import com.obraren.tool.network.NetworkParams;
import com.obraren.tool.network.response.IResponse;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Crash messages: appended to a log file in the app's files, and posted to the backend.
 */
public class MessageUtils {
    static final String LOG_FILE = "crash_messages.log";
    static final String REPORT_PATH = "api/crash";

    public static void save(String message) {
        File file = new File(Utils.getApp().getFilesDir(), LOG_FILE);
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(message);
            writer.write('\n');
        } catch (IOException e) {
            // I/O errors are printed and not thrown, so save does not fail its caller on a write
            // error.
            e.printStackTrace();
        }
    }

    public static void report(String message) {
        HttpClient.post(NetworkParams.getFullUrl(REPORT_PATH)).addParam("message", message)
                .execute(new IResponse<Object>() {
                    // Both callbacks are empty: no retry, and no fallback to save.
                    @Override
                    public void onSuccess(Object data) {
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                    }
                });
    }
}
