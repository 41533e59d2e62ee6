package com.xm.ark.base.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * 全局唯一的 Volley 请求队列（HttpURLConnection 网络栈，磁盘缓存在 cache/volley）
 */
public class NetWorker {

    private static volatile RequestQueue sRequestQueue;

    public static RequestQueue getRequestQueue(Context context) {
        if (sRequestQueue == null) {
            synchronized (NetWorker.class) {
                if (sRequestQueue == null) {
                    File cacheDir = new File(context.getApplicationContext().getCacheDir(), "volley");
                    sRequestQueue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
                    sRequestQueue.start();
                }
            }
        }
        return sRequestQueue;
    }
}
