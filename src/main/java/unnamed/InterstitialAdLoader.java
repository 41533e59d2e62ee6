/*
 * Loads and shows a full-screen interstitial video through UnifiedInterstitialAD, reusing the
 * bidding lifecycle of GdtRewardVideoLoader. onBiddingStarted builds an SDK listener, creates the
 * ad and starts an asynchronous load. Its callbacks forward load, exposure, click, video
 * completion and close events to the shared adListener, and a failed load falls through to the
 * next ad source. The interstitialAd field links loading, showing, win and loss notifications,
 * advertiser-info extraction and destroy, and the methods that use it do nothing or fail until
 * onBiddingStarted has created it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.utils.FieldHelp;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

/**
 * 优量汇的全屏视频
 */
public class InterstitialAdLoader extends GdtRewardVideoLoader {

    /**
     * Assigned only in onBiddingStarted once an Activity is available and stays null otherwise,
     * which is why its users check for null first.
     */
    private UnifiedInterstitialAD interstitialAd;

    public InterstitialAdLoader(final Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String scenesId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, scenesId);
    }

    @Override
    public void destroy() {
        // Base cleanup runs before the SDK object is released, and the SDK release is skipped if
        // no ad was ever created.
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Any exception from the reflective walk, including one caused by calling this before an
        // ad exists, propagates to the caller.
        return extractAdvertiserInfo();
    }

    @Override
    protected void doShow(final Activity activity) {
        // Showing before a successful creation is a silent no-op rather than an error.
        if (interstitialAd != null) {
            interstitialAd.showFullScreenAD(activity);
        }
    }

    /**
     * 加载全屏广告，没有 Activity 时直接走下一个广告源
     */
    @Override
    protected void onBiddingStarted() {
        // The SDK constructor needs an Activity, so without one the loader moves straight to the
        // next source, records the failure, and shows a toast only in debug builds.
        if (activity == null) {
            String msg = StringLookup.decode("");
            loadNext();
            loadFailStat(msg);
            if (AdCoreContext.isDebug()) {
                Toast.makeText(context, StringLookup.decode("") + sceneAdId + " " + msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        // Inside the callbacks the outer listener is reached with the qualified this because this
        // local variable, also named adListener, shadows the field.
        UnifiedInterstitialADListener adListener = new UnifiedInterstitialADListener() {
            /**
             * 广告关闭回调
             */
            @Override
            public void onADClosed() {
                StringLookup.decode("");
                if (InterstitialAdLoader.this.adListener != null) {
                    // The reward-finish event is sent before the close event, so listeners treat
                    // every close as a completed reward.
                    InterstitialAdLoader.this.adListener.onRewardFinish();
                    InterstitialAdLoader.this.adListener.onAdClosed();
                }
            }

            /**
             * 全屏视频缓存结束回调，仅针对全屏视频广告
             */
            @Override
            public void onVideoCached() {
                StringLookup.decode("");
            }

            /**
             * 广告曝光回调
             */
            @Override
            public void onADExposure() {
                StringLookup.decode("");
                if (InterstitialAdLoader.this.adListener != null) {
                    InterstitialAdLoader.this.adListener.onAdShowed();
                }
            }

            /**
             * 广告点击回调
             */
            @Override
            public void onADClicked() {
                StringLookup.decode("");
                if (InterstitialAdLoader.this.adListener != null) {
                    InterstitialAdLoader.this.adListener.onAdClicked();
                }
            }

            /**
             * 广告加载成功回调
             */
            @Override
            public void onADReceive() {
                StringLookup.decode("");

                // The price is reported and loadSucceed is set before onAdLoaded fires, so bidding
                // logic reacting to the load already sees the ECPM and the success flag.
                reportEcpm(interstitialAd.getECPM(), interstitialAd.getECPMLevel());
                applyPlacementRequestId(interstitialAd.getExtraInfo());
                loadSucceed = true;
                if (InterstitialAdLoader.this.adListener != null) {
                    InterstitialAdLoader.this.adListener.onAdLoaded();
                }

                // The media listener is attached only after a successful receive, and of its
                // callbacks only video completion is forwarded, as onVideoFinish.
                interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {

                    @Override
                    public void onVideoStart() {
                        StringLookup.decode("");

                    }

                    @Override
                    public void onVideoPause() {
                        StringLookup.decode("");

                    }

                    @Override
                    public void onVideoComplete() {
                        StringLookup.decode("");
                        if (InterstitialAdLoader.this.adListener != null) {
                            InterstitialAdLoader.this.adListener.onVideoFinish();
                        }
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        new StringBuilder().append(
                                StringLookup.decode("")).append(
                                adError != null ? StringLookup.decode("") + adError.getErrorMsg() + StringLookup.decode("") + adError.getErrorCode() : "").toString();
                    }

                    @Override
                    public void onVideoPageOpen() {
                        StringLookup.decode("");
                    }

                    @Override
                    public void onVideoPageClose() {
                        StringLookup.decode("");
                    }

                    @Override
                    public void onVideoReady(long videoDuration) {
                        String msg = StringLookup.decode("") + videoDuration;
                    }

                    /**
                     * 视频页加载时触发
                     */
                    @Override
                    public void onVideoLoading() {
                        StringLookup.decode("");
                    }

                    /**
                     * 视频页初始化时触发
                     */
                    @Override
                    public void onVideoInit() {
                        StringLookup.decode("");

                    }
                });
            }

            /**
             * 广告渲染失败
             */
            @Override
            public void onRenderFail() {
            }

            /**
             * 广告渲染结束
             */
            @Override
            public void onRenderSuccess() {
            }

            /**
             * 广告加载失败回调
             */
            @Override
            public void onNoAD(AdError adError) {
                //请求上报-失败返回
                requestReportUrl("", 0, 3);
                String msg = StringLookup.decode("") + adError.getErrorMsg();
                // Mirrors the missing-Activity path: try the next source, then record the error
                // code followed by the error message.
                loadNext();
                loadFailStat(adError.getErrorCode() + StringLookup.decode("") + adError.getErrorMsg());
            }

            /**
             * 广告离开当前应用回调
             */
            @Override
            public void onADLeftApplication() {
            }

            /**
             * 全屏广告页被打开
             */
            @Override
            public void onADOpened() {
                StringLookup.decode("");
            }
        };
        // TextUtils.isEmpty treats both null and "" as empty, so the plain constructor is used.
        // Otherwise the server-to-server bid id is passed, with null for the fourth argument.
        if (TextUtils.isEmpty(s2sBidId)) {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, adListener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, adListener, null, s2sBidId);
        }
        // The result arrives later through onADReceive or onNoAD, not as a return value.
        interstitialAd.loadFullScreenAD();
    }

    @Override
    protected void onBiddingWin() {
        if (interstitialAd != null) {
            // The win notification sends winEcpm, which this class never sets itself.
            interstitialAd.sendWinNotification(winEcpm);
        }
    }

    @Override
    protected void onBiddingLoss(String reason, final int ecpm) {
        if (interstitialAd != null) {

            String logInfo = StringLookup.decode("") + getSource().getSourceType() + StringLookup.decode("") + positionId + StringLookup.decode("") + reason + StringLookup.decode("") + ecpm;


            // 通知竞败
            interstitialAd.sendLossNotification(ecpm, 1, reason);
        }
    }

    /**
     * Walks a chain of non-public fields by reflection. The first lookup uses the grandparent
     * class of the ad object, the middle three use each object's runtime class, and the last uses
     * the superclass of its holder before the result is cast to JSONObject. No step is caught, so
     * a null link raises a NullPointerException at the next getClass call and a field of another
     * type raises a ClassCastException, both thrown to the caller.
     */
    protected JSONObject extractAdvertiserInfo() throws  Throwable {
        JSONObject jsonObject = null;
        
            Object iAD = FieldHelp.getField(interstitialAd, interstitialAd.getClass().getSuperclass().getSuperclass(), StringLookup.decode(""));
            Object lite = FieldHelp.getField(iAD, iAD.getClass(), StringLookup.decode(""));
            Object ad = FieldHelp.getField(lite, lite.getClass(), StringLookup.decode(""));
            Object adData = FieldHelp.getField(ad, ad.getClass(), StringLookup.decode(""));
            jsonObject = (JSONObject) FieldHelp.getField(adData, adData.getClass().getSuperclass(), StringLookup.decode(""));
      
        return jsonObject;
    }
}
