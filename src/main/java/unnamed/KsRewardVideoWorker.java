/*
 * Loads one rewarded video through KsAdSDK and shows it, forwarding SDK events to the inherited
 * adListener. The start of bidding triggers the load through runIfSdkReady. A failed or empty load
 * falls through to loadNext and records a fail stat, while a success keeps the first ad and
 * reports onAdLoaded. doShow only acts after a successful load: it attaches the interaction
 * listener, builds a portrait play config and starts playback. The loaded ad is also read by
 * reflection to expose its AdInfo.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.KsExtraRewardType;
import com.kwad.sdk.core.response.model.AdInfo;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.EmptyBean;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.obraren.step_obraren.StringLookup;

import java.lang.reflect.Field;
import java.util.List;

public class KsRewardVideoWorker extends KsRewardLoader {

    /**
     * Set only by a successful load; doShow and getAdvertisersInformation both rely on it being
     * non-null.
     */
    private KsRewardVideoAd rewardVideoAd;

    public KsRewardVideoWorker(Context ctx, AdSource adInfo, PositionConfigBean.PositionConfigItem configItem, IAdListener adListener, AdWorkerParams adWorkerParams, String appId) {
        super(ctx, adInfo, configItem, adListener, adWorkerParams, appId);
    }


    private void loadRewardAd() {
        KsAdSDK.getLoadManager().loadRewardVideoAd(buildScene().build(), new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                String msg = StringLookup.decode("") + i + StringLookup.decode("") + s;

                // A failure first hands control to the next source, then records the error code
                // and message as the fail stat.
                loadNext();
                loadFailStat(i + StringLookup.decode("") + s);
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                String msg;
                // A null list, an empty list or a null first element all count as a failed load.
                if (list == null || list.size() <= 0 || list.get(0) == null) {
                    loadNext();
                    msg = StringLookup.decode("");
                    loadFailStat(msg);
                    return;
                }

                msg = StringLookup.decode("");
                // Only the first ad is kept; any further entries in the list are ignored.
                rewardVideoAd = list.get(0);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            // Left empty, so only onRewardVideoAdLoad decides whether the load succeeded.
            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {

            }
        });
    }

    @Override
    protected void doShow(Activity activity) {
        // Showing does nothing when no ad is loaded, when the ad reports itself disabled, or when
        // no activity is given.
        if (rewardVideoAd != null && rewardVideoAd.isAdEnable() && null != activity) {
            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    String msg = StringLookup.decode("");
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onPageDismiss() {
                    String msg = StringLookup.decode("");
                    if (adListener != null) {
                        // Closing the page reports the reward as finished before the close,
                        // whether or not onRewardVerify fired.
                        adListener.onRewardFinish();
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onVideoPlayError(int i, int i1) {
                    String msg = StringLookup.decode("") + i + StringLookup.decode("") + i1;
                    showFailStat(i + StringLookup.decode("") + i1);
                    // A play error goes both to the show-fail statistics and to the listener, with
                    // the second SDK code carried in the message.
                    notifyAdShowFailed(i,StringLookup.decode("") + i1);
                }

                @Override
                public void onVideoPlayEnd() {
                    String msg = StringLookup.decode("");
                    if (adListener != null) {
                        adListener.onVideoFinish();
                    }
                }

                @Override
                public void onVideoSkipToEnd(long l) {
                    String msg = StringLookup.decode("");
                    if (adListener != null) {
                        adListener.onSkippedVideo();
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    String msg = StringLookup.decode("");
                    if (adListener != null) {
                        adListener.onAdShowed();
                    }
                }

                @Override
                public void onRewardVerify() {
                    String msg = StringLookup.decode("");
                    if (adListener != null) {
                        adListener.onStimulateSuccess();
                    }
                }

                @Override
                public void onRewardStepVerify(int i, int i1) {

                }

                @Override
                public void onExtraRewardVerify(@KsExtraRewardType int i) {
                    String msg = StringLookup.decode("");
                    msg += i;
                    // Only extra reward type 1 is forwarded, and only to listeners implementing
                    // IAdListener2; other types reach no listener.
                    if (i == 1) {
                        if (adListener != null && adListener instanceof IAdListener2) {
                            IAdListener2 adListener2 = (IAdListener2) adListener;
                            adListener2.onAdExtraReward(new EmptyBean());
                        }
                    } else {
                        msg = StringLookup.decode("") + i + StringLookup.decode("");
                    }
                }
            });
            // showLandscape(false) keeps the video in portrait.
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                    .showLandscape(false)
                    .build();

            // 0 leaves the SDK default sound setting, 1 mutes the video
            if (this.mutedConfig != 0) {
                // Any other nonzero value turns sound on: mutedConfig 2 gives 2 != 1, which is
                // true, so sound is enabled.
                config.setVideoSoundEnable(this.mutedConfig != 1);
            }
            rewardVideoAd.showRewardVideoAd(activity, config);
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {

        // Reads a private field of the SDK ad object by reflection and casts it to AdInfo; a null
        // ad, a missing field or a wrong type throws, and the throws clause passes that to the
        // caller.
        final Class<?> aClass = rewardVideoAd.getClass();
        Field declaredField = aClass.getDeclaredField(StringLookup.decode(""));
        declaredField.setAccessible(true);
        Object object = declaredField.get(rewardVideoAd);
        return (AdInfo)object;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // ECPM calculation is reported as supported for this source.
        return true;
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected void onBiddingStarted() {
        // The load runs through runIfSdkReady rather than being called directly.
        runIfSdkReady(() -> loadRewardAd());
    }



    /**
     * Listeners implementing IAdListener2 receive the code and message wrapped in an ErrorInfo;
     * plain listeners get only the bare callback, and a null listener is skipped.
     */
    protected void notifyAdShowFailed(int code,String msg){
        if (adListener != null){
            if (adListener instanceof IAdListener2){
                ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(code,msg));
            }else {
                adListener.onAdShowFailed();
            }
        }
    }


}
