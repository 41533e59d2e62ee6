/*
 * Binds a fixed-name local socket once per process and reports through the callback when the name
 * is already taken.
 */
package com.xm.ark.ext;

import android.net.LocalServerSocket;

import java.io.IOException;

/**
 * 多开（虚拟环境）检测：以包内固定名字占用一个本地 socket，名字已被占用说明同一应用另有实例在运行
 */
public class VirtualApkCheckUtil {

    private static final String SOCKET_NAME = "com.xm.ark.ext.single_instance";
    private static final VirtualApkCheckUtil INSTANCE = new VirtualApkCheckUtil();

    /**
     * Null until a bind succeeds, then kept open so the name stays held while this process runs.
     */
    private LocalServerSocket serverSocket;

    public static VirtualApkCheckUtil getSingleInstance() {
        return INSTANCE;
    }

    /**
     * 检测到多开时回调
     */
    public synchronized void checkByCreateLocalServerSocket(VirtualCheckCallback callback) {
        // Once bound, later calls do nothing and never call back.
        if (serverSocket != null) {
            return;
        }
        try {
            serverSocket = new LocalServerSocket(SOCKET_NAME);
        } catch (IOException e) {
            if (callback != null) {
                callback.onVirtualEnvironment();
            }
        }
    }

    public interface VirtualCheckCallback {
        void onVirtualEnvironment();
    }
}
