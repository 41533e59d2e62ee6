/*
 * Loads and shows a Tencent GDT unified interstitial ad inside the shared bidding loader flow.
 * onBiddingStarted builds the SDK ad with a listener that forwards receive, exposure, close and
 * click events to adListener. Load failures are reported and handed over to the next source with
 * loadNext. The created ad object is shared by the show, destroy, video-option and bidding-notice
 * methods. It also supplies the win price or loss details back to the SDK. getRawAdInfo reads
 * advertiser data out of the SDK object through a chain of private fields.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.utils.FieldHelp;

import org.json.JSONObject;

public class GdtInterstitialAd extends GdtRewardVideoLoader {

    /**
     * Created only in onBiddingStarted, and stays null when no activity was available. The show,
     * destroy, option and bidding-notice methods check for null first; getRawAdInfo does not.
     */
    private UnifiedInterstitialAD interstitialAD;

    public GdtInterstitialAd(Context ctx, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener,
                              AdWorkerParams adWorkerParams, String sceneAdId) {
        super(ctx, source, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void onBiddingStarted() {
        // The ad needs an activity. Without one, the load fails over to the next source and the
        // failure is recorded. The toast appears only when the scene params are in debug mode.
        if (activity == null) {
            String errorMsg = com.obraren.step_obraren.StringLookup.decode("");
            loadNext();
            loadFailStat(errorMsg);
            if (AdCoreContext.getSceneParams().isDebug()) {
                Toast.makeText(context, com.obraren.step_obraren.StringLookup.decode("") + sceneAdId + " " + errorMsg, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        UnifiedInterstitialADListener gdtListener = new UnifiedInterstitialADListener() {


            @Override
            public void onADReceive() {
                String receiveSplashLoader = com.obraren.step_obraren.StringLookup.decode("");
                // Price and extra info are recorded before loadSucceed is set and before
                // adListener.onAdLoaded runs, so they are in place when the listener reacts.
                reportEcpm(interstitialAD.getECPM(), interstitialAD.getECPMLevel());
                applyPlacementRequestId(interstitialAD.getExtraInfo());
                loadSucceed = true;
                if (adListener != null)
                    adListener.onAdLoaded();
            }

            @Override
            public void onVideoCached() {
                // unused
            }

            @Override
            public void onNoAD(AdError adError) {
                String adError1 = com.obraren.step_obraren.StringLookup.decode("") + adError.getErrorMsg();
                // A no-fill result is reported, then the load moves to the next source just as in
                // the no-activity path. The failure stat joins the error code and message.
                requestReportUrl("", 0, 3);
                loadNext();
                loadFailStat(adError.getErrorCode() + com.obraren.step_obraren.StringLookup.decode("") + adError.getErrorMsg());
            }

            @Override
            public void onADOpened() {
                // unused
            }

            @Override
            public void onADExposure() {
                String adExposure = com.obraren.step_obraren.StringLookup.decode("");
                if (adListener != null)
                    adListener.onAdShowed();
            }

            @Override
            public void onADClosed() {
                String adClosed = com.obraren.step_obraren.StringLookup.decode("");
                if (adListener != null)
                    adListener.onAdClosed();
            }

            @Override
            public void onADClicked() {
                String adClicked = com.obraren.step_obraren.StringLookup.decode("");
                if (adListener != null)
                    adListener.onAdClicked();
            }

            @Override
            public void onADLeftApplication() {
               // unused
            }

            @Override
            public void onRenderSuccess() {
               // unused
            }

            @Override
            public void onRenderFail() {
               // unused
            }
        };

        // With no server-to-server bid id the three-argument constructor is used. Otherwise the
        // bid id goes to the five-argument constructor, with null as its fourth argument.
        if (TextUtils.isEmpty(s2sBidId)) {
            interstitialAD = new UnifiedInterstitialAD(activity, positionId, gdtListener);
        } else {
            interstitialAD = new UnifiedInterstitialAD(activity, positionId, gdtListener, null, s2sBidId);
        }

        // The mute setting is applied here before loadAD and again in doShow before show, so the
        // ad carries it in both phases.
        applyVideoOption();

        interstitialAD.loadAD();
    }

    @Override
    public void destroy() {
        // The parent's cleanup runs first, then the SDK ad is released if one was created.
        super.destroy();
        if (interstitialAD != null) {
            interstitialAD.destroy();
        }
    }

    @Override
    protected void doShow(Activity activity) {
        if (interstitialAD != null) {
            applyVideoOption();

            interstitialAD.show(activity);
        }
    }

    private void applyVideoOption() {
        if (interstitialAD != null) {
            // mutedConfig 0 leaves the SDK defaults untouched. A value of 1 mutes both autoplay
            // and the detail page. Any other non-zero value sets both to unmuted.
            if (mutedConfig != 0) {
                boolean muted = mutedConfig == 1;
                VideoOption videoOption = new VideoOption.Builder()
                        .setAutoPlayMuted(muted)
                        .setDetailPageMuted(muted)
                        .build();

                interstitialAD.setVideoOption(videoOption);
            }
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Advertiser information is the raw JSON from getRawAdInfo, and any reflection error
        // propagates to the caller.
        return getRawAdInfo();
    }

    @Override
    protected void onBiddingWin() {
        if (interstitialAD != null) {
            // Tells the SDK this ad won, passing winEcpm as the price.
            interstitialAD.sendWinNotification(winEcpm);
        }
    }

    @Override
    protected void onBiddingLoss(String winSourceType, int ecpm) {
        if (interstitialAD != null) {
            String s = com.obraren.step_obraren.StringLookup.decode("") + getSource().getSourceType() + com.obraren.step_obraren.StringLookup.decode("") + positionId + com.obraren.step_obraren.StringLookup.decode("") + winSourceType + com.obraren.step_obraren.StringLookup.decode("") + ecpm;
            // Reports the loss with the winning price and the winner's source type. The second
            // argument is always 1.
            interstitialAD.sendLossNotification(ecpm, 1, winSourceType);
        }
    }

    // walks the SDK's private field chain down to the raw ad JSON
    protected JSONObject getRawAdInfo() throws Throwable {
        // Each step reads one named private field from the class of the previous result. The first
        // lookup starts two superclasses above the runtime class, and the last reads from a
        // superclass. If any step yields null, the next getClass call throws NullPointerException;
        // a non-JSONObject final value throws ClassCastException.
        Class<?> adClass = interstitialAD.getClass();
        Object inner1 = FieldHelp.getField(interstitialAD, adClass.getSuperclass().getSuperclass(), com.obraren.step_obraren.StringLookup.decode(""));
        Object inner2 = FieldHelp.getField(inner1, inner1.getClass(), com.obraren.step_obraren.StringLookup.decode(""));
        Object inner3 = FieldHelp.getField(inner2, inner2.getClass(), com.obraren.step_obraren.StringLookup.decode(""));
        Object inner4 = FieldHelp.getField(inner3, inner3.getClass(), com.obraren.step_obraren.StringLookup.decode(""));
        Object inner5 = FieldHelp.getField(inner4, inner4.getClass(), com.obraren.step_obraren.StringLookup.decode(""));
        Object inner6 = FieldHelp.getField(inner5, inner5.getClass(), com.obraren.step_obraren.StringLookup.decode(""));
        return (JSONObject) FieldHelp.getField(inner6, inner6.getClass().getSuperclass(), com.obraren.step_obraren.StringLookup.decode(""));
    }

}
