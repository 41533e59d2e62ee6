/*
 * One process-wide sender, built with the application context, passes each event to the upload
 * interceptors in the order they were added. The first interceptor that returns true drops the
 * event. Otherwise the event goes into StatCacheNetController's cache, and flush hands the cached
 * data to that controller.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.statistics.cache.net.StatCacheNetController;
import com.xm.ark.statistics.support.UploadInterceptor;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 统计事件发送：先过上传拦截器，再写入本地缓存，由缓存批量上报
 */
public class ReportSender {

    private static volatile ReportSender sInstance;

    private final StatCacheNetController controller;
    /**
     * Copy-on-write lets enqueue run while send iterates; each send sees the list as it was when
     * its loop began.
     */
    private final List<UploadInterceptor> interceptors = new CopyOnWriteArrayList<>();

    private ReportSender(Context context) {
        controller = new StatCacheNetController(context);
    }

    /**
     * Double-checked locking on the volatile field builds the sender once. Only the first caller's
     * context is used; later contexts are ignored.
     */
    public static ReportSender getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ReportSender.class) {
                if (sInstance == null) {
                    sInstance = new ReportSender(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    /**
     * Null is ignored, and an interceptor added twice runs twice.
     */
    public void enqueue(UploadInterceptor interceptor) {
        if (interceptor != null) {
            interceptors.add(interceptor);
        }
    }

    public void send(String eventName, JSONObject params) {
        for (UploadInterceptor interceptor : interceptors) {
            if (interceptor.interceptUpload(eventName, params)) {
                return;
            }
        }
        controller.cacheData(eventName, params);
    }

    public void flush() {
        controller.flush();
    }
}
