/*
 * Adapts an express (template-rendered) feed ad from the Baidu ads SDK to the loader framework.
 * The constructor binds a native manager to the position id; loadAfterInit requests ads, keeps the
 * first response, optionally records its eCPM, attaches an interaction listener and calls render.
 * A successful render reports the ad as loaded, while no-fill, request errors and render failures
 * record a failure stat and hand off to loadNext. doShow, the bidding-loss report and the
 * reflective advertiser lookup all read the shared expressResponse, so they only act on an ad
 * after a successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;
import java.util.List;

public class BaiduExpressAd extends BaseAdLoader {

    private final BaiduNativeManager nativeManager;
    /**
     * Null until onNativeLoad receives a non-empty list; a later load overwrites it.
     */
    private ExpressResponse expressResponse;

    public BaiduExpressAd(Context context, AdSource adSource,
                          PositionConfigBean.PositionConfigItem positionConfigItem,
                          IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
        nativeManager = new BaiduNativeManager(context, this.positionId);
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return super.isSupportCalculateECPM();
    }

    /**
     * After the base handling, tells the SDK this bid lost, passing the reason from getEcpmState
     * and the stats map from buildEcpmStats; nothing is sent if no response was loaded.
     */
    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        super.biddingECPMLoss(adLoader);


        if (expressResponse != null) {
            String failReason = getEcpmState();
            HashMap<String, Object> statistics = buildEcpmStats(adLoader);

            StringBuilder info = new StringBuilder();
            info.append(StringLookup.lookup(""));
            info.append(getSource().getSourceType());
            info.append(StringLookup.lookup(""));
            info.append(positionId);
            info.append(StringLookup.lookup(""));
            info.append(failReason);
            info.append(StringLookup.lookup(""));
            info.append(statistics.toString());

            expressResponse.biddingFail(failReason, statistics);
        }



    }

    /**
     * The framework treats this loader as a feed-type source.
     */
    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }


    /**
     * Declared to throw Throwable so any reflection failure goes to the caller instead of being
     * handled here.
     */
    @Override
    protected Object getAdvertiserObject() throws Throwable {
        // Reads an internal field of the SDK's response object by reflection
        Object field = ReflectUtils.reflect(expressResponse).field(StringLookup.lookup("")).get();

        return field;
    }

    @Override
    protected void doShow(Activity activity) {
        View adView;
        // A missing response and an unavailable one both end in show failure -100, and no view is
        // added.
        if (expressResponse != null && expressResponse.isAdAvailable()) {
            adView = expressResponse.getExpressAdView();
            if (params.getBannerContainer() != null && adView != null) {
                // -1 and -2 are the Android MATCH_PARENT and WRAP_CONTENT constants, so the ad
                // fills the container width by default.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -2);
                if (expressResponse.getStyleType() == 41) {
                    // For style type 41 the width is three quarters of the screen, multiplied
                    // before dividing in integer math: a 1080 px screen gives 1080 * 3 / 4 = 810
                    // px.
                    layoutParams = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth() * 3 / 4, -2);
                }
                // Binds the activity to the response before the view is attached to the container.
                expressResponse.bindInteractionActivity(activity);
                params.getBannerContainer().addView(adView, layoutParams);
            } else {
                notifyShowFailed(-100, StringLookup.lookup(""));
            }
        } else {
            notifyShowFailed(-100, StringLookup.lookup(""));
        }

        int i = 0;
        while (i < 10) {
            i++;
        }
    }

    @Override
    protected void loadAfterInit() {
        RequestParameters requestParameters = buildRequestParameters().build();

        nativeManager.loadExpressAd(requestParameters, new BaiduNativeManager.ExpressAdListener() {


            @Override
            public void onNativeLoad(List<ExpressResponse> adList) {
                String TAG = AD_LOG_TAG;


                StringLookup.lookup("");
                // A null list and an empty list are both treated as no fill, and loading moves on
                // to the next source.
                if (adList == null || adList.size() == 0) {
                    loadFailStat(StringLookup.lookup(""));
                    loadNext();
                } else {
                    // Only the first response is kept; any others in the list are ignored.
                    expressResponse = adList.get(0);

                    // Only in this mode is the SDK's eCPM level turned into a double by parseEcpm
                    // and stored with setCurADSourceEcpmPrice.
                    if (isPropertyFive()) {
                        double ecpm = parseEcpm(expressResponse.getECPMLevel());
                        setCurADSourceEcpmPrice(ecpm);



                    }

                    // The listener is attached before render() at the end of this branch, so the
                    // render callbacks below can reach it.
                    expressResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                        @Override
                        public void onAdClick() {
                            String TAG = AD_LOG_TAG;

                            StringLookup.lookup("");

                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                        }

                        // Reports the ad as shown, then reports a winning bid using the response's
                        // own eCPM level.
                        @Override
                        public void onAdExposed() {
                            String TAG = AD_LOG_TAG;

                            StringLookup.lookup("");
                            if (adListener != null) {
                                adListener.onAdShowed();
                            }
                            if (expressResponse != null) {

                                String TAG2 = AD_LOG_TAG;

                                StringBuilder info = new StringBuilder();
                                info.append(StringLookup.lookup(""));
                                info.append(getSource().getSourceType());
                                info.append(StringLookup.lookup(""));
                                info.append(positionId);
                                info.append(StringLookup.lookup(""));
                                info.append(expressResponse.getECPMLevel());

                                // Reads the field when the callback runs, so it reports on
                                // whichever response is stored at that moment.
                                expressResponse.biddingSuccess(expressResponse.getECPMLevel());
                            }

                            int j = 0;
                            while (j < 10) {
                                j++;
                            }
                        }

                        // The framework is told the ad is loaded only here, after rendering, not
                        // when the response first arrives.
                        @Override
                        public void onAdRenderSuccess(View adView, float width, float height) {
                            String TAG = AD_LOG_TAG;

                            StringBuilder bulder = new StringBuilder();
                            bulder.append(StringLookup.lookup(""));
                            bulder.append(width);
                            bulder.append(StringLookup.lookup(""));
                            bulder.append(height);

                            if (adListener != null) {
                                adListener.onAdLoaded();
                            }
                        }

                        // A render failure is handled like a load failure: the "code + separator +
                        // message" line is recorded and the next source is tried.
                        @Override
                        public void onAdRenderFail(View adView, String message, int errCode) {
                            StringBuilder bulder = new StringBuilder();
                            bulder.append(errCode);
                            bulder.append(StringLookup.lookup(""));
                            bulder.append(message);

                            String line = bulder.toString();

                            String TAG = AD_LOG_TAG;

                            StringBuilder resultBuilder = new StringBuilder();
                            resultBuilder.append(StringLookup.lookup(""));
                            resultBuilder.append(line);
                            loadFailStat(line);


                            loadNext();


                        }


                        // Only reaches the lookup call; no listener is notified.
                        @Override
                        public void onAdUnionClick() {

                            String TAG = AD_LOG_TAG;


                            StringLookup.lookup("");

                        }
                    });

                    // Starts rendering; the result arrives through onAdRenderSuccess or
                    // onAdRenderFail above.
                    expressResponse.render();
                }
            }

            // A request error records the combined code and message as a failure stat, then
            // loadNext tries the next source.
            @Override
            public void onNativeFail(int errCode, String message) {
                StringBuilder b = new StringBuilder();
                b.append(errCode);
                b.append(StringLookup.lookup(""));
                b.append(message);
                String line = b.toString();

                String TAG = AD_LOG_TAG;

                StringBuilder temp = new StringBuilder();
                temp.append(StringLookup.lookup(""));
                temp.append(line);

                loadFailStat(line);
                loadNext();

            }

            // No fill is handled the same way as a request error: the failure stat is recorded,
            // then loadNext moves on.
            @Override
            public void onNoAd(int errCode, String message) {
                StringBuilder b = new StringBuilder();
                b.append(errCode);
                b.append(StringLookup.lookup(""));
                b.append(message);
                String line = b.toString();

                String TAG = AD_LOG_TAG;

                StringBuilder temp = new StringBuilder();
                temp.append(StringLookup.lookup(""));
                temp.append(line);

                loadFailStat(line);
                loadNext();

            }

            // Video download results are not forwarded to the listener.
            @Override
            public void onVideoDownloadSuccess() {
                String TAG = AD_LOG_TAG;

                StringLookup.lookup("");
            }

            @Override
            public void onVideoDownloadFailed() {
                String TAG = AD_LOG_TAG;
                StringLookup.lookup("");
            }

            @Override
            public void onLpClosed() {
                String TAG = AD_LOG_TAG;
                StringLookup.lookup("");
            }
        });

    }
}
