/*
 * Loads and shows a full-screen video ad through TTAdNative as part of the bidding flow inherited
 * from BiddingAdLoader. onBiddingStarted requests the ad. On success it stores the ad in ttAd,
 * records request ids, attaches a download listener, builds interactionListener and then reports
 * onAdLoaded. On error it moves on with loadNext and records a load failure. doShow later
 * re-attaches that listener and displays the ad, so it does nothing until a load has succeeded,
 * while playback events are forwarded to adListener and toggle the floating video tip.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.xm.ark.adcore.ad.controller.VideoAdFloatController;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdDownloadListener;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 头条全屏视频广告
 */
public class TtFullScreenVideoWorker extends BiddingAdLoader {

    /**
     * Holds the ad from the last successful load and is null until then; doShow checks for null,
     * and fetchMediaExtraInfo needs it set.
     */
    private TTFullScreenVideoAd ttAd;
    /**
     * Built inside the load callback and kept so doShow can attach the same instance again just
     * before display.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public TtFullScreenVideoWorker(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adWorkerLoaderListener, AdWorkerParams adWorkerParams, String mainSourceId) {
        super(context, source, positionConfigItem, adWorkerLoaderListener, adWorkerParams, mainSourceId);
    }

    @Override
    protected void doShow(Activity activity) {
        // Showing needs both a loaded ad and a host activity; if either is missing the call
        // returns without showing anything.
        if (ttAd != null && activity != null) {
            // Re-attaching here guarantees that the callbacks forwarding to adListener are in
            // place for this display.
            ttAd.setFullScreenVideoAdInteractionListener(interactionListener);
            ttAd.showFullScreenVideoAd(activity);
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return fetchMediaExtraInfo();
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected void onBiddingStarted() {
        // Each bidding round creates a new native loader, and the slot from buildAdSlot also
        // drives the bidding token in getBiddingToken2.
        TTAdNative ttAdNative = createAdNative2();
        ttAdNative.loadFullScreenVideoAd(buildAdSlot(),
                new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        String msg = toString()
                                + StringDecoder.lookup("")
                                + sceneAdId
                                + StringDecoder.lookup("")
                                + positionId
                                + StringDecoder.lookup("")
                                + code
                                + StringDecoder.lookup("")
                                + message;
                        // On failure, control passes to the next source first, and then the
                        // failure is recorded as the SDK code joined with its message.
                        loadNext();
                        loadFailStat(code + StringDecoder.lookup("") + message);
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd fullScreenVideoAd) {
                        String msg = toString()
                                + StringDecoder.lookup("")
                                + sceneAdId
                                + StringDecoder.lookup("")
                                + positionId;

                        // The ad is stored before anything else because doShow,
                        // fetchMediaExtraInfo and the lines below all read it from this field.
                        ttAd = fullScreenVideoAd;
                        // Request ids come from the media extra info that the SDK exposes on the
                        // loaded ad.
                        setRequestIds(TtFullScreenVideoWorker.this.ttAd.getMediaExtraInfo());
                        ttAd.setDownloadListener(new AdDownloadListener(TtFullScreenVideoWorker.this)); // 注册下载监听器

                        // Maps each SDK playback event onto the matching adListener callback; the
                        // tip overlay is hidden on close or completion and shown on display.
                        interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            @Override
                            public void onAdClose() {
                                StringDecoder.lookup("");
                                // Closing is treated as earning the reward, so onRewardFinish is
                                // sent before onAdClosed.
                                if (adListener != null) {
                                    adListener.onRewardFinish();
                                    adListener.onAdClosed();
                                }
                                VideoAdFloatController.getIns(application).hideTip();
                            }

                            @Override
                            public void onAdShow() {
                                String msg = StringDecoder.lookup("")
                                        + sceneAdId
                                        + StringDecoder.lookup("")
                                        + positionId;
                                if (adListener != null) {
                                    adListener.onAdShowed();
                                }
                                // Tip text comes from params when they were supplied; otherwise an
                                // empty string is shown.
                                VideoAdFloatController.getIns(application).showTip(params != null ? params.getVideoTips() : "");
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                StringDecoder.lookup("");
                                if (adListener != null) {
                                    adListener.onAdClicked();
                                }
                            }

                            @Override
                            public void onSkippedVideo() {
                                StringDecoder.lookup("");
                                if (adListener != null) {
                                    adListener.onSkippedVideo();
                                }
                            }

                            @Override
                            public void onVideoComplete() {
                                StringDecoder.lookup("");
                                if (adListener != null) {
                                    adListener.onVideoFinish();
                                }
                                VideoAdFloatController.getIns(application).hideTip();
                            }
                        };
                        // Attached right after creation; doShow attaches this same instance again
                        // before display.
                        ttAd.setFullScreenVideoAdInteractionListener(interactionListener);

                        // The load is reported only after ttAd and the listener are ready, so a
                        // listener that reacts by showing the ad finds it set.
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }

                    }

                    @Override
                    public void onFullScreenVideoCached() {
                        String msg = toString()
                                + StringDecoder.lookup("");
                    }

                    // The cache callback that carries the ad takes no action, because the loaded
                    // state was already set in onFullScreenVideoAdLoad.
                    @Override
                    public void onFullScreenVideoCached(TTFullScreenVideoAd fullScreenVideoAd) {
                    }
                });
    }

    @Override
    protected String getBiddingToken2() {
        // The bidding token is built from the same slot description as the load, and the boolean
        // and the 8 are passed unchanged to getBiddingToken.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
    }

    // 通过反射读取广告对象内部的信息
    protected JSONObject fetchMediaExtraInfo() throws Throwable {
        // Reads a declared field of the ad object by name, then invokes a no-argument declared
        // method on that field's value and casts the result to JSONObject. A null ttAd, a missing
        // member or a wrong result type is thrown to the caller as a Throwable.
        Field field = ttAd.getClass().getDeclaredField(StringDecoder.lookup(""));
        // setAccessible is needed because getDeclaredField can return a non-public field, which
        // would otherwise reject the read.
        field.setAccessible(true);
        Object obj = field.get(ttAd);
        Method method = obj.getClass().getDeclaredMethod(StringDecoder.lookup(""));
        return (JSONObject) method.invoke(obj);
    }
}
