/*
 * All the static helpers read the application context stored by init, so init must run first or
 * they fail on a null context. download streams the response body into one fixed cache file on a
 * new thread and reports through callbacks posted to the main looper. The read helpers parse an
 * APK archive through PackageManager.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads an upgrade APK into the app's cache and reads version and package from an APK file.
 */
public class ApkHelper {
    private static Context appContext;
    private static int lastProgress;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** The installed app's version code. */
    public static int getCurrentVersion() {
        try {
            // Reads the package info of this app's own package; the result is -1 only if the
            // package manager cannot find it.
            return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /** Downloads the url on a worker thread; the callback hears progress and the result on the main thread. */
    public static void download(String url, DownloadCallback callback) {
        // Every download writes to the same file, so a new download overwrites the previous one.
        File target = new File(appContext.getCacheDir(), "upgrade.apk");
        new Thread(() -> {
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    // A non-2xx status or a missing body is thrown here and ends in onError, the
                    // same way an I/O failure does.
                    throw new IllegalStateException("download failed: HTTP " + response.code());
                }
                // Content length is -1 when the server sends none. In that case no progress is
                // posted, only the final result.
                long total = body.contentLength();
                long done = 0;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        if (total > 0) {
                            // Long arithmetic avoids overflow on large files: 4096 of 8192 bytes
                            // gives 409600 / 8192 = 50. A new local for each chunk lets the posted
                            // lambda capture that chunk's value.
                            int progress = (int) (done * 100 / total);
                            MAIN.post(() -> callback.onProgress(progress));
                        }
                    }
                }
                // Posted only after the output stream has closed, so the file is complete when
                // onDownloaded receives it.
                MAIN.post(() -> callback.onDownloaded(target));
            } catch (Exception e) {
                MAIN.post(() -> callback.onError(e));
            }
        }).start();
    }

    private static PackageInfo readArchive(String path) {
        return appContext.getPackageManager().getPackageArchiveInfo(path, 0);
    }

    /** The version code of an APK file, or -1 when the file is no APK. */
    public static int getVersionCode(String path) {
        PackageInfo info = readArchive(path);
        return info == null ? -1 : info.versionCode;
    }

    /** The package name of an APK file, or null when the file is no APK. */
    public static String getPackageName(String path) {
        PackageInfo info = readArchive(path);
        return info == null ? null : info.packageName;
    }

    /** An APK is valid when it can be read and names this app's package. */
    public static boolean isApkValid(File file) {
        // An unreadable file yields a null package name, which makes equals false, so such a file
        // counts as invalid.
        return file != null && file.isFile() && appContext.getPackageName().equals(getPackageName(file.getAbsolutePath()));
    }

    /** Keeps the download progress (percent) of the current upgrade. */
    public static void updateProgress(int progress) {
        lastProgress = progress;
    }

    public interface DownloadCallback {
        void onDownloaded(File file);

        void onProgress(int progress);

        void onError(Throwable throwable);
    }
}
