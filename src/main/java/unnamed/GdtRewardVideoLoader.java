/*
 * An abstract rewarded-video ad loader that plugs this ad source into a bidding framework,
 * supporting both server-to-server (S2S) and client-side bidding. In S2S mode, loadAfterInit asks
 * a bidding requester for a price, handles the reply on the UI thread, and passes the price on
 * through onS2sPriceSuccess. On a failed request it moves on to the next loader and reports the
 * failure. Once bidding settles, onBiddingWon or onBiddingLost sends a report to a URL template,
 * with the win or loss price filled in. In client-side bidding, win and loss are passed to the
 * abstract onBiddingWin and onBiddingLoss for subclasses, which also build the SDK ad with
 * createRewardVideoAd.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTAdSdk;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.InteractionAdRenderWrapper;
import com.xm.ark.adcore.ad.data.result.NativeAdRenderWrapper;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdSourceTypes;
import com.xm.ark.adcore.ad.loader.S2sBiddingAdLoader;
import com.xm.ark.adcore.ad.loader.config.AdConfigSwitch;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.view.style.IInteractionAdRender;
import com.xm.ark.adcore.ad.view.style.INativeAdRender;
import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.global.AdSourceType;
import com.xm.ark.base.net.GETNetRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.device.Md5Utils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.gdtcore.GDTSource;
import com.xm.ark.gdtcore.bidding.pb.GDTS2SBiddingBean;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class GdtRewardVideoLoader extends S2sBiddingAdLoader {

    /**
     * Read once when the loader is built, so the S2S-or-not choice stays fixed for this loader's
     * lifetime; a value of 1 selects S2S everywhere below.
     */
    protected final int biddingType = AdConfigSwitch.getInstance().getBiddingType();

    /**
     * Tokens inside the s2sSign and s2sExt URL templates, swapped for the price, the losing source
     * type and a status code before each report request.
     */
    private static final String pricePlaceholder = StringDecoder.decode("");
    private static final String sourceTypePlaceholder = StringDecoder.decode("");
    private static final String statusPlaceholder = StringDecoder.decode("");
    protected Activity activity;

    public GdtRewardVideoLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String tag) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, tag);
        // Cache support needs an Activity, so the top activity is used when the context does not
        // wrap one; if both lookups yield null, isSupportCache returns false.
        activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityUtils.getTopActivity();
        }
    }

    @Override
    protected void onBiddingLost() {
        // The loser's source type is sent only as its MD5 digest, with status 1 marking a loss.
        String sourceType = lossLoader.getSource().getSourceType();
        requestReportUrl(Md5Utils.MD5Encode(sourceType), lossEcpm, 1);
    }

    @Override
    protected void onBiddingWon() {
        if (s2sSign == null) {
            return;
        }
        // The price goes in as a whole number; winEcpm 1200 gives "1200", and 0 gives an empty
        // string rather than "0".
        if (property == 5 && biddingType == 1) {
            s2sSign = s2sSign.replace(pricePlaceholder, winEcpm == 0 ? "" : String.valueOf(winEcpm));
            GETNetRequest s2sSignRequest = (GETNetRequest) GETNetRequest.requestBuilder(AdCoreContext.getAppContext()).Url(s2sSign).Success(this::handlePriceResponse).Fail(this::handlePriceError).build();
            s2sSignRequest.request();
        }
    }

    @Override
    public boolean isSupportCache() {
        return activity != null;
    }

    @Override
    protected void loadAfterInit() {
        if (property == 5) {
            if (biddingType == 1) {
                // The buyer id from the SDK is sent with the app id and position id; the reply
                // comes back on a network thread, so every result is posted to the UI thread
                // before it touches loader state.
                GdtS2sBiddingRequester.getInstance().requestS2sBidding(getAppId2(), positionId, GDTAdSdk.getGDTAdManger().getBuyerId(new HashMap<>()), new ICommonRequestListener() {
                    @Override
                    public void onSuccess(Object o) {
                        postResponse((GDTS2SBiddingBean.Resp) o);
                    }

                    public void postResponse(GDTS2SBiddingBean.Resp o) {
                        ThreadUtils.runInUIThread(() -> handleResponse(o));
                    }

                    private void handleResponse(GDTS2SBiddingBean.Resp o) {
                        // A reply that arrives after the load has timed out is dropped, so a late
                        // price cannot revive a finished load.
                        if (isTimeOut) {
                            return;
                        }
                        final String token = o.getToken();
                        if (o.getSeatbidList().isEmpty()) {
                            postFail(o.getNbr(), StringDecoder.decode(""));
                            return;
                        }
                        // Only the first seat's first bid is used; an empty seat list or bid list
                        // counts as no fill, and the reply's no-bid reason is sent as the error
                        // code.
                        List<GDTS2SBiddingBean.Bid> ctiBidList = o.getSeatbidList().get(0).getBidList();
                        if (ctiBidList.isEmpty()) {
                            postFail(o.getNbr(), StringDecoder.decode(""));
                            return;
                        }
                        GDTS2SBiddingBean.Bid bid = ctiBidList.get(0);
                        if (String.valueOf(bid.getPrice()) != null) {
                            try {
                                // 分转元
                                Double price = bid.getPrice() / 100.0;
                                onS2sPriceSuccess(token, price, bid.getNurl(), bid.getLurl());
                            } catch (Exception e) {
                                postFail(o.getNbr(), StringDecoder.decode(""));
                            }
                        } else {
                            postFail(o.getNbr(), StringDecoder.decode(""));
                        }
                    }

                    @Override
                    public void onFail(String errMsg) {
                        // A transport failure has no no-bid reason, so a fixed code of 504 stands
                        // in for it in the failure stats.
                        postFail(String.valueOf(504), errMsg);
                    }

                    private void postFail(String code, String errMsg) {
                        ThreadUtils.runInUIThread(() -> handleFail(code, errMsg));
                    }

                    private void handleFail(String code, String errMsg) {
                        if (isTimeOut) {
                            return;
                        }
                        // Order matters: the next loader is started first, then the failure is
                        // logged, then status 4 is reported with an empty source type and price 0,
                        // which clears the price token.
                        loadNext();
                        loadFailStat(code + StringDecoder.decode("") + errMsg);
                        requestReportUrl("", 0, 4);
                    }
                });
            } else {
                // Clearing the S2S bid id and price keeps a stale S2S result from being reported
                // when bidding is not server-side.
                s2sBidId = null;
                s2sPrice = null;
                onBiddingStarted();
            }
        } else {
            // 直接onBiddingStarted
            s2sBidId = null;
            s2sPrice = null;
            onBiddingStarted();
        }
    }

    @Override
    protected void biddingECPMLoss(AdLoader loser) {
        super.biddingECPMLoss(loser);
        // Only client-side bidding forwards the loss; in S2S mode onBiddingLost handles the report
        // instead. The ADN code is one of two fixed values, picked by whether the loser's source
        // type matches one constant.
        if (isBiddingMode() && !isBiddingModeS2s()) {
            AdSource adSource = loser.getSource();
            String adnCode = adSource.getSourceType().equals(StringDecoder.decode("")) ? StringDecoder.decode("") : StringDecoder.decode("");
            onBiddingLoss(adnCode, lossEcpm);
        }
    }

    protected abstract void onBiddingLoss(String adnCode, int lossEcpm);

    /**
     * Three price paths: S2S reuses the price already held in yuan; client-side bidding turns ecpm
     * fen into yuan (2350 becomes 23.5) unless it is the sentinel -1; non-bidding parses ecpmStr
     * and keeps the old price if parsing fails.
     */
    protected void reportEcpm(int ecpm, String ecpmStr) {
        if (property == 5) {
            if (biddingType == 1) {
                if (s2sPrice != null) {
                    setCurADSourceEcpmPrice(s2sPrice);
                }
            } else if (ecpm != -1) {
                setCurADSourceEcpmPrice(ecpm / (double) 100);
            }
        } else {
            try {
                setCurADSourceEcpmPrice(Double.valueOf(ecpmStr));
            } catch (Exception e1) {
            }
        }
    }

    @Override
    protected void biddingECPMWin(AdLoader loser) {
        super.biddingECPMWin(loser);
        if (isBiddingMode() && !isBiddingModeS2s()) {
            onBiddingWin();
        }
    }

    protected abstract void onBiddingWin();

    /**
     * Sets the placement request id only when the map holds a String under the key; a null map or
     * a value of another type leaves it unchanged.
     */
    protected void applyPlacementRequestId(Map<String, Object> map) {
        if (map != null) {
            Object placementRequestId = map.get(StringDecoder.decode(""));
            if (placementRequestId instanceof String) {
                mStatisticsAdBean.setPlacementRequestId((String) placementRequestId);
            }
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceTypes.resolveSourceType(this);
    }

    @Override
    protected boolean isBiddingModeS2s() {
        return biddingType == 1;
    }

    public String getAppId2() {
        // Assumes the source is a GDTSource; any other source type throws ClassCastException here.
        return ((GDTSource) getSource()).getAppId();
    }

    protected RewardVideoAD createRewardVideoAd(Context context, String posId, RewardVideoADListener listener, String customData) {
        Boolean shouldMute = null;
        // A mutedConfig of 0 leaves the flag unset. A value of 1 passes false, and any other
        // non-zero value passes true.
        if (mutedConfig != 0) {
            shouldMute = !(mutedConfig == 1);
        }

        final boolean useCustomData = !TextUtils.isEmpty(customData);
        RewardVideoAD rewardVideoAD;

        if (useCustomData) {
            // The constructor that takes custom data always needs the boolean, so with mutedConfig
            // 0 it is passed true.
            if (shouldMute != null) {
                rewardVideoAD = new RewardVideoAD(context, posId, listener, shouldMute, customData);
            } else {
                rewardVideoAD = new RewardVideoAD(context, posId, listener, true, customData);
            }
        } else {
            if (shouldMute == null) {
                rewardVideoAD = new RewardVideoAD(context, posId, listener);
            } else {
                rewardVideoAD = new RewardVideoAD(context, posId, listener, shouldMute);
            }
        }

        // Every ad carries server-side verification options whose user id and custom data come
        // from the base loader, so reward callbacks can be matched on the server.
        rewardVideoAD.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder()
                .setUserId(makeRewardCallbackUserid())
                .setCustomData(makeRewardCallbackExtraData())
                .build());

        return rewardVideoAD;
    }

    protected void requestReportUrl(String failSourceType, int failEcpm, int status) {
        if (s2sExt == null) {
            return;
        }
        if (property == 5 && biddingType == 1) {
            // The template field itself is overwritten, so any later call works on the text
            // already filled in.
            s2sExt = s2sExt.replace(pricePlaceholder, failEcpm == 0 ? "" : String.valueOf(failEcpm))
                    .replace(sourceTypePlaceholder, failSourceType)
                    .replace(statusPlaceholder, String.valueOf(status));
            String logTag = AD_LOG_TAG + StringDecoder.decode("");
            String debugInfo = StringDecoder.decode("") + s2sExt;
            GETNetRequest s2sSignRequest = (GETNetRequest) GETNetRequest.requestBuilder(AdCoreContext.getAppContext()).Url(s2sExt).Success(this::logRequestResponse).Fail(this::logRequestError).build();
            s2sSignRequest.request();
        }
    }

    private void handlePriceResponse(String s) {
        StringDecoder.decode("");
    }

    private void handlePriceError(VolleyError volleyError) {
        StringDecoder.decode("");
    }

    private void logRequestResponse(String s) {
        String logTag = AD_LOG_TAG + StringDecoder.decode("");
        StringDecoder.decode("");
    }

    private void logRequestError(VolleyError volleyError) {
        String logTag = AD_LOG_TAG + StringDecoder.decode("");
        StringDecoder.decode("");
    }

    protected void notifyAdShowFailed(int errCode, String errMsg) {
        if (adListener != null) {
            // IAdListener2 listeners get the error code and message; plain listeners get only the
            // bare callback, and a null listener is skipped.
            if (adListener instanceof IAdListener2) {
                ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(errCode, errMsg));
            } else {
                adListener.onAdShowFailed();
            }
        }
    }

    @Override
    protected void setAdvertisersEvent() {
        JSONObject appEventData = null;
        try {
            // Without advertiser information the method returns before touching the stats bean.
            JSONObject advertisersEvent = (JSONObject) getAdvertisersInformation();
            if (advertisersEvent != null) {
                appEventData = new JSONObject();
                appEventData.put(StringDecoder.decode(""), advertisersEvent.optString(StringDecoder.decode(""), null));
                appEventData.put(StringDecoder.decode(""), advertisersEvent.optString(StringDecoder.decode(""), null));
                appEventData.put(StringDecoder.decode(""), advertisersEvent.optString(StringDecoder.decode(""), null));
                // This field holds a JSON string of its own and is parsed here. A parse failure
                // jumps to the catch, where any data already collected is still applied below, and
                // the missing nested fields reach the setters as null.
                JSONObject detailedSource = new JSONObject(advertisersEvent.optString(StringDecoder.decode(""), StringDecoder.decode("")));
                appEventData.put(StringDecoder.decode(""), detailedSource.optString(StringDecoder.decode(""), null));
                appEventData.put(StringDecoder.decode(""), detailedSource.optString(StringDecoder.decode(""), null));
            }
            if (appEventData == null) {
                return;
            }
        } catch (Throwable th) {
            try {
                th.printStackTrace();
                StringDecoder.decode("");
            } catch (Throwable th2) {
                if (appEventData != null) {
                    mStatisticsAdBean.setAdAppName(appEventData.optString(StringDecoder.decode(""), null));
                    mStatisticsAdBean.setAdAppDeveloperName(appEventData.optString(StringDecoder.decode(""), null));
                    mStatisticsAdBean.setAdAppPackageName(appEventData.optString(StringDecoder.decode(""), null));
                    mStatisticsAdBean.setAdDesc(appEventData.optString(StringDecoder.decode(""), null));
                    mStatisticsAdBean.setAdTitle(appEventData.optString(StringDecoder.decode(""), null));
                }
                throw th2;
            }
            if (appEventData == null) {
                return;
            }
        }
        // Copies the collected advertiser strings into the stats bean; a key that was never stored
        // yields null.
        mStatisticsAdBean.setAdAppName(appEventData.optString(StringDecoder.decode(""), null));
        mStatisticsAdBean.setAdAppDeveloperName(appEventData.optString(StringDecoder.decode(""), null));
        mStatisticsAdBean.setAdAppPackageName(appEventData.optString(StringDecoder.decode(""), null));
        mStatisticsAdBean.setAdDesc(appEventData.optString(StringDecoder.decode(""), null));
        mStatisticsAdBean.setAdTitle(appEventData.optString(StringDecoder.decode(""), null));
    }

    @Override
    protected INativeAdRender wrapperRender(INativeAdRender nativeAdRender) {
        // Wraps the subclass's native render in the framework's wrapper, and the next method does
        // the same for interaction renders.
        return new NativeAdRenderWrapper(nativeAdRender);
    }

    @Override
    protected IInteractionAdRender wrapperRender(IInteractionAdRender interactionAdRender) {
        return new InteractionAdRenderWrapper(interactionAdRender);
    }


}
