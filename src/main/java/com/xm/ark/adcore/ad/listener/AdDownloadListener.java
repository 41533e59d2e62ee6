/*
 * Download listener for an app promoted by an ad, in which every progress callback is a no-op.
 * Only onInstalled acts: it takes the StatisticsAdBean from the loader and reports a click-install
 * at most once per listener instance.
 */
package com.xm.ark.adcore.ad.listener;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;

import unnamed.AdStatisticsReporter;

/** Follows the app download of a CSJ ad: once the app is installed, the click-to-install is reported. */
public class AdDownloadListener implements TTAppDownloadListener {
    private final AdLoader adLoader;
    /**
     * Set on the first report, so repeated onInstalled calls on this listener report only once.
     */
    private boolean installReported;

    public AdDownloadListener(AdLoader adLoader) {
        this.adLoader = adLoader;
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        // With no loader or no statistics bean, nothing is reported and the flag stays false, so a
        // later call that finds a bean can still report.
        StatisticsAdBean bean = adLoader != null ? adLoader.getStatisticsAdBean() : null;
        if (bean != null && !installReported) {
            installReported = true;
            AdStatisticsReporter.reportAdClickInstall(bean);
        }
    }
}
