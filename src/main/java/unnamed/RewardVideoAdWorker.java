/*
 * Wraps a reward video ad from the imported SDK as a bidding ad worker. onBiddingStarted builds a
 * listener, creates the ad and starts loading it. The listener's callbacks report eCPM, set
 * loadSucceed, and forward load, show, click, reward, finish and close events to adListener. Once
 * the bid is settled, onBiddingWin or onBiddingLoss notifies the ad, and doShow plays it. The
 * loaded and showStarted flags are shared by the listener and the worker: loaded tells load errors
 * from show errors, and showStarted keeps doShow from playing the ad twice.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.utils.FieldHelp;
import com.obraren.step_obraren.StringDecoder;

import java.util.Map;

import org.json.JSONObject;

public class RewardVideoAdWorker extends GdtRewardVideoLoader {
    /**
     * Null until onBiddingStarted runs. doShow, isShow and the bidding notifications check for
     * null, but extractAdvertiserJson does not.
     */
    private RewardVideoAD rewardVideoAd;
    /**
     * Set by the first onADLoad. Later onADLoad calls return early, and onError reads it to tell a
     * load failure from a show failure.
     */
    private boolean loaded = false;
    /**
     * Set just before showAD, so a second doShow returns at once, even before the SDK's own
     * hasShown turns true.
     */
    private boolean showStarted = false;

    public RewardVideoAdWorker(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String positionId) {
        super(ctx, adSource, positionConfigItem, listener, adWorkerParams, positionId);
    }

    @Override
    protected void doShow(Activity activity) {
        // The ad may only be shown once
        if (showStarted) {
            StringDecoder.decode("");
            return;
        }
        // If onBiddingStarted has not created the ad yet, the call does nothing.
        if (rewardVideoAd != null) {
            // The SDK's own shown state also blocks a replay when the local flag is still false.
            if (!rewardVideoAd.hasShown()) {
                showStarted = true;
                rewardVideoAd.showAD();
            } else {
                StringDecoder.decode("");
            }
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Any reflection failure in extractAdvertiserJson propagates from here unchanged.
        return extractAdvertiserJson();
    }

    @Override
    public boolean isShow() {
        // True if either the local flag or the SDK reports a show. The SDK check is skipped while
        // the ad is null.
        boolean show = showStarted;
        if (!show) {
            show = rewardVideoAd != null && rewardVideoAd.hasShown();
        }
        return show;
    }

    @Override
    public boolean isSupportCache() {
        return true;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected void onBiddingStarted() {
        RewardVideoADListener rewardVideoADListener = new RewardVideoADListener() {

            @Override
            public void onADLoad() {
                String message = RewardVideoAdWorker.this.toString() + StringDecoder.decode("")
                        + sceneAdId + StringDecoder.decode("") + positionId;
                // Guards against repeated load callbacks, so eCPM is reported and onAdLoaded fires
                // at most once.
                if (loaded) {
                    return;
                }
                loaded = true;

                // The price is reported before loadSucceed is set and onAdLoaded fires, so it is
                // in place when listeners react to the load.
                reportEcpm(rewardVideoAd.getECPM(), rewardVideoAd.getECPMLevel());
                applyPlacementRequestId(rewardVideoAd.getExtraInfo());

                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoCached() {
                String message = RewardVideoAdWorker.this.toString() + StringDecoder.decode("");


            }

            @Override
            public void onADShow() {
                String message = RewardVideoAdWorker.this.toString() + StringDecoder.decode("")
                        + sceneAdId + StringDecoder.decode("") + positionId;
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADExpose() {
                String message = RewardVideoAdWorker.this.toString() + StringDecoder.decode("")
                        + sceneAdId + StringDecoder.decode("") + positionId;
            }

            @Override
            public void onReward(Map<String, Object> map) {
                String message = RewardVideoAdWorker.this.toString() + StringDecoder.decode("");
                // A missing key gives null, which the concatenation below turns into the text
                // "null".
                Object rewardValue = map.get(StringDecoder.decode(""));
                String rewardMessage = RewardVideoAdWorker.this.toString() + rewardValue;
                if (adListener != null) {
                    adListener.onStimulateSuccess();
                }
            }

            @Override
            public void onADClick() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClicked();
                }

            }

            @Override
            public void onVideoComplete() {
                String message = RewardVideoAdWorker.this.toString() + StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onADClose() {
                String message = RewardVideoAdWorker.this.toString() + StringDecoder.decode("");
                if (adListener != null) {
                    // Reward finish is signalled before close on every close callback, whether or
                    // not onReward ran.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onError(AdError adError) {
                // These defaults apply only when adError is null, and in that case neither failure
                // branch below runs.
                int errorCode = 500;
                String errorInfo = "";
                if (adError != null) {
                    errorCode = adError.getErrorCode();
                    errorInfo = adError.getErrorMsg();
                }
                String message = RewardVideoAdWorker.this.toString() + StringDecoder.decode("")
                        + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("") + errorInfo;
                if (adError != null) {
                    if (loaded) {
                        // An error after loading is a show failure
                        showFailStat(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());

                        notifyAdShowFailed(errorCode, errorInfo);
                    } else {
                        // Only load failures reach loadNext. Show failures go to
                        // notifyAdShowFailed with the SDK's code and message instead.
                        requestReportUrl("", 0, 3);
                        loadFailStat(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());

                        loadNext();
                    }
                }
            }
        };

        // The listener has to exist first because it is passed in at creation. loadAD then starts
        // the request, whose result arrives in onADLoad or onError.
        rewardVideoAd = createRewardVideoAd(application, positionId, rewardVideoADListener, s2sBidId);
        rewardVideoAd.loadAD();
    }

    @Override
    protected void onBiddingWin() {
        if (rewardVideoAd != null) {
            // winEcpm comes from the inherited bidding state and is sent only if an ad was
            // created.
            rewardVideoAd.sendWinNotification(winEcpm);
        }
    }

    @Override
    protected void onBiddingLoss(String ecpm, int lossWinnerPrice) {
        if (rewardVideoAd != null) {
            String message = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + ecpm + StringDecoder.decode("") + lossWinnerPrice;
            // Sends the winner's price, a fixed reason of 1, and this worker's ecpm string.
            rewardVideoAd.sendLossNotification(lossWinnerPrice, 1, ecpm);
        }
    }

    /**
     * Get advertiser information by reading nested fields of the ad object via reflection
     */
    protected JSONObject extractAdvertiserJson() throws Throwable {
        // Walks four levels of non-public fields. The first field is declared two superclasses
        // above the ad's class, and the last on the delegate's superclass, so this depends on the
        // SDK's internal class layout. If any step yields null, the next getClass call throws
        // NullPointerException, and a non-JSONObject final value throws ClassCastException.
        Object wrappedAd = FieldHelp.getField(rewardVideoAd, rewardVideoAd.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(""));
        Object innerAd = FieldHelp.getField(wrappedAd, wrappedAd.getClass(), StringDecoder.decode(""));
        Object adDelegate = FieldHelp.getField(innerAd, innerAd.getClass(), StringDecoder.decode(""));
        return (JSONObject) FieldHelp.getField(adDelegate, adDelegate.getClass().getSuperclass(), StringDecoder.decode(""));
    }
}
