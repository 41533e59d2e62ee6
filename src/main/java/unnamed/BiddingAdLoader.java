/*
 * Base loader that runs a server-to-server bidding round before an ad is loaded through the
 * TTAdSdk, and sends win and loss notices afterwards. In bidding mode, loadAfterInit sends the
 * subclass's token to S2SBiddingController. A response with non-empty adm is stored in bidAdm and
 * its price and notice URL lists go to onS2sPriceSuccess; every other outcome goes through
 * postLoadFailure on the UI thread. startBiddingCountdown can write the win price into bidAdm
 * before buildAdSlot attaches it with withBid. onBiddingWon and onBiddingLost send GET requests to
 * the URL lists held in s2sSign and s2sExt.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.protobuf.ProtocolStringList;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.S2sBiddingAdLoader;
import com.xm.ark.adcore.ad.loader.config.AdConfigSwitch;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.xm.ark.base.net.GETNetRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.csjcore.bidding.pb.CSJS2SBiddingBean;
import com.obraren.step_obraren.StringLookup;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * CSJ bidding的加载器父类。
 */
public abstract class BiddingAdLoader extends S2sBiddingAdLoader {
    /**
     * Read only by buildAdSlot here: when true, the builder gets supportRenderControl.
     */
    protected boolean renderControlEnabled;
    /**
     * Ad markup from the latest bidding response; empty means no bid, so buildAdSlot skips
     * withBid. startBiddingCountdown calls replace on it, so it must be non-null by then unless
     * price replacement is switched off.
     */
    protected String bidAdm;

    protected BiddingAdLoader(Context context,
                              AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sourceType) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sourceType);
    }

    /**
     * Failure callback for the win-notice requests sent by onBiddingWon.
     */
    private void logRequestError(VolleyError error) {
        String message = StringLookup.decode("");
    }

    /**
     * Success callback for the win-notice requests sent by onBiddingWon; receives the raw response
     * body.
     */
    private void logResponse(String s) {
        String message = StringLookup.decode("");
    }

    // 发送广告加载失败事件
    private void handleLoadFailure(String code, String reason) {
        // After a timeout a late failure is dropped, so loadNext, the failure stat and the loss
        // report are not triggered a second way.
        if (this.isTimeOut) {
            return;
        }
        // Moves on to the next loader first, then records the combined code and reason, then sends
        // loss notices through onBiddingLost, which reports only in bidding mode.
        loadNext();
        String message = code + StringLookup.decode("") + reason;
        loadFailStat(message);
        onBiddingLost();
    }

    /**
     * Success callback for the loss-notice requests sent by onBiddingLost.
     */
    private void logAdResponse(String s) {
        String tag = AD_LOG_TAG + StringLookup.decode("");
        StringLookup.decode("");
    }

    /**
     * Failure callback for the loss-notice requests sent by onBiddingLost.
     */
    private void logAdRequestError(VolleyError error) {
        String s = AD_LOG_TAG + StringLookup.decode("");
        StringLookup.decode("");
    }

    /**
     * 加载广告失败事件
     *
     * @param errCode    错误码
     * @param failReason 加载广告失败的原因。
     */
    private void postLoadFailure(final String errCode, final String failReason) {
        // handleLoadFailure is reached only through here, so the timeout check and loadNext always
        // run on the UI thread whatever thread reported the failure.
        ThreadUtils.runInUIThread(() -> handleLoadFailure(errCode, failReason));
    }

    /* 竞价回调 */
    private void logBiddingRequestError(VolleyError error) {
        // Failure callback for the requests sent by biddingS2sHadLoadGetNoAD.
        String s = AD_LOG_TAG + StringLookup.decode("");
        StringLookup.decode("");
    }

    /**
     * Success callback for the requests sent by biddingS2sHadLoadGetNoAD.
     */
    private void logBiddingResponse(String s) {
        String message = AD_LOG_TAG + StringLookup.decode("");
        StringLookup.decode("");
    }

    @Override
    protected void biddingS2sHadLoadGetNoAD() {
        // After the base handling, s2sExt is read as a JSON array of URL strings; a null parse
        // result sends nothing.
        super.biddingS2sHadLoadGetNoAD();
        List<String> s2sMlist = JSON.parseArray(s2sExt, String.class);
        if (s2sMlist != null) {
            for (String url : s2sMlist) {
                url = url.replace(StringLookup.decode(""), StringLookup.decode(""));
                String tag = AD_LOG_TAG + StringLookup.decode("");
                String message = StringLookup.decode("") + url;
                // Each URL is requested once and the response only reaches the callbacks, so
                // nothing here waits for or retries these calls.
                GETNetRequest request = (GETNetRequest) GETNetRequest
                        .requestBuilder(AdCoreContext.getAppContext())
                        .Url(url)// 设置url
                        .Success(BiddingAdLoader.this::logBiddingResponse)// 请求成功返回结果
                        .Fail(BiddingAdLoader.this::logBiddingRequestError)// 请求失败返回错误信息（结果与Volley一样）
                        .build();
                request.request(); // 发起请求
            }
        }
    }

    @Override
    protected void loadAfterInit() {
        // Outside bidding mode no price is fetched and the flow goes straight to onBiddingStarted.
        if (isBiddingMode()) {
            // An empty token fails the load with code 504 before the controller is contacted.
            if (TextUtils.isEmpty(getBiddingToken2())) {
                postLoadFailure(String.valueOf(504), StringLookup.decode(""));
                return;
            }
            S2SBiddingController.getInstance().requestBidding(getBiddingToken2(), sceneAdId, positionId, new ICommonRequestListener() {
                private void handleBiddingResponse(CSJS2SBiddingBean.Resp resp) {
                    // A response that arrives after the timeout is ignored, so bidAdm and the
                    // price are left untouched.
                    if (isTimeOut) {
                        return;
                    }
                    // Assigned even when empty, so a previous bid's markup is overwritten and
                    // buildAdSlot will then skip withBid.
                    bidAdm = resp.getAdm();
                    if (!TextUtils.isEmpty(bidAdm)) {
                        try {
                            // The price goes through its string form into a double, e.g. 12.5
                            // gives "12.5" and then 12.5; the notice URL lists become JSON array
                            // strings such as ["u1","u2"] for the base class to keep. Any
                            // exception falls through to the failure path below.
                            double price = Double.parseDouble(String.valueOf(resp.getPrice()));
                            ProtocolStringList sWinNoticeUrl = resp.getWinNoticeUrlList();
                            ProtocolStringList sLoseNoticeUrl = resp.getLossNoticeUrlList();
                            onS2sPriceSuccess(bidAdm, price, JSON.toJSONString(sWinNoticeUrl), JSON.toJSONString(sLoseNoticeUrl));
                            return;
                        } catch (Exception e) {
                            // 解析失败时按加载失败处理
                        }
                    }
                    // Reached when adm is empty or parsing threw: the response status code becomes
                    // the error code and desc the reason, with a looked-up fallback when desc is
                    // empty.
                    String errCode = String.valueOf(resp.getStatusCode());
                    String adm = resp.getDesc();
                    postLoadFailure(errCode, TextUtils.isEmpty(adm) ? StringLookup.decode("") : adm);
                }

                @Override
                public void onSuccess(Object bean) {
                    CSJS2SBiddingBean.Resp resp = (CSJS2SBiddingBean.Resp) bean;
                    // The cast expects the controller to deliver a Resp; handling is moved to the
                    // UI thread so the timeout check and the bidAdm write happen there.
                    ThreadUtils.runInUIThread(() -> handleBiddingResponse(resp));
                }

                @Override
                public void onFail(String errorMsg) {
                    // A transport failure uses the same 504 code as a missing token, with the
                    // controller's message as the reason.
                    postLoadFailure(String.valueOf(504), errorMsg);
                }
            });
        } else {
            onBiddingStarted();
        }
    }

    /**
     * Copies two request ids from the bidding ext map into the statistics bean; a null map, a
     * missing key or a non-String value leaves that id unchanged.
     */
    protected void setRequestIds(Map<String, Object> biddingExt) {
        if (null != biddingExt) {
            Object pid = biddingExt.get(StringLookup.decode(""));
            Object rid = biddingExt.get(StringLookup.decode(""));
            if (pid instanceof String) {
                mStatisticsAdBean.setPlacementRequestId((String) pid);
            }
            if (rid instanceof String) {
                mStatisticsAdBean.setCsjRequestId((String) rid);
            }
        }
    }

    @Override
    protected void startBiddingCountdown() {
        // Floating-point division so nothing is truncated, e.g. winEcpm 250000 gives 250000 / 1000
        // / 100 = 2.5.
        double price = ((double) winEcpm / (double) 1000) / (double) 100;
        // Unless the switch disables it, a fixed looked-up token in bidAdm is replaced by the
        // price text, e.g. "2.5".
        if (!AdConfigSwitch.getInstance().isPriceReplaceDisabled()) {
            bidAdm = bidAdm.replace(StringLookup.decode(""), String.valueOf(price));
            String log = StringLookup.decode("") + getSceneAdId()
                    + StringLookup.decode("") + getPositionId()
                    + StringLookup.decode("") + price
                    + StringLookup.decode("");
        } else {
            String log = StringLookup.decode("") + getSceneAdId()
                    + StringLookup.decode("") + getPositionId()
                    + StringLookup.decode("");
        }
        // Called last so the base countdown starts only after bidAdm holds the price.
        super.startBiddingCountdown();
    }

    /**
     * 构建广告请求的 AdSlot
     *
     * @return 构建好的 AdSlot
     */
    protected AdSlot buildAdSlot() {
        // Defaults use the full app screen: pixels for the image size, converted to dp for the
        // express view; one ad is requested and deep links are allowed.
        int width = ScreenUtils.getAppScreenWidth();
        int height = ScreenUtils.getAppScreenHeight();
        AdSlot.Builder adSlotBuilder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                //渲染的图片尺寸
                .setImageAcceptedSize(width, height)
                //请求模板尺寸，dp
                .setExpressViewAcceptedSize(SizeUtils.px2dp(width), SizeUtils.px2dp(height))
                //奖励相关
                .setUserID(makeRewardCallbackUserid())
                .setMediaExtra(makeRewardCallbackExtraData())
                .setOrientation(1);

        //按配置设置 PrimeRit 和加载序号
        configureAdSlotBuilder(adSlotBuilder);

        // Applied after configureAdSlotBuilder, so an override of that method cannot undo these
        // settings.
        if (renderControlEnabled) {
            adSlotBuilder.supportRenderControl();
        }
        // Only a non-empty bid is attached; a non-bidding load asks by code id alone.
        if (!TextUtils.isEmpty(bidAdm)) {
            //bidding
            adSlotBuilder.withBid(bidAdm);
        }
        //开屏广告的特殊处理
        AdSourceType adSourceType = getAdSourceType();
        // For splash ads a laid-out container replaces the screen size, e.g. a 1080x1600 px
        // container gives image size 1080x1600 and its px2dp values; a width or height of 0 keeps
        // the screen size.
        if (adSourceType == AdSourceType.SPLASH) {
            if (params != null) {
                ViewGroup adLayoutView = params.getBannerContainer();
                if (adLayoutView != null) {
                    int adLayoutWidth = adLayoutView.getWidth();
                    int adLayoutHeight = adLayoutView.getHeight();
                    if (adLayoutWidth <= 0 || adLayoutHeight <= 0) {
                        //没有设置尺寸就默认全屏处理
                        adSlotBuilder.setImageAcceptedSize(width, height);
                        adSlotBuilder.setExpressViewAcceptedSize(SizeUtils.px2dp(width), SizeUtils.px2dp(height));
                    } else {
                        adSlotBuilder.setImageAcceptedSize(adLayoutWidth, adLayoutHeight);
                        adSlotBuilder.setExpressViewAcceptedSize(SizeUtils.px2dp(adLayoutWidth), SizeUtils.px2dp(adLayoutHeight));
                    }
                }
            }
        }


        // The splash branch may reset the sizes, so the slot is built only after it.
        return adSlotBuilder.build();
    }

    /**
     * When the prime-rit switch is on, sets PrimeRit to targetCSJPrimeId and the load sequence to
     * randomCsjSeqId; otherwise the builder is left unchanged.
     */
    protected void configureAdSlotBuilder(AdSlot.Builder adSlotBuilder) {

        if (AdConfigSwitch.getInstance().isPrimeRitEnabled()) {
            String strategyStr = StringLookup.decode("") + positionId + StringLookup.decode("") +
                    targetCSJPrimeId + StringLookup.decode("") + randomCsjSeqId;

            adSlotBuilder.setPrimeRit(targetCSJPrimeId)
                    .setAdloadSeq(randomCsjSeqId);

        } else {
            //没有策略；
            String strategyStr = StringLookup.decode("") + positionId + StringLookup.decode("");

        }
    }

    @Override
    protected void onBiddingLost() {
        // Without s2sExt there are no loss URLs, and outside bidding mode nothing is reported.
        if (this.s2sExt == null) {
            return;
        }
        if (!isBiddingMode()) {
            //非竞价模式，不触发上报
            return;
        }
        // Stays empty when lossLoader is null or its source type matches none of the six looked-up
        // types, so the macro is replaced by an empty string.
        String winAdSource = "";
        if (null != lossLoader) {
            String sourceType = lossLoader.getSource().getSourceType();
            if (sourceType.equals(StringLookup.decode(""))) {
                winAdSource = StringLookup.decode("");
            } else if (sourceType.equals(StringLookup.decode(""))) {
                winAdSource = StringLookup.decode("");
            } else if (sourceType.equals(StringLookup.decode(""))) {
                winAdSource = StringLookup.decode("");
            } else if (sourceType.equals(StringLookup.decode(""))) {
                winAdSource = StringLookup.decode("");
            } else if (sourceType.equals(StringLookup.decode(""))) {
                winAdSource = StringLookup.decode("");
            } else if (sourceType.equals(StringLookup.decode(""))) {
                winAdSource = StringLookup.decode("");
            }
        }
        // Each loss URL gets three replacements in order: a fixed token, then lossEcpm as text,
        // then winAdSource.
        List<String> s2sMlist = JSON.parseArray(this.s2sExt, String.class);
        if (s2sMlist != null) {
            for (String url : s2sMlist) {
                //替换 URL 中的宏
                url = url.replace(StringLookup.decode(""), StringLookup.decode(""));

                url = url.replace(StringLookup.decode(""), String.valueOf(lossEcpm));

                url = url.replace(StringLookup.decode(""), winAdSource);

                String tag = AD_LOG_TAG + StringLookup.decode("");
                String message = StringLookup.decode("") + String.valueOf(lossEcpm)
                        + StringLookup.decode("") + winAdSource;
                GETNetRequest request = (GETNetRequest) GETNetRequest
                        .requestBuilder(AdCoreContext.getAppContext())
                        .Url(url)// 设置url
                        .Success(BiddingAdLoader.this::logAdResponse)// 请求成功返回结果
                        .Fail(BiddingAdLoader.this::logAdRequestError)// 请求失败返回错误信息（结果与Volley一样）
                        .build();
                request.request(); // 发起请求
            }
        }
    }

    @Override
    protected void onBiddingWon() {
        // Win notices need s2sSign and bidding mode; unlike loss notices, the URLs are sent
        // without any replacement.
        if (this.s2sSign == null) {
            return;
        }
        if (!isBiddingMode()) {
            return;
        }
        List<String> s2sMlist = JSON.parseArray(this.s2sSign, String.class);
        if (s2sMlist != null) {
            for (String url : s2sMlist) {
                GETNetRequest request = (GETNetRequest) GETNetRequest
                        .requestBuilder(AdCoreContext.getAppContext())
                        .Url(url)// 设置url
                        .Success(BiddingAdLoader.this::logResponse)// 请求成功返回结果
                        .Fail(BiddingAdLoader.this::logRequestError)// 请求失败返回错误信息（结果与Volley一样）
                        .build();
                request.request(); // 发起请求
            }
        }
    }

    protected TTAdNative createAdNative2() {
        // Creates a new TTAdNative from the SDK's ad manager on each call, bound to this loader's
        // context.
        return TTAdSdk.getAdManager().createAdNative(context);
    }

    @Override
    protected void setAdvertisersEvent() {
        JSONObject adMap = null;
        try {
            // The cast throws if the information is not a JSONObject; the catch below then records
            // the ad instance's class name.
            JSONObject advertisers = (JSONObject) getAdvertisersInformation();
            if (advertisers != null && advertisers.has(StringLookup.decode(""))) {
                // A nested JSON string under one key is parsed and two top-level values are copied
                // into it, so the fields read below can come from either level.
                adMap = new JSONObject(advertisers.optString(StringLookup.decode(""), StringLookup.decode("")));
                adMap.put(StringLookup.decode(""), advertisers.optString(StringLookup.decode(""), null));
                adMap.put(StringLookup.decode(""), advertisers.optString(StringLookup.decode(""), null));
            }
        } catch (Throwable e) {
            StringLookup.decode("");
            if (getAdInstance() != null){
                mStatisticsAdBean.setAdReflectionAbnormalClassName(getAdInstance().getClass().getName());
            }
        } finally {
            // Runs even after an exception: if the nested object was parsed before a later put
            // failed, its five fields are still copied; if parsing never succeeded nothing is
            // copied.
            if (adMap != null) {
                mStatisticsAdBean.setAdAppName(adMap.optString(StringLookup.decode(""), null));
                mStatisticsAdBean.setAdAppDeveloperName(adMap.optString(StringLookup.decode(""), null));
                mStatisticsAdBean.setAdAppPackageName(adMap.optString(StringLookup.decode(""), null));
                mStatisticsAdBean.setAdDesc(adMap.optString(StringLookup.decode(""), null));
                mStatisticsAdBean.setAdTitle(adMap.optString(StringLookup.decode(""), null));
            }
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Always true, so the base class treats this loader as able to compute its own eCPM.
        return true;
    }

    protected Object getAdInstance() {
        // Returns null here, so setAdvertisersEvent records a class name only when an override
        // returns an instance.
        return null;
    }

    /**
     * Token sent to the bidding controller; it is read twice per load, and an empty value fails
     * the load with 504 in bidding mode.
     */
    protected abstract String getBiddingToken2();
}
