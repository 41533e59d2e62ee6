/*
 * Abstract server-to-server bidding loader for the Kuaishou SDK. In bidding mode, loadAfterInit
 * gets a bid token from KsAdSDK's load manager and sends it through BiddingNetController. It then
 * takes the first returned bid, writes its ecpm into the win-notice URL and keeps the rewritten
 * response as JSON in bidResponse, which buildScene attaches to later scenes. Every bid failure
 * goes through runFailOnUiThread to handleLoadFailure, which advances to the next loader unless
 * the load already timed out. onBiddingWon and onBiddingLost fill price placeholders into the
 * inherited s2sSign and s2sExt URL templates and send GET requests; setAdvertisersEvent copies
 * advertiser details into the statistics bean.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.googlecode.protobuf.format.JsonFormat;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.S2sBiddingAdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.base.net.GETNetRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.kuaishoucore.bidding.pb.KuaiShouS2SBiddingBean;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class KsRewardLoader extends S2sBiddingAdLoader {
    /**
     * Null until a bid succeeds; buildScene only passes it on when it is non-empty.
     */
    protected String bidResponse;

    public KsRewardLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                          IAdListener listener, AdWorkerParams param, String bidfloor) {
        super(context, adSource, positionConfigItem, listener, param, bidfloor);
    }

    /**
     * The bidding callbacks arrive from the network layer, so failure handling is posted to the UI
     * thread rather than run inline.
     */
    private void runFailOnUiThread(final String code, final String msg) {
        ThreadUtils.runInUIThread(() -> KsRewardLoader.this.handleLoadFailure(code, msg));
    }

    private void onSecondaryRequestError(VolleyError volleyError) {
        String logTag = AD_LOG_TAG + StringLookup.lookup("");
        StringLookup.lookup("");
    }

    private void onPrimaryResponse(String res) {
        String logTag = AD_LOG_TAG + StringLookup.lookup("");
        StringLookup.lookup("");
    }

    private void onPrimaryRequestError(VolleyError volleyError) {
        String logTag = AD_LOG_TAG + StringLookup.lookup("");
        StringLookup.lookup("");
    }

    /**
     * Once the load has timed out nothing happens here: no next loader, no failure stat and no
     * loss report. Otherwise the next loader is started before the failure is recorded and the
     * loss is reported.
     */
    private void handleLoadFailure(String code, String msg) {
        if (isTimeOut) {
            return;
        }
        loadNext();
        String separator = StringLookup.lookup("");
        String message = code + separator + msg;
        loadFailStat(message);
        onBiddingLost();
    }

    private void onSecondaryResponse(String res) {
        String logTag = AD_LOG_TAG + StringLookup.lookup("");
        StringLookup.lookup("");
    }

    /**
     * Returns null when the SDK's load manager is unavailable; the caller treats null and empty
     * alike.
     */
    private String fetchBidToken() {
        if (KsAdSDK.getLoadManager() == null) {
            return null;
        }
        KsScene.Builder builder = buildScene();
        return KsAdSDK.getLoadManager().getBidRequestToken(builder.build());
    }

    @Override
    protected void loadAfterInit() {
        // Outside bidding mode no token is fetched and bidding starts directly.
        if (isBiddingMode()) {
            String token = fetchBidToken();
            if (TextUtils.isEmpty(token)) {
                runFailOnUiThread(String.valueOf(504), StringLookup.lookup(""));
                return;
            }
            BiddingNetController.getInstance().requestBidding(token, positionId, new ICommonRequestListener() {
                @Override
                public void onSuccess(Object o) {
                    onBidResponse((KuaiShouS2SBiddingBean.Resp) o);
                }

                @Override
                public void onFail(String s) {
                    KsRewardLoader.this.runFailOnUiThread(String.valueOf(504),
                            s);
                }

                public void onBidResponse(KuaiShouS2SBiddingBean.Resp resp) {
                    KuaiShouS2SBiddingBean.KsOriginResponse originResponse = resp.getKsOriginResponse();
                    List<KuaiShouS2SBiddingBean.AdBids> adBids = originResponse.getAdBidsList();
                    // An empty bid list fails with code 504; only the first bid is ever used.
                    if (adBids.isEmpty() || TextUtils.isEmpty(String.valueOf(adBids.get(0).getBidEcpm()))) {
                        String failMessage = StringLookup.lookup("");
                        KsRewardLoader.this.runFailOnUiThread(String.valueOf(504), failMessage);
                    } else {
                        KuaiShouS2SBiddingBean.AdBids bids = adBids.get(0);
                        String winNoticeUrl = bids.getWinNoticeUrl();
                        long bidEcpm = bids.getEcpm();
                        // The placeholder in the win-notice URL is replaced with the bid's getEcpm
                        // value, for example 1500 turns the placeholder into "1500".
                        if (!TextUtils.isEmpty(winNoticeUrl)) {
                            String replaceStr = StringLookup.lookup("");
                            String price = String.valueOf(bidEcpm);
                            winNoticeUrl = winNoticeUrl.replace(replaceStr, price);
                        }
                        try {
                            // The first bid is rebuilt with that ecpm and the rewritten URL, so
                            // the JSON stored in bidResponse carries the same values that are
                            // reported.
                            originResponse = originResponse.toBuilder().setAdBids(0, originResponse.getAdBids(0)
                                    .toBuilder().setBidEcpm(bidEcpm).setWinNoticeUrl(winNoticeUrl).build())
                                    .build();
                            bidResponse = new JsonFormat().printToString(originResponse);
                            // The raw ecpm is divided by 100.0 before reporting, so 1500 becomes
                            // 15.0.
                            Double ecpm = bids.getEcpm() / 100.0;
                            onS2sPriceSuccess(bidResponse, ecpm, winNoticeUrl, bids.getLossNoticeUrl());
                            return;
                        } catch (Exception e) {
                            String failMessage = StringLookup.lookup("");
                            KsRewardLoader.this.runFailOnUiThread(String.valueOf(504), failMessage);
                            return;
                        }
                    }
                }
            });
        } else {
            onBiddingStarted();
        }
    }

    protected KsScene.Builder buildScene() {
        // Long.parseLong throws on a non-numeric position id, and this method does not catch it.
        KsScene.Builder builder = new KsScene.Builder(Long.parseLong(positionId));
        Map<String, String> equities = new HashMap<>();
        String userIdKey = StringLookup.lookup("");
        equities.put(userIdKey, makeRewardCallbackUserid());
        String extraDataKey = StringLookup.lookup("");
        equities.put(extraDataKey, makeRewardCallbackExtraData());
        builder.rewardCallbackExtraData(equities);
        // Only a successful bid sets bidResponse, so scenes built before that carry just the
        // reward callback data.
        if (!TextUtils.isEmpty(bidResponse)) {
            builder.setBidResponse(bidResponse);
        }
        return builder;
    }

    @Override
    protected void onBiddingLost() {
        // Without a loss-notice template there is nothing to report.
        if (s2sExt == null) {
            return;
        }
        // The loss reason starts at 2 and becomes 1 when the losing loader's source type equals a
        // lookup string; a winner name is chosen by source type only while the reason is still 2.
        int lossReason = 2;
        String sourceType = lossLoader.getSource().getSourceType();
        boolean equals = sourceType.equals(StringLookup.lookup(""));
        if (equals) {
            lossReason = 1;
        }

        String winName = StringLookup.lookup("");
        if (lossReason == 2) {
            // source type is matched by hash code first, then by the exact string
            int sourceIndex = -1;
            int hashCode = sourceType.hashCode();
            if (hashCode == 67034) {
                if (sourceType.equals(StringLookup.lookup(""))) {
                    sourceIndex = 0;
                }
            } else if (hashCode == 70423) {
                if (sourceType.equals(StringLookup.lookup(""))) {
                    sourceIndex = 1;
                }
            } else if (hashCode == 93498907 && sourceType.equals(StringLookup.lookup(""))) {
                sourceIndex = 2;
            }

            // A source type that matched none of the three cases keeps index -1 and gets the
            // default name.
            switch (sourceIndex) {
                case 0:
                    winName = StringLookup.lookup("");
                    break;
                case 1:
                    winName = StringLookup.lookup("");
                    break;
                case 2:
                    winName = StringLookup.lookup("");
                    break;
                default:
                    winName = StringLookup.lookup("");
            }
        }

        // Three placeholders are filled: the loss ecpm, the reason code and the winner name. The
        // local s2sExt shadows the field, so the field keeps its unfilled template.
        String replaceWinOriginPrice = StringLookup.lookup("");
        String s2sExt = this.s2sExt.replace(replaceWinOriginPrice, String.valueOf(lossEcpm))
                .replace(StringLookup.lookup(""), String.valueOf(lossReason)).replace(StringLookup.lookup(""), winName);
        String originTag = AD_LOG_TAG + StringLookup.lookup("");
        String originMessage = StringLookup.lookup("") + this.s2sExt;
        String resultTag = AD_LOG_TAG + StringLookup.lookup("");
        String resultMessage = StringLookup.lookup("") + s2sExt;
        // The request is sent asynchronously, and its success and failure go to the primary
        // handlers.
        GETNetRequest request = GETNetRequest
                .requestBuilder(AdCoreContext.getAppContext())
                .Url(s2sExt)
                .Success(res -> onPrimaryResponse(res))
                .Fail(volleyError -> onPrimaryRequestError(volleyError))
                .build();
        request.request();
    }

    /**
     * When the SDK's load manager is missing, the runnable is skipped, the next loader starts and
     * a failure stat is recorded; otherwise the runnable runs at once on the calling thread.
     */
    protected void runIfSdkReady(Runnable runnable) {
        if (KsAdSDK.getLoadManager() == null) {
            loadNext();
            String failMessage = StringLookup.lookup("");
            loadFailStat(failMessage);
        } else {
            runnable.run();
        }
    }

    @Override
    protected void onBiddingWon() {

        // Without a win-notice template there is nothing to report.
        if (s2sSign == null) {
            return;
        }
        String ecpmTag = AD_LOG_TAG + StringLookup.lookup("");
        String ecpmMessage = StringLookup.lookup("") + getEcpmByProperty();
        // Two placeholders are filled: one with getEcpmByProperty() and the other with winEcpm.
        String winUrl = s2sSign.replace(StringLookup.lookup(""), String.valueOf(getEcpmByProperty()))
                .replace(StringLookup.lookup(""), String.valueOf(winEcpm));
        String urlTag = AD_LOG_TAG + StringLookup.lookup("");
        String urlMessage = StringLookup.lookup("") + winUrl;
        GETNetRequest request = GETNetRequest
                .requestBuilder(AdCoreContext.getAppContext())
                .Url(winUrl)
                .Success(response -> onSecondaryResponse(response))
                .Fail(volleyError -> onSecondaryRequestError(volleyError))
                .build();
        request.request();

    }

    @Override
    protected void setAdvertisersEvent() {
        // A null result, an exception or a non-AdInfo object (the cast failure is caught as a
        // Throwable) all end here without touching the statistics bean.
        AdInfo adInfoResp;
        try {
            Object obj = getAdvertisersInformation();
            if (obj == null) {
                return;
            }
            adInfoResp = (AdInfo) obj;
        } catch (Throwable th) {
            th.printStackTrace();
            StringLookup.lookup("");
            return;
        }
        if (adInfoResp.adBaseInfo != null) {
            // With an app name present, the app name, developer and package are recorded;
            // otherwise only the product name stands in as the app name. The description is set
            // whenever base info exists.
            if (!TextUtils.isEmpty(adInfoResp.adBaseInfo.appName)) {
                mStatisticsAdBean.setAdAppName(adInfoResp.adBaseInfo.appName);
                mStatisticsAdBean.setAdAppDeveloperName(adInfoResp.adBaseInfo.corporationName);
                mStatisticsAdBean.setAdAppPackageName(adInfoResp.adBaseInfo.appPackageName);
            } else {
                mStatisticsAdBean.setAdAppName(adInfoResp.adBaseInfo.productName);
            }
            mStatisticsAdBean.setAdDesc(adInfoResp.adBaseInfo.adDescription);
        }

    }
}
