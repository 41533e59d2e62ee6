/*
 * Loads a full-screen video ad through the TTAdSdk native loader when bidding starts, keeps the
 * loaded ad, and shows it later on a given activity. Load callbacks store the ad and build an
 * interaction listener that forwards show, click, skip, completion and close events to adListener
 * and shows or hides the video tip float. The stored ad also backs the advertiser-info lookup, so
 * doShow and getAdvertisersInformation only work after a successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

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
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class FullScreenRewardAd extends BiddingAdLoader {

    /**
     * Set only in the load callback and cleared by destroy; null means nothing is ready to show.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Kept so doShow can reattach the same listener right before showing.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenRewardAd(Context root, AdSource sceneAdSource, PositionConfigBean.PositionConfigItem positionId, IAdListener adListener, AdWorkerParams params,
                              String requestId) {
        super(root, sceneAdSource, positionId, adListener, params, requestId);
        
    }

    @Override
    protected void onBiddingStarted() {
        TTAdNative mTTAdNative = createAdNative2();
        mTTAdNative.loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                // Hands control to the next source first, then records the failure built from the
                // error code, a decoded separator and the message.
                loadNext();
                String errorMsg = code + StringDecoder.decode("") + message;
                loadFailStat(errorMsg);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Stored before the listeners are attached, because the interaction callbacks and
                // doShow all read this field.
                fullScreenVideoAd = ad;
                setRequestIds(fullScreenVideoAd.getMediaExtraInfo());
                fullScreenVideoAd.setDownloadListener(new AdDownloadListener(FullScreenRewardAd.this));
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }

                        //广告展示后展示悬浮窗
                        VideoAdFloatController.getIns(application).showTip(params != null ? params.getVideoTips() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        // Close always reports the reward finish before closed, whether or not the
                        // video completed or was skipped; the tip is hidden even with no listener.
                        if (adListener != null) {
                            //获得奖励
                            adListener.onRewardFinish();
                            //关闭广告
                            adListener.onAdClosed();
                        }
                        VideoAdFloatController.getIns(application).hideTip();
                    }

                    @Override
                    public void onVideoComplete() {
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }

                        //广告播放完成，移除悬浮窗
                        VideoAdFloatController.getIns(application).hideTip();

                    }

                    @Override
                    public void onSkippedVideo() {
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                };
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
                // Load success is signalled only after both listeners are attached, so a show
                // triggered from onAdLoaded finds them in place.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            // Both cache callbacks are ignored; readiness is reported at load time, not after
            // caching.
            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();

        // Only drops the reference; no call is made on the ad itself.
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd = null;
        }
    }

    @Override
    protected boolean isVideo() {
        return false;
    }

    @Override
    protected String getBiddingToken2() {
        // Builds a fresh slot with buildAdSlot on each call rather than reusing the one from
        // loading.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return getMediaInfoObject();
    }

    /**
     * Reads a declared field of the ad's runtime class through reflection, then invokes a declared
     * no-argument method on that value. It needs a loaded ad: with fullScreenVideoAd null or
     * either member absent, the exception propagates to the caller as a Throwable.
     */
    protected JSONObject getMediaInfoObject() throws Throwable{
        Field adBeanField = fullScreenVideoAd.getClass().getDeclaredField(StringDecoder.decode(""));
        adBeanField.setAccessible(true);
        Object adBean = adBeanField.get(fullScreenVideoAd);
        Method getMediaInfoMethod = adBean.getClass().getDeclaredMethod(StringDecoder.decode(""));
        return (JSONObject) getMediaInfoMethod.invoke(adBean);
    }

    @Override
    protected void doShow(Activity act) {
        // Does nothing without both a loaded ad and an activity; listeners are set again so the
        // shown ad reports through this loader.
        if (fullScreenVideoAd != null && act != null) {
            fullScreenVideoAd.setDownloadListener(new AdDownloadListener(this));
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            //采用override传入的activity展示广告
            fullScreenVideoAd.showFullScreenVideoAd(act, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

}
