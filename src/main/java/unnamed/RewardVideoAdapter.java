/*
 * Loads a rewarded video ad through the ad SDK once bidding starts, then keeps the loaded ad and a
 * listener that passes its events on to adListener. The listener reports show, click, completion,
 * close, skip, error and verified reward, and shows or hides the floating video tip as it goes. A
 * failed load moves on through loadNext and records a failure stat. doShow plays the ad only after
 * a load has succeeded, and readExtraInfo reads advertiser data from that same loaded ad by
 * reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.xm.ark.adcore.ad.controller.VideoAdFloatController;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdDownloadListener;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.obraren.step_obraren.StringLookup;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 穿山甲激励视频广告
 */
public class RewardVideoAdapter extends BiddingAdLoader {

    /**
     * Set only in onRewardVideoAdLoad and null until a load succeeds, so doShow and readExtraInfo
     * both depend on an earlier successful load.
     */
    private TTRewardVideoAd rewardVideoAd;
    /**
     * Built once for each successful load and attached again in doShow right before each show.
     */
    private TTRewardVideoAd.RewardAdInteractionListener rewardInteractionListener;

    public RewardVideoAdapter(Context context, AdSource config, PositionConfigBean.PositionConfigItem adPosItem,
                              IAdListener adListener, AdWorkerParams adWordParams, String sceneAdId) {
        super(context, config, adPosItem, adListener, adWordParams, sceneAdId);
    }

    @Override
    protected void onBiddingStarted() {
        // The request uses a slot from buildAdSlot, and its result arrives later through this
        // listener rather than as a return value.
        createAdNative2().loadRewardVideoAd(buildAdSlot(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                String name = RewardVideoAdapter.this.toString();
                String msg = name + StringLookup.decode("") + sceneAdId + StringLookup.decode("") + positionId + StringLookup.decode("") + i + StringLookup.decode("") + s;
                // The chain moves on to the next source first, then the failure stat is recorded
                // as the code and message joined by a looked-up separator.
                loadNext();
                loadFailStat(i + StringLookup.decode("") + s);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                String name = RewardVideoAdapter.this.toString();
                String msg = name + StringLookup.decode("") + sceneAdId + StringLookup.decode("") + positionId;
                rewardVideoAd = ttRewardVideoAd;
                // Request ids come from the loaded ad's media extra info and are stored before any
                // listener is attached.
                setRequestIds(rewardVideoAd.getMediaExtraInfo());

                rewardVideoAd.setDownloadListener(new AdDownloadListener(RewardVideoAdapter.this));
                rewardInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        String msg = StringLookup.decode("") + sceneAdId + StringLookup.decode("") + positionId;
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }

                        //显示全局悬浮层视频提示
                        VideoAdFloatController.getIns(application).showTip(params != null ? params.getVideoTips() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        StringLookup.decode("");
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        String msg = RewardVideoAdapter.this.toString() + StringLookup.decode("");
                        if (adListener != null) {
                            // A close always reports onRewardFinish before onAdClosed, whether or
                            // not onRewardVerify reported a verified reward.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                        VideoAdFloatController.getIns(application).hideTip();
                    }

                    @Override
                    public void onVideoComplete() {
                        String msg = RewardVideoAdapter.this.toString() + StringLookup.decode("");
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        VideoAdFloatController.getIns(application).hideTip();
                    }

                    @Override
                    public void onVideoError() {
                        String msg = RewardVideoAdapter.this.toString() + StringLookup.decode("") + sceneAdId + StringLookup.decode("") + positionId;
                        // A playback error hides the tip, records a show failure stat and then
                        // reports the failure with code -500 through notifyShowFailed.
                        VideoAdFloatController.getIns(application).hideTip();
                        showFailStat(StringLookup.decode(""));
                        notifyShowFailed(-500, StringLookup.decode(""));
                    }

                    @Override
                    @Deprecated
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int i, String s) {
                        StringLookup.decode("");
                        // Only a verified reward fires onStimulateSuccess; the amount, the name
                        // and the extra values are ignored.
                        if (adListener != null && rewardVerify) {
                            adListener.onStimulateSuccess();
                        }
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                    }

                    @Override
                    public void onSkippedVideo() {
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                };
                rewardVideoAd.setRewardAdInteractionListener(rewardInteractionListener);

                //广告加载
                if (adListener != null) {
                    // onAdLoaded fires only after the interaction listener is attached, so a show
                    // started from this callback already forwards its events.
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
            }
        });
    }

    @Override
    protected String getBiddingToken2() {
        // A new slot is built for the token rather than reusing the slot from the load request.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 7);
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Any reflection failure in readExtraInfo propagates unchanged to the caller as a
        // Throwable.
        return readExtraInfo();
    }

    @Override
    protected void doShow(Activity activity) {
        // With no loaded ad or no activity this does nothing and reports no failure to adListener.
        if (rewardVideoAd != null && activity != null) {
            rewardVideoAd.setRewardAdInteractionListener(rewardInteractionListener);
            rewardVideoAd.showRewardVideoAd(activity);
        }
    }

    private void notifyShowFailed(int errorCode, String message) {
        if (adListener != null) {
            // An IAdListener2 receives the code and message wrapped in an ErrorInfo, while a plain
            // IAdListener gets the no-argument callback and loses both.
            if (adListener instanceof IAdListener2) {
                ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(errorCode, message));
            } else {
                adListener.onAdShowFailed();
            }
        }
    }

    /**
     * 通过反射读取广告对象内部的附加信息
     */
    protected JSONObject readExtraInfo() throws Throwable {
        // The field and method names come from StringLookup, and getDeclaredField and
        // getDeclaredMethod search only members declared on the runtime class itself. A null
        // rewardVideoAd throws a NullPointerException here.
        Field adField = rewardVideoAd.getClass().getDeclaredField(StringLookup.decode(""));
        adField.setAccessible(true);
        Object tAdObject = adField.get(rewardVideoAd);
        Method extraInfoGetter = tAdObject.getClass().getDeclaredMethod(StringLookup.decode(""));

        // A result that is not a JSONObject throws a ClassCastException, while a null result
        // passes through as null.
        return (JSONObject) extraInfoGetter.invoke(tAdObject);
    }

    @Override
    protected boolean isVideo() {
        return true;
    }
}
