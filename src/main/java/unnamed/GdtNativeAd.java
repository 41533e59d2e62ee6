/*
 * Loads one native ad from the com.qq.e unified native SDK as part of a bidding flow, wraps it for
 * display, and forwards bidding outcomes and lifecycle events to the loaded SDK object.
 * onBiddingStarted sends the request; its listener either falls through to loadNext on no result
 * or stores the first ad in unifiedAd, reports its eCPM, and builds the nativeAdData that doShow
 * uses. Win, loss, resume, destroy and app-info filling all skip their work until unifiedAd is
 * set, while readRawJson reaches into that object's internals to return the advertiser JSON.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdListenerWrapper;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.view.style.INativeAdRender;
import com.xm.ark.adcore.ad.view.style.NativeAdStyle29;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.utils.FieldHelp;
import com.obraren.step_obraren.StringUtil;

import java.util.List;

import org.json.JSONObject;

public class GdtNativeAd extends GdtRewardVideoLoader {

    private NativeUnifiedADData unifiedAd;

    public GdtNativeAd(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, source, positionConfigItem, listener, adWorkerParams, sceneAdId);
    }

    /**
     * Walks two fields down from unifiedAd by reflection, then reads a third field declared on the
     * superclass of the inner object and casts it to JSONObject; a missing field or null along the
     * way throws, which getAdvertisersInformation passes on. Requires unifiedAd to be loaded.
     */
    protected JSONObject readRawJson() throws Throwable {
        Object nativeUnifiedADImpice = FieldHelp.getField(unifiedAd, unifiedAd.getClass(), StringUtil.decode(""));
        Object ad = FieldHelp.getField(nativeUnifiedADImpice, nativeUnifiedADImpice.getClass(), StringUtil.decode(""));
        return (JSONObject) FieldHelp.getField(ad, ad.getClass().getSuperclass(), StringUtil.decode(""));
    }

    @Override
    protected void doShow(Activity activity) {
        // nativeAdData is set only after a successful load, so before that the listener wrapper is
        // skipped and rendering goes ahead without it.
        if (nativeAdData != null) {
            nativeAdData.setAdListener(new AdListenerWrapper(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                }
            });
        }

        renderNativeView();
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return readRawJson();
    }

    @Override
    public boolean isSupportCache() {
        return true;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    /**
     * Does nothing when no ad is loaded or the ad carries no app info.
     */
    public void fillStyleAppInfo(NativeAdStyle29 nativeAdStyle29) {
        //广告信息申明
        if (unifiedAd != null && unifiedAd.getAppMiitInfo() != null) {
            //版本号
            nativeAdStyle29.setAdAppVersionName(unifiedAd.getAppMiitInfo().getVersionName());
            //开发者
            nativeAdStyle29.setAdAppAuthorName(unifiedAd.getAppMiitInfo().getAuthorName());
            //隐私协议
            nativeAdStyle29.setAdAppPrivacyAgreement(unifiedAd.getAppMiitInfo().getPrivacyAgreement());
            //权限列表
            nativeAdStyle29.setAdAppPermissions(unifiedAd.getAppMiitInfo().getPermissionsUrl());
        }
    }

    @Override
    protected void onBiddingStarted() {
        String placementId = positionId;

        NativeADUnifiedListener mNativeADListener = new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> nativeUnifiedADDataList) {

                // A null or empty result counts as no fill and moves on to the next source without
                // setting loadSucceed.
                if (nativeUnifiedADDataList == null || nativeUnifiedADDataList.isEmpty()) {
                    loadNext();
                } else {
                    // Only the first ad is used, matching the single ad requested by loadData(1).
                    unifiedAd = nativeUnifiedADDataList.get(0);

                    reportEcpm(unifiedAd.getECPM(), unifiedAd.getECPMLevel());

                    java.util.Map<String, Object> requestId = unifiedAd.getExtraInfo();
                    applyPlacementRequestId(requestId);

                    // Fully qualified because this result class shares this class's simple name;
                    // it bundles the SDK ad with scene, source type, placement and listener for
                    // display.
                    nativeAdData = new com.xm.ark.adcore.ad.data.result.GdtNativeAd(unifiedAd, sceneAdId, getSource().getSourceType(), positionId, adListener);

                    loadSucceed = true;
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }
            }

            @Override
            public void onNoAD(AdError adError) {

                requestReportUrl("", 0, 3);

                String noReason = StringUtil.decode("") + adError.getErrorCode() + StringUtil.decode("") + adError.getErrorMsg();

                loadNext();
                //统计
                String errorInfo = (adError.getErrorCode() + StringUtil.decode("") + adError.getErrorMsg());
                loadFailStat(errorInfo);

            }
        };


        NativeUnifiedAD mAdManager;

        // A non-empty s2sBidId is passed to the SDK constructor along with the placement;
        // otherwise the plain placement request is built.
        if (!TextUtils.isEmpty(s2sBidId)) {
            mAdManager = new NativeUnifiedAD(application, placementId, mNativeADListener, s2sBidId);
        } else {
            mAdManager = new NativeUnifiedAD(application, placementId, mNativeADListener);
        }

        mAdManager.loadData(1);
    }

    @Override
    protected void onBiddingWin() {
        if (unifiedAd != null) {
            unifiedAd.sendWinNotification(winEcpm);
        }
    }

    @Override
    protected void onBiddingLoss(String adnId, int i) {
        if (unifiedAd != null) {

            String logContent = StringUtil.decode("") + getSource().getSourceType()
                    + StringUtil.decode("") + positionId
                    + StringUtil.decode("") + adnId
                    + StringUtil.decode("") + i;

            // Reports the loss with the price i passed in, a fixed reason code of 1 and the adnId
            // passed in.
            unifiedAd.sendLossNotification(i, 1, adnId);
        }
    }

    @Override
    protected void onDestroy() {
        // The base class cleans up first, then the SDK ad object is released if one was loaded.
        super.onDestroy();
        if (unifiedAd != null) {
            unifiedAd.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (unifiedAd != null) {
            unifiedAd.resume();
        }
    }

    @Override
    protected INativeAdRender wrapperRender(INativeAdRender render) {
        // Only NativeAdStyle29 renders get the app details filled in before the base class wraps
        // the render.
        if (render instanceof NativeAdStyle29) {
            fillStyleAppInfo((NativeAdStyle29) render);
        }
        return super.wrapperRender(render);
    }
}
