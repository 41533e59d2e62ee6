/*
 * Runs one banner placement through a load, show and bid cycle. onBiddingStarted builds a
 * UnifiedBannerView with a listener. That listener reports price and extra info on success, moves
 * to the next source on failure, and forwards show, click and close events to adListener. doShow
 * attaches the loaded banner to the container from params. The bid-result hooks pass win or loss
 * prices back to the banner, and getAdvertisersInformation reads a JSON object out of the banner
 * by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.xm.ark.adcore.ad.controller.NativeViewWatcher;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.utils.FieldHelp;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

public class BannerAdWorker extends GdtRewardVideoLoader {

    private UnifiedBannerView bannerView;
    /**
     * Set after the first onNoAD, so a repeated no-ad callback does not call loadNext or record
     * the failure twice.
     */
    private boolean loadFailed;

    public BannerAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams workerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, listener, workerParams, sceneAdId);
    }

    @Override
    public void destroy() {
        // The parent is released first; bannerView stays null if loading never started, hence the
        // check.
        super.destroy();
        StringLookup.decode("");
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    protected void doShow(Activity act) {
        // The getParent check keeps the same view from being added twice, which Android's addView
        // rejects with an IllegalStateException.
        if (bannerView != null
                && bannerView.getParent() == null
                && params != null
                && params.getBannerContainer() != null) {
            params.getBannerContainer().addView(bannerView);

            // Registers destroy with NativeViewWatcher for this container and banner, so the
            // banner can be released from there.
            NativeViewWatcher.watch(params.getBannerContainer(), bannerView, this::destroy);
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return getReflectedJson();
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    /**
     * 获取广告子商的反射参数
     */
    protected JSONObject getReflectedJson() throws Throwable {
        // Walks ten fields in a fixed chain, each read from the previous object's class or one of
        // its superclasses as written. A null link, a missing field or a final value that is not a
        // JSONObject throws, and the caller receives that throwable.
        Object field1 = FieldHelp.getField(bannerView, bannerView.getClass(), StringLookup.decode(""));
        Object field2 = FieldHelp.getField(field1, field1.getClass().getSuperclass().getSuperclass(), StringLookup.decode(""));
        Object field3 = FieldHelp.getField(field2, field2.getClass(), StringLookup.decode(""));
        Object field4 = FieldHelp.getField(field3, field3.getClass(), StringLookup.decode(""));
        Object field5 = FieldHelp.getField(field4, field4.getClass().getSuperclass(), StringLookup.decode(""));
        Object field6 = FieldHelp.getField(field5, field5.getClass(), StringLookup.decode(""));
        Object field7 = FieldHelp.getField(field6, field6.getClass(), StringLookup.decode(""));
        Object field8 = FieldHelp.getField(field7, field7.getClass(), StringLookup.decode(""));
        Object field9 = FieldHelp.getField(field8, field8.getClass().getSuperclass(), StringLookup.decode(""));
        Object field10 = FieldHelp.getField(field9, field9.getClass().getSuperclass(), StringLookup.decode(""));
        return (JSONObject) field10;
    }

    @Override
    protected void onBiddingStarted() {
        // UnifiedBannerView is built with an Activity, so without one the worker skips to the next
        // source, records the failure and, in debug builds only, shows a toast.
        if (activity == null) {
            String reason = StringLookup.decode("");
            loadNext();
            loadFailStat(reason);
            if (AdCoreContext.getSceneParams().isDebug()) {
                Toast.makeText(context, StringLookup.decode("") + sceneAdId + " " + reason, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        UnifiedBannerADListener bannerListener = new UnifiedBannerADListener() {
            @Override
            public void onADReceive() {
                // Price data and extra info are recorded before onAdLoaded, so the listener sees
                // them when notified.
                reportEcpm(bannerView.getECPM(), bannerView.getECPMLevel());
                applyPlacementRequestId(bannerView.getExtraInfo());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                String errorMsg = StringLookup.decode("") + adError.getErrorCode();
                // Only the first failure is acted on; later calls just build errorMsg.
                if (!loadFailed) {
                    requestReportUrl("", 0, 3);
                    loadNext();

                    loadFailStat(adError.getErrorCode() + StringLookup.decode("") + adError.getErrorMsg());

                    loadFailed = true;
                }
            }

            @Override
            public void onADExposure() {
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked() {
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADClosed() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        };
        // The server-bid constructor is used only when a bid id exists, passing null as its fourth
        // argument.
        if (TextUtils.isEmpty(s2sBidId)) {
            bannerView = new UnifiedBannerView(activity, positionId, bannerListener);
        } else {
            bannerView = new UnifiedBannerView(activity, positionId, bannerListener, null, s2sBidId);
        }
        //关闭自动刷新
        bannerView.setRefresh(0);
        // The result arrives through onADReceive or onNoAD above.
        bannerView.loadAD();
    }

    @Override
    protected void onBiddingWin() {
        if (bannerView != null) {
            // Sends the winning price held in winEcpm by the parent class.
            bannerView.sendWinNotification(winEcpm);
        }
    }

    @Override
    protected void onBiddingLoss(String winSource, int lossEcpm) {
        if (bannerView != null) {
            int reason = 1;
            String adm = StringLookup.decode("")
                    + getSource().getSourceType()
                    + StringLookup.decode("")
                    + positionId
                    + StringLookup.decode("")
                    + winSource
                    + StringLookup.decode("")
                    + lossEcpm;
            // Sends a loss with the fixed reason code 1, the price and the winning source.
            bannerView.sendLossNotification(lossEcpm, reason, winSource);
        }
    }
}
