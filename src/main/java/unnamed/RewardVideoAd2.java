/*
 * Loads and shows a rewarded video through the ad SDK's full-screen interstitial ad, as a subclass
 * of a shared loader that drives bidding. onBiddingStarted builds a listener, creates the ad
 * (passing the server bid id when one is set), applies the mute setting and starts the load. SDK
 * callbacks then forward load, exposure, click, video-finish and close events to adListener. The
 * interstitialAd field is the shared state: it is set only in onBiddingStarted, and the bidding
 * notices, show, destroy and advertiser-info lookup all act on it, so onBiddingStarted has to run
 * first for anything to be shown.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.xm.ark.utils.FieldHelp;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

public class RewardVideoAd2 extends GdtRewardVideoLoader {

    /**
     * Hands every argument to the parent loader and keeps no state of its own.
     */
    public RewardVideoAd2(Context context, AdSource AdSource, PositionConfigBean.PositionConfigItem PositionConfigItem, IAdListener IAdListener, AdWorkerParams AdWorkerParams, String str) {
        super(context, AdSource, PositionConfigItem, IAdListener, AdWorkerParams, str);
    }

    /**
     * Stays null until onBiddingStarted creates it, and stays null when there is no activity;
     * every method that uses it checks for null except extractAdvertisersInfo.
     */
    private UnifiedInterstitialAD interstitialAd;


    @Override
    protected void onBiddingStarted() {

        // The SDK ad is built from an activity, so without one the load fails at once: loadNext is
        // called before the failure stat is recorded, and in debug mode a toast shows the
        // sceneAdId.
        if (activity == null) {
            String msg = StringLookup.decode("");

            loadNext();
            loadFailStat(msg);
            if (AdCoreContext.getSceneParams().isDebug()) {
                Toast.makeText(context, StringLookup.decode("") + sceneAdId + " " + msg, Toast.LENGTH_SHORT)
                        .show();
            }
            return;
        }

        UnifiedInterstitialADListener interstitialListener = new UnifiedInterstitialADListener() {
            @Override
            public void onNoAD(com.qq.e.comm.util.AdError error) {
                // On no fill the report URL is requested with 0 and 3, then loadNext runs, then
                // the failure stat joins the error code and message.
                requestReportUrl("", 0, 3);
                String msg = StringLookup.decode("") + error.getErrorMsg();

                loadNext();

                loadFailStat(error.getErrorCode() + StringLookup.decode("") + error.getErrorMsg());
            }

            @Override
            public void onADReceive() {
                StringLookup.decode("");
                // eCPM and its level are reported and the request id is taken from extra info
                // before loadSucceed is set and onAdLoaded fires, so the listener already sees the
                // flag as true.
                reportEcpm(interstitialAd.getECPM(), interstitialAd.getECPMLevel());
                applyPlacementRequestId(interstitialAd.getExtraInfo());
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

                // The media listener is attached only once the ad has loaded; of its callbacks,
                // only onVideoComplete reaches adListener.
                interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {

                    @Override
                    public void onVideoInit() {
                        StringLookup.decode("");
                    }

                    @Override
                    public void onVideoReady(long duration) {
                        String msg = StringLookup.decode("") + duration;
                    }

                    @Override
                    public void onVideoLoading() {
                        StringLookup.decode("");
                    }

                    @Override
                    public void onVideoStart() {
                        StringLookup.decode("");
                    }

                    @Override
                    public void onVideoPause() {
                        StringLookup.decode("");
                    }

                    @Override
                    public void onVideoComplete() {
                        StringLookup.decode("");
                        //看完激励视频
                        if (adListener != null) {
                            // Marks that the full video was watched.
                            adListener.onVideoFinish();
                        }
                    }

                    @Override
                    public void onVideoError(com.qq.e.comm.util.AdError error) {
                        String msg = StringLookup.decode("") + (error != null
                                ? StringLookup.decode("") + error.getErrorMsg() + StringLookup.decode("") + error.getErrorCode()
                                : "");
                    }

                    @Override
                    public void onVideoPageOpen() {
                        StringLookup.decode("");
                    }

                    @Override
                    public void onVideoPageClose() {
                        StringLookup.decode("");
                    }
                });
            }

            @Override
            public void onADExposure() {
                StringLookup.decode("");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked() {
                StringLookup.decode("");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADOpened() {
                StringLookup.decode("");
            }

            @Override
            public void onADClosed() {
                StringLookup.decode("");
                //广告关闭
                if (adListener != null) {
                    // Reward finish is sent before close on every close, whether or not
                    // onVideoComplete ran; both calls are skipped when adListener is null.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onRenderFail() {
            }

            @Override
            public void onVideoCached() {
                StringLookup.decode("");
            }
        };
        // A null or empty s2sBidId picks the plain constructor; otherwise the bid id goes in the
        // fifth argument with null in the fourth.
        if (TextUtils.isEmpty(s2sBidId)) {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, interstitialListener);
        } else {
            interstitialAd =
                    new UnifiedInterstitialAD(activity, positionId, interstitialListener, null, s2sBidId);
        }
        // The video option is set after the ad exists and before loadFullScreenAD starts the load.
        applyVideoOption();
        interstitialAd.loadFullScreenAD();
    }

    @Override
    protected void onBiddingWin() {
        if (interstitialAd != null) {
            // Sends winEcpm to the SDK; this does nothing if the ad was never created.
            interstitialAd.sendWinNotification(winEcpm);
        }
    }

    @Override
    protected void onBiddingLoss(String lossWinnerPosId, int lossEcpm) {
        if (interstitialAd != null) {
            String msg = StringLookup.decode("") + getSource().getSourceType() +
                    StringLookup.decode("") + positionId + StringLookup.decode("")
                    + lossWinnerPosId + StringLookup.decode("") + lossEcpm;
            // Reports the loss with lossEcpm, reason code 1 and the winning position id.
            interstitialAd.sendLossNotification(lossEcpm, 1, lossWinnerPosId);
        }
    }

    private void applyVideoOption() {
        if (interstitialAd != null) {
            // A mutedConfig of 0 leaves the SDK defaults; 1 mutes both autoplay and the detail
            // page; any other value, for example 2, gives muted false and unmutes both.
            if (mutedConfig != 0) {
                //true是静音，false不静音
                boolean muted = (mutedConfig == 1) ? true : false;
                VideoOption videoOption =
                        new VideoOption.Builder().setAutoPlayMuted(muted).setDetailPageMuted(muted).build();
                interstitialAd.setVideoOption(videoOption);
            }
        }
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // The loader reports itself as a reward video and a video source even though the
        // underlying SDK object is an interstitial.
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Reports that it supports eCPM calculation, which the eCPM reported on load depends on.
        return true;
    }

    @Override
    public void destroy() {
        // Destroys the parent loader first, then releases the SDK ad if one was created.
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    protected void doShow(Activity activity) {
        if (interstitialAd != null) {
            // Nothing is shown if loading never started.
            interstitialAd.showFullScreenAD(activity);
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Any failure in the reflective lookup propagates as a Throwable to the caller.
        return extractAdvertisersInfo();
    }

    // Reads the ad's extra JSON through a chain of the SDK's internal fields
    protected JSONObject extractAdvertisersInfo() throws Throwable {
        // The walk starts at the ad's grandparent class, then reads four more fields, each from
        // the runtime class of the object before it. If interstitialAd or any hop is null, the
        // next getClass call throws NullPointerException.
        Class<?> clazz = interstitialAd.getClass();
        Class<?> superClass = clazz.getSuperclass().getSuperclass();

        Object delegateObj = FieldHelp.getField(interstitialAd, superClass, StringLookup.decode(""));

        Object adapterObj = FieldHelp.getField(delegateObj, delegateObj.getClass(), StringLookup.decode(""));
        Object adDataObj = FieldHelp.getField(adapterObj, adapterObj.getClass(), StringLookup.decode(""));
        Object responseObj = FieldHelp.getField(adDataObj, adDataObj.getClass(), StringLookup.decode(""));
        Object adInfoObj = FieldHelp.getField(responseObj, responseObj.getClass(), StringLookup.decode(""));

        // The last field is looked up on the superclass of the ad-info object, not its own class;
        // the cast throws ClassCastException if the value is not a JSONObject.
        JSONObject extObj = (JSONObject) FieldHelp.getField(adInfoObj, adInfoObj.getClass().getSuperclass()
                , StringLookup.decode(""));
        return extObj;
    }
}
