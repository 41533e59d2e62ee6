/*
 * Loads and shows a splash ad through the SDK's SplashAD class on behalf of the ad core.
 * onBiddingStarted builds a listener and a SplashAD, then only fetches the ad; a successful load
 * reports the ecpm and notifies the listener. doShow later places the fetched ad into the banner
 * container from params. onNoAD uses the adLoaded flag to treat a failure either as a load
 * failure, which moves on to the next ad, or as a show failure, and bidding results and advertiser
 * data go through the SDK object.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.utils.FieldHelp;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

/**
 * 开屏广告数据加载器
 *
 */
public class SplashAdWorker extends GdtRewardVideoLoader {

    /**
     * Null until onBiddingStarted creates it; the win and loss hooks check for that, while
     * showSplashAd and readAdvertiserJson expect it to exist.
     */
    private SplashAD splashAd;

    /**
     * Set only in onADLoaded; onNoAD reads it to decide whether a failure happened while loading
     * or after the ad was cached.
     */
    private boolean adLoaded;

    /**
     * Guards onVideoFinish so it fires at most once per worker, even though the SDK ticks
     * repeatedly.
     */
    private boolean videoFinished;

    public SplashAdWorker(Context ctx,
                                         AdSource source,
                                         PositionConfigBean.PositionConfigItem positionConfigItem,
                                         IAdListener adListener,
                                         AdWorkerParams params,
                                         String name) {
        super(ctx, source, positionConfigItem, adListener, params, name);

    }

    @Override
    protected void onBiddingStarted() {
        SplashADListener splashADListener = new SplashADListener() {
            /**
             * 广告被点击后回调
             */
            @Override
            public void onADClicked() {
                StringLookup.lookup("");
                if (adListener != null) {
                    adListener.onAdClicked();
                }

            }

            /**
             * 广告展示结束、消失时回调
             */
            @Override
            public void onADDismissed() {
                StringLookup.lookup("");
                if (adListener != null) {
                    adListener.onAdClosed();
                }

            }


            /**
             * 广告曝光后回调
             */
            @Override
            public void onADExposure() {
                StringLookup.lookup("");
            }

            /**
             * 广告加载成功的回调
             */
            @Override
            public void onADLoaded(long expireTimestamp) {
                // The ecpm and its level are reported and the request id applied before adLoaded
                // is set and onAdLoaded fires, so any onNoAD after this point is treated as a show
                // failure.
                int ecpm = splashAd.getECPM();
                reportEcpm(ecpm, splashAd.getECPMLevel());
                applyPlacementRequestId(splashAd.getExtraInfo());
                adLoaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            /**
             * 广告展示时回调
             */
            @Override
            public void onADPresent() {
                StringLookup.lookup("");
                if (adListener != null) {
                    adListener.onAdShowed();
                }

            }

            /**
             * 广告倒计时的回调，millisUntilFinished为剩余毫秒数
             */
            @Override
            public void onADTick(long millisUntilFinished) {
                // If ticks arrive at 1800, 900 and 0 ms, the 900 tick fires onVideoFinish and sets
                // the flag, so the 0 tick does nothing.
                if (millisUntilFinished <= 900) {
                    if (adListener != null && !videoFinished) {
                        String string = String.valueOf(millisUntilFinished);
                        String ticker = StringLookup.lookup("") + string;
                        adListener.onVideoFinish();
                        videoFinished = true;
                    }
                }
            }

            /**
             * 广告加载失败的回调
             *
             * @param error 错误码和错误信息，为空时按 500 处理
             */
            @Override
            public void onNoAD(AdError error) {
                int errorCode = 500;
                String errorMsg = "";
                if (error != null) {
                    errorCode = error.getErrorCode();
                    errorMsg = error.getErrorMsg();
                }
                
                String prefix = StringLookup.lookup("");
                String separator = StringLookup.lookup("");
                StringBuilder stringBuilder = new StringBuilder();
                String errTipsContent = stringBuilder

                        .append(prefix)

                        .append(errorCode)

                        .append(separator)

                        .append(errorMsg)

                        .toString();
                // loadSucceed is cleared in both branches; which branch runs depends only on
                // whether onADLoaded came first.
                loadSucceed = false;
                boolean wasLoaded = adLoaded;
                String scheme;
                // On the load-failure path, the report request and the load-fail stat are issued
                // before loadNext runs.
                if (!wasLoaded) {
                    scheme = "";
                    requestReportUrl(scheme, 0, 3);
                    StringBuilder stringBuilder0 = new StringBuilder();
                    String loadFailMsg = stringBuilder0
                            .append(errorCode)
                            .append(StringLookup.lookup(""))
                            .append(errorMsg)
                            .toString();
                    loadFailStat(loadFailMsg);
                    //当前广告还没有缓存成功，就将下一条广告的加载通知出去
                    loadNext();
                } else {
                    // After a successful load, the same SDK code and message go to
                    // notifyAdShowFailed and the show-fail stat instead.
                    notifyAdShowFailed(errorCode, errorMsg);
                    StringBuilder stringBuilder0 = new StringBuilder();
                    String showFailMsg = stringBuilder0
                            .append(errorCode)
                            .append(StringLookup.lookup(""))
                            .append(errorMsg)
                            .toString();
                    showFailStat(showFailMsg);
                }

            }
        };

        // TextUtils.isEmpty treats null and "" alike, so without a server-side bid id the plain
        // constructor is used; both constructors pass the same 5000 value.
        if (TextUtils.isEmpty(s2sBidId)) {
            //普通开屏广告初始化
            splashAd = new SplashAD(context, getPositionId(), splashADListener, 5000);
        } else {
            //竞价开屏广告初始化
            splashAd = new SplashAD(context, getPositionId(), splashADListener, 5000, s2sBidId);
        }
        //只拉取广告
        splashAd.fetchAdOnly();
    }

    @Override
    protected void onBiddingWin() {
        if (splashAd != null) {
            // winEcpm comes from the superclass; nothing is sent if no SplashAD was created.
            splashAd.sendWinNotification(winEcpm);
        }

    }

    @Override
    protected void onBiddingLoss(String lossAdnId, int ecpm) {
        if (splashAd != null) {

            String loss = StringLookup.lookup("") + getSource().getSourceType() + StringLookup.lookup("") + positionId + StringLookup.lookup("") + lossAdnId + StringLookup.lookup("") + ecpm;

            // The ecpm and lossAdnId are handed to the SDK exactly as this method received them.
            splashAd.sendLossNotification(ecpm, 1, lossAdnId);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        showSplashAd(activity);

    }

    private void showSplashAd(Activity activity) {
        // All four conditions must hold: params and its container exist, the container is attached
        // to a window, and the activity is non-null and not finishing. A finishing activity, for
        // example, yields a -500 show failure plus a show-fail stat.
        boolean canShow = params != null && params.getBannerContainer() != null;
        boolean aliveActivity = activity != null && !activity.isFinishing();
        boolean valid = canShow && params.getBannerContainer().isAttachedToWindow() && aliveActivity;
        StringBuilder stringBuilder = new StringBuilder();
        String tips = stringBuilder.append(StringLookup.lookup("")).append(valid).toString();
        if (valid) {
            splashAd.showAd(params.getBannerContainer());
        } else {
            String errorMsg = StringLookup.lookup("");
            notifyAdShowFailed(-500, StringLookup.lookup(""));
            showFailStat(StringLookup.lookup(""));
        }
    }

    @Override
    public boolean isSupportCache() {
        return true;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Callers must handle Throwable, since the reflective read below can fail at any level.
        return readAdvertiserJson();
    }

    /**
     * 通过反射逐层读取 SplashAD 内部字段，得到广告主信息的 JSONObject
     */
    protected JSONObject readAdvertiserJson() throws Throwable {
        // The first read uses the field declared on SplashAD's grandparent class, and each later
        // read uses the current level's own class, except the last, which uses the fourth level's
        // superclass. A null level fails at its getClass call, and that failure propagates through
        // throws Throwable.
        SplashAD splashAd = this.splashAd;
        Object firstLevel = FieldHelp.getField(splashAd, splashAd.getClass().getSuperclass().getSuperclass(), StringLookup.lookup(""));
        Object secondLevel = FieldHelp.getField(firstLevel, firstLevel.getClass(), StringLookup.lookup(""));
        Object thirdLevel = FieldHelp.getField(secondLevel, secondLevel.getClass(), StringLookup.lookup(""));
        Object fourthLevel = FieldHelp.getField(thirdLevel, thirdLevel.getClass(), StringLookup.lookup(""));
        return (JSONObject) FieldHelp.getField(fourthLevel, fourthLevel.getClass().getSuperclass(), StringLookup.lookup(""));
    }
}
