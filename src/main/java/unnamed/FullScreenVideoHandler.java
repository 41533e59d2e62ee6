/*
 * Loads and shows a KsAdSDK full-screen video ad as one ad source. onBiddingStarted hands
 * loadFullScreenAd to runIfSdkReady. The load callback either keeps the first returned ad, reports
 * its eCPM and signals success, or moves on to the next source and records the failure. doShow
 * later attaches an interaction listener and plays the stored ad. The fullScreenAd field links the
 * load and show steps, so showing does nothing until a load has succeeded. Playback events are
 * forwarded to adListener, which is null-checked before each call.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringLookup;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 激励视频加载器
 *
 */
public class FullScreenVideoHandler extends KsRewardLoader {



    /**
     * 广告对象
     */
    private KsFullScreenVideoAd fullScreenAd;

    /**
     * 广告加载器
     * @param context 上下文
     * @param adSource 广告源
     * @param positionConfig 广告配置
     * @param adListener 广告回调
     * @param adWorkerParams 公共资源配置
     */
    public FullScreenVideoHandler(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig, IAdListener adListener, AdWorkerParams adWorkerParams, String adNetWorkSlotId) {
        super(context, adSource, positionConfig, adListener, adWorkerParams, adNetWorkSlotId);
    }

    /**
     * 加载
     */
    private void loadFullScreenAd() {
        // buildScene comes from the superclass. The listener below is the only place fullScreenAd
        // is assigned.
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(buildScene().build(), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int errCode, String errMsg) {
                String errorMessage = StringLookup.decode("") + errCode + StringLookup.decode("") + errMsg;
                // A load error hands off to the next source and records the code and message,
                // joined by a decoded separator, as the failure reason.
                loadNext();
                loadFailStat(errCode + StringLookup.decode("") + errMsg);
            }

            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                StringLookup.decode("");
                // Only the first ad is used. A null list, an empty list or a null first entry
                // counts as a failure and falls through to the next source.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    fullScreenAd = list.get(0);
                    if (fullScreenAd.getECPM() > 0) {
                        // The eCPM is divided by 100.0 before it is reported, so 1500 becomes
                        // 15.0. Zero or a negative value leaves the price unset.
                        setCurADSourceEcpmPrice(fullScreenAd.getECPM() / 100.0);
                    }
                    if (null != adListener) {
                        adListener.onAdLoaded();
                    }

                } else {
                    loadNext();
                    loadFailStat(StringLookup.decode(""));
                }
            }
        });
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    protected void onBiddingStarted() {


        runIfSdkReady(this::loadFullScreenAd);
    }

    /**
     * 显示
     * @param activity 当前页面
     */
    @Override
    protected void doShow(Activity activity) {
        // Showing needs a loaded ad that still reports isAdEnable and a non-null activity.
        // Otherwise the call returns without any adListener callback.
        if (fullScreenAd != null && fullScreenAd.isAdEnable()) {
            if (activity != null) {

                // The listener is set again on every show, replacing any earlier one, and maps SDK
                // playback events onto adListener calls.
                fullScreenAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        StringLookup.decode("");
                        if (null != adListener) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onPageDismiss() {
                        StringLookup.decode("");
                        // Dismissing the page always counts as finishing the reward.
                        // onRewardFinish fires before onAdClosed whether or not the video was
                        // skipped, since nothing here tracks a skip.
                        if (null != adListener) {
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoPlayError(int errCode, int errMsg) {
                        String errorMessage = StringLookup.decode("") + errCode + StringLookup.decode("") + errMsg;
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        StringLookup.decode("");
                        if (null != adListener) {
                            adListener.onVideoFinish();
                        }
                    }

                    @Override
                    public void onVideoPlayStart() {
                        StringLookup.decode("");
                        if (null != adListener) {
                            // onAdShowed is tied to the video actually starting, not to the
                            // showFullScreenVideoAd call.
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        StringLookup.decode("");
                        if (null != adListener) {
                            adListener.onSkippedVideo();
                        }
                    }
                });
                // Playback is fixed to portrait.
                KsVideoPlayConfig config =
                        new KsVideoPlayConfig.Builder()
                                .showLandscape(false)
                                .build();
                // A mutedConfig of 0 keeps the SDK default sound setting. A value of 1 disables
                // sound, and any other non-zero value enables it.
                if (mutedConfig != 0) {
                    // 视频声音
                    config.setVideoSoundEnable(!(mutedConfig == 1));
                }

                fullScreenAd.showFullScreenVideoAd(activity, config);
            }
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads a private field, named by a decoded string, from the ad object through reflection
        // and casts it to AdInfo. Reflection or cast failures propagate through the declared
        // throws Throwable.
        Field field = fullScreenAd.getClass().getDeclaredField(StringLookup.decode(""));
        field.setAccessible(true);
        return (AdInfo) field.get(fullScreenAd);
    }
}
