/*
 * Tracks one ad request for a position id by filling a single shared AdRequestStatBean and passing
 * it to AdStatisticsReporter at each stage. startSession stamps the start time and a new session
 * id, then reports the request start. bindPositionConfig copies position metadata into the bean.
 * onLoadSucceeded and onLoadFailed record the outcome and, through finishReport, derive a chain
 * result and a load code by walking the worker's loader group tree upward through parent groups.
 * finishSession stamps the finish time and reports the finish; the result callbacks do nothing
 * until startSession has set a session id.
 */
package com.xm.ark.adcore.core;

import android.os.SystemClock;
import android.text.TextUtils;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdLoaderStratifyGroup;
import com.xm.ark.adcore.ad.loader.BiddingAdStratifyGroup;
import com.xm.ark.adcore.ad.loader.StratifyLoaderGroup;
import com.xm.ark.adcore.ad.statistics.bean.AdRequestStatBean;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsTask;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.base.utils.SceneUtil;

import unnamed.AdStatisticsReporter;

/**
 * 广告追踪会话，负责管理单次广告请求的生命周期、计时和统计上报。
 *
 */
class AdTrackingSession {

    private final String adPositionId;
    private final AdRequestStatBean statsBean;
    /**
     * Uptime of the first recordTiming call; null until then and again after reset.
     */
    private Long startUptime;

    AdTrackingSession(String adPositionId) {
        this.adPositionId = adPositionId;
        this.statsBean = new AdRequestStatBean();
        this.statsBean.setPositionId(adPositionId);
    }

    /**
     * For request type 500 with a load id, the first call for that load id only marks the worker's
     * StatisticsTask finished and skips the load report; a later call finds the task finished and
     * reports. The chain result is set in every case.
     */
    private void finishReport(AdWorker adWorker) {
        boolean shouldReport = true;
        if (statsBean.getRequestType() == 500) {
            String adlStayLoadId = statsBean.getLoadId();
            if (!TextUtils.isEmpty(adlStayLoadId)) {
                StatisticsTask statisticsTask = adWorker.getStatistics(adlStayLoadId);
                if (!statisticsTask.isFinished()) {
                    // 标记任务完成，本次不再上报
                    statisticsTask.setFinished(true);
                    shouldReport = false;
                }
            }

        }
        int rollChanCount = resolveChainResult(adWorker.getLoaderGroup());
        statsBean.setChainResult(rollChanCount);

        if (shouldReport) {
            recordLoader(adWorker.getLoaderGroup());
        }
    }

    /**
     * Returns -1 for a null root and -2 when unwrapping yields null. Otherwise it walks up from
     * the unwrapped group, passing skipped or failed groups to their parent, and returns the index
     * of the first group that is neither. Reaching a finished group or running past the top leaves
     * -1. Example: group 2 failed, its parent group 1 is unfinished, not skipped and not failed,
     * so the result is 1.
     */
    private int resolveChainResult(AdLoaderStratifyGroup rootGroup) {
        int rollChanCount = -1;
        if (rootGroup == null) {
            rollChanCount = -1;
        } else {
            AdLoaderStratifyGroup lastGroup = unwrapLoader(rootGroup);
            if (lastGroup == null) {
                rollChanCount = -2;
            } else {
                while (true) {
                    if (lastGroup.isFinished()) {
                        break;
                    }
                    if (lastGroup.isSkipped()) {
                        lastGroup = lastGroup.getParentGroup();
                    } else {
                        if (!lastGroup.isFailed()) {
                            rollChanCount = lastGroup.getGroupIndex();
                            break;
                        }
                        lastGroup = lastGroup.getParentGroup();
                    }
                    if(lastGroup == null)
                    {
                        break;
                    }
                }
            }
        }
        return rollChanCount;
    }

    private AdLoaderStratifyGroup unwrapLoader(AdLoaderStratifyGroup rootGroup) {
        AdLoaderStratifyGroup lastGroup = rootGroup;
        // Only a bidding group at index 0 is swapped for its inner bidding group; any other root
        // is used as it is.
        if (rootGroup.getGroupIndex() == 0 && rootGroup instanceof BiddingAdStratifyGroup) {
            lastGroup = ((BiddingAdStratifyGroup) rootGroup).getBiddingGroup();
        }
        return lastGroup;
    }

    private void recordLoader(AdLoaderStratifyGroup group) {
        int loaderId = resolveLoadCode(group);
        statsBean.setLoadCode(loaderId);
        AdStatisticsReporter.reportLoadResult(statsBean);
    }

    /**
     * Returns -1 for a null root or a StratifyLoaderGroup, and -2 when unwrapping yields null.
     * Walking upward, the first group that has succeeded or is finished gives its own index. A top
     * group whose loaders all failed, or walking past the top, gives -1.
     */
    int resolveLoadCode(AdLoaderStratifyGroup rootGroup) {
        int loadCode;
        if (rootGroup == null) {
            loadCode = -1;
        } else {
            AdLoaderStratifyGroup lastGroup = unwrapLoader(rootGroup);
            if (lastGroup == null) {
                loadCode = -2;
            } else {
                if (lastGroup instanceof StratifyLoaderGroup) {
                    return -1;
                }

                while (true) {
                    if (lastGroup.hasSucceeded()) {
                        loadCode = lastGroup.getGroupIndex();
                        break;
                    } else if (lastGroup.getParentGroup() == null && lastGroup.isAllFailed()) {
                        loadCode = -1;
                        break;
                    } else if (lastGroup.isFinished()) {
                        loadCode = lastGroup.getGroupIndex();
                        break;
                    }
                    lastGroup = lastGroup.getParentGroup();
                    if(lastGroup == null)
                    {
                        loadCode = -1;
                        break;
                    }
                }
            }
        }
        return loadCode;
    }

    /**
     * Reports the load result at once, without the type-500 gate that finishReport applies.
     */
    void onLoaderReady(AdLoaderStratifyGroup rootGroup) {
        recordLoader(rootGroup);
    }

    /**
     * Clearing startUptime lets the next recordTiming capture a new start.
     */
    void reset() {
        statsBean.setElapsedTime(0L);
        startUptime = null;
    }

    void bindPositionConfig(PositionConfigBean config, String callerClassName) {
        statsBean.setPositionId(adPositionId);
        statsBean.setAdPosName(config.getAdPosName());
        statsBean.setAdPositionType(config.getAdPositionType());
        statsBean.setAdPositionTypeName(config.getAdPositionTypeName());
        statsBean.setVAdPosId(config.getVAdPosId());
        statsBean.setVadPosName(config.getVadPosName());
        statsBean.setStgId(config.getStgId());
        statsBean.setStgName(config.getStgName());
        statsBean.setCrowdId(config.getCrowdId());
        statsBean.setCallerClassName(callerClassName);

        int adPriority = 0;
        PositionConfigBean.PositionConfigItem adItem = null;
        // Priority comes from the last entry of the ad config list; a null or empty list keeps 0.
        if (config.getAdConfig() != null && config.getAdConfig().size() > 0) {
            adItem = config.getAdConfig().get(config.getAdConfig().size() - 1);
        }
        if (adItem != null) {
            adPriority = adItem.getPriorityS();
        }

        statsBean.setPriority(adPriority);
    }

    void setElapsed(long elapsed) {
        statsBean.setElapsedTime(elapsed);
    }

    void onLoadFailed(AdWorker worker, AdLoader loader, ErrorInfo errorInfo) {
        // A null session id means startSession has not run, so the failure is neither recorded nor
        // reported.
        if (statsBean.getSessionId() != null) {
            if (loader != null) {
                statsBean.setEcpm(loader.getStatisticsAdBean().getAdEcpm());
                statsBean.setEcpmReveal(loader.getStatisticsAdBean().getAdEcpmReveal());
            }
            statsBean.setSuccess(false);
            statsBean.setErrorCode(errorInfo.getCode());
            statsBean.setErrorMessage(errorInfo.getMessage());
            finishReport(worker);
        }
    }

    void onLoadSucceeded(AdWorker worker, AdLoader loader) {
        if (statsBean.getSessionId() != null) {
            if (loader != null) {
                statsBean.setEcpm(loader.getStatisticsAdBean().getAdEcpm());
                statsBean.setEcpmReveal(loader.getStatisticsAdBean().getAdEcpmReveal());
            }
            statsBean.setSuccess(true);
            statsBean.setResultType(0);
            statsBean.setStatusCode(200);
            statsBean.setErrorMessage("");
            finishReport(worker);
        }
    }

    String getSessionId() {
        return statsBean.getSessionId();
    }

    AdRequestStatBean getStatsBean() {
        return statsBean;
    }

    void startSession(String countdownValues) {
        // Uptime rather than wall time, so the later finishTime minus startTime is not skewed by
        // clock changes.
        statsBean.setStartTime(SystemClock.uptimeMillis());
        // An empty value keeps whatever countdown values the bean already holds.
        if (!TextUtils.isEmpty(countdownValues)) {
            statsBean.setCountdownValues(countdownValues);
        }
        statsBean.setState(-1);
        statsBean.setSessionId(SceneUtil.newSessionId());
        // Cleared so that finishSession can detect that no stage set them and fill defaults.
        statsBean.setResultTime(null);
        statsBean.setLoadEndTime(null);

        AdStatisticsReporter.reportRequestStart(statsBean);
    }

    long beginTiming(String callerClass) {
        // Does not store the value; only recordTiming sets startUptime.
        return startUptime != null ? startUptime : SystemClock.uptimeMillis();
    }

    void recordTiming(String callerClass, String context) {
        long current = SystemClock.uptimeMillis();
        // Only the first call after construction or reset fixes the start.
        if (startUptime == null) {
            startUptime = current;
        }
    }

    void markCompleted() {
        statsBean.setState(1);
    }

    void finishSession(AdLoader successLoader) {
        long finish = SystemClock.uptimeMillis();
        statsBean.setFinishTime(finish);
        // When no earlier stage set a load end time, it defaults to the finish time.
        if (statsBean.getLoadEndTime() == null) {
            statsBean.setLoadEndTime(finish);
        }

        long usetime = statsBean.getFinishTime() - statsBean.getStartTime();
        long traceTime = statsBean.getTraceTime();

        // filled is true only when a success loader is passed, and only then is ecpm taken from
        // it.
        boolean adReqSuccess = successLoader != null;
        statsBean.setFilled(adReqSuccess);
        if (successLoader != null) {
            statsBean.setEcpm(successLoader.getStatisticsAdBean().getAdEcpm());
            statsBean.setEcpmReveal(successLoader.getStatisticsAdBean().getAdEcpmReveal());
        }

        // An unset result time falls back to the bean's default value.
        if (statsBean.getResultTime() == null) {
            statsBean.setResultTime(statsBean.getDefaultResultTime());
        }

        AdStatisticsReporter.reportRequestFinish(statsBean);
    }
}
