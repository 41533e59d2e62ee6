/*
 * Loads and shows a full-screen video ad through TTAdSdk as one bidding source. When bidding
 * starts, it builds an AdSlot and requests an ad. A successful load stores the ad and one
 * interaction listener that passes show, click, close, completion and skip events to the
 * IAdListener and shows or hides the video tip. A failed load hands off with loadNext and records
 * the failure. doShow and readAdvertisersInfo need a successful load first; bidding tokens and
 * loads share createAdSlot.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.xm.ark.adcore.ad.controller.VideoAdFloatController;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdDownloadListener;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringLookup;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 全屏视频Worker
 */
public class FullScreenVideoWorker extends BiddingAdLoader {

    /**
     * Set only in the load callback, so it stays null until a load succeeds; while null, doShow
     * does nothing.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Kept as a field so doShow can attach the same listener again just before showing.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;



    public FullScreenVideoWorker(Context context, AdSource params, PositionConfigBean.PositionConfigItem adPosition, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, params, adPosition, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void onBiddingStarted() {
        AdSlot adSlot = createAdSlot();
        TTAdNative mTTAdNative = createAdNative2();
        // The SDK answers through these callbacks, so results reach the worker only through the
        // fields and listener calls below.
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                String tag = toString() + StringLookup.decode("") + sceneAdId + StringLookup.decode("") + positionId + StringLookup.decode("") + code + StringLookup.decode("") + message;

                // On error the worker moves to the next source first, then records the failure
                // text as the code and message joined.
                loadNext();
                loadFailStat(code + StringLookup.decode("") + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                String tag = toString() + StringLookup.decode("") + sceneAdId + StringLookup.decode("") + positionId;

                fullScreenVideoAd = ad;
                // Request ids come from the ad's media extra info before any listener is attached.
                setRequestIds(fullScreenVideoAd.getMediaExtraInfo());

                // The download listener is bound to this worker, which lets download events be
                // tied back to this worker.
                fullScreenVideoAd.setDownloadListener(new AdDownloadListener(FullScreenVideoWorker.this));
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        String tag = StringLookup.decode("") + sceneAdId + StringLookup.decode("") + positionId;

                        if (adListener != null) {
                            adListener.onAdShowed();
                        }



                        // Stays an empty tip when params is null, so showTip still runs on every
                        // show.
                        String videoTips = "";
                        if (params != null) {
                            videoTips = params.getVideoTips();
                        }
                        VideoAdFloatController.getIns(application).showTip(videoTips);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        String tag = StringLookup.decode("");

                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        String tag = StringLookup.decode("");

                        // Each close reports a finished reward before the close itself, even after
                        // a skip.
                        if (adListener != null) {
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                        // Completion and close both hide the tip, so it is hidden at least once
                        // for every close.
                        VideoAdFloatController.getIns(application).hideTip();
                    }

                    @Override
                    public void onVideoComplete() {
                        String tag = StringLookup.decode("");

                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }

                        VideoAdFloatController.getIns(application).hideTip();
                    }

                    @Override
                    public void onSkippedVideo() {
                        String tag = StringLookup.decode("");

                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                };
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);

                // Reported last, so a show started from onAdLoaded already finds both listeners
                // attached.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                String tag = toString() + StringLookup.decode("");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        });
    }

    @Override
    protected void doShow(Activity activity) {
        // Both the ad and the activity must be present, or the show is silently skipped.
        if (fullScreenVideoAd != null && activity != null) {
            fullScreenVideoAd.setDownloadListener(new AdDownloadListener(this));
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    @Override
    protected String getBiddingToken2() {
        AdSlot adSlot = createAdSlot();
        // The bid token comes from the same slot settings used to load, so both describe one
        // request.
        return TTAdSdk.getAdManager().getBiddingToken(adSlot, true, 8);
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    private AdSlot createAdSlot() {
        // Fixed 500 by 500 express size, deep links enabled and orientation 1 apply to every
        // request from this worker.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setExpressViewAcceptedSize(500.0F, 500.0F)
                .setSupportDeepLink(true)
                .setOrientation(1);

        // The bid markup is attached only when non-empty, so a slot built without a bid result
        // carries none.
        if (!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }
        // The base class may change the builder further before it is built.
        configureAdSlotBuilder(builder);
        return builder.build();
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return readAdvertisersInfo();
    }

    // Reads the advertiser JSON from the ad's internal object via reflection.
    protected JSONObject readAdvertisersInfo() throws Throwable {
        // Needs a loaded ad, or getClass throws on null. getDeclaredField looks only at the
        // runtime class and not its superclasses; a missing field or method throws, and the caller
        // receives the exception.
        Field baseField = fullScreenVideoAd.getClass().getDeclaredField(StringLookup.decode(""));
        baseField.setAccessible(true);
        Object baseObj = baseField.get(fullScreenVideoAd);

        Method method = baseObj.getClass().getDeclaredMethod(StringLookup.decode(""));
        // The invoke result is cast directly, so a non-JSONObject value throws ClassCastException.
        return (JSONObject) method.invoke(baseObj);
    }
}
