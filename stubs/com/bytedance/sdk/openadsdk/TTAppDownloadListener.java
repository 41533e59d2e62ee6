// Stand-in for the CSJ / Pangle ad SDK (com.bytedance.sdk.openadsdk, not served; ad services are not rebuilt): it loads no ad.
package com.bytedance.sdk.openadsdk;

/** Progress of the app download that an ad starts. */
public interface TTAppDownloadListener {
    void onIdle();

    void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFinished(long totalBytes, String fileName, String appName);

    void onInstalled(String fileName, String appName);
}
