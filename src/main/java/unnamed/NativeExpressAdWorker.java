/*
 * Loads one Tencent GDT template native ad, sized to the banner container's inner width, and
 * places it in that container when shown. On load, the first returned view is kept in
 * expressAdView, its eCPM and extra info are reported, loadSucceed is set and the listener is
 * told. With no ad, the failure is reported, loadNext is called and the error is recorded. doShow,
 * the bidding win and loss notices and the reflective advertiser read all use that stored view, so
 * onBiddingStarted must have loaded successfully first. A watcher on the shown view destroys it
 * when triggered.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.AdError;
import com.xm.ark.adcore.ad.controller.NativeViewWatcher;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.utils.FieldHelp;
import com.obraren.step_obraren.StringLookup;

import java.util.List;

import org.json.JSONObject;

/**
 * Description: 模板信息流广告加载器
 */
public class NativeExpressAdWorker extends GdtRewardVideoLoader {

    /**
     * The only ad view this worker keeps. It is written by onADLoaded and read by doShow, the
     * bidding callbacks and readAdInfoJson. destroyAdView destroys it but never clears the field.
     */
    private NativeExpressADView expressAdView;

    public NativeExpressAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String requestId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, requestId);
    }

    @Override
    protected void onBiddingStarted() {
        NativeExpressAD.NativeExpressADListener listener = new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                StringLookup.decode("");
                if (list != null && !list.isEmpty()) {
                    // loadAD(1) asks for a single ad, so only the first view is taken.
                    expressAdView = list.get(0);

                    // 上报ecpm
                    AdData boundData = expressAdView.getBoundData();
                    if (boundData != null) {
                        // eCPM and extra info are reported before loadSucceed and onAdLoaded, so
                        // the listener sees a loaded state with the bid data already pushed.
                        reportEcpm(boundData.getECPM(), boundData.getECPMLevel());
                    }
                    applyPlacementRequestId(expressAdView.getExtraInfo());
                    loadSucceed = true;
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    // Unlike onNoAD, an empty list only calls loadNext and records no failure.
                    loadNext();
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                StringLookup.decode("");
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                StringLookup.decode("");
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                StringLookup.decode("");
                // 广告展示
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                StringLookup.decode("");
                // 广告点击
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                StringLookup.decode("");
                // 广告关闭
                if (adListener != null) {
                    adListener.onAdClosed();
                }

            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                StringLookup.decode("");

            }

            @Override
            public void onNoAD(AdError adError) {
                StringLookup.decode("");

                requestReportUrl("", 0, 3);
                loadNext();
                // Error code and message are concatenated into one failure string after loadNext
                // has run.
                loadFailStat(adError.getErrorCode() + StringLookup.decode("") + adError.getErrorMsg());
            }
        };
        Application application = this.application;
        // The activity is preferred as the SDK context, and the application is the fallback when
        // no activity is held.
        Context context = activity != null ? activity : application;
        // Width in dp, defaulting to 320 when there is no container or the container is not yet
        // measured. Example: width 1080 px minus paddings of 24 px each gives 1032 px, which px2dp
        // turns into 344 dp at density 3.
        int viewWidth = 320;
        if (params != null && params.getBannerContainer() != null) {
            ViewGroup bannerContainer = params.getBannerContainer();
            int containerWidthPx = bannerContainer.getWidth()
                    - bannerContainer.getPaddingLeft()
                    - bannerContainer.getPaddingRight();
            if (containerWidthPx > 0) {
                viewWidth = SizeUtils.px2dp(containerWidthPx);
            }
        }
        NativeExpressAD expressAD;
        // When a server-to-server bid id is present, the five-argument constructor passes it to
        // the SDK; otherwise a plain load is made.
        if (TextUtils.isEmpty(s2sBidId)) {
            // A height of -2 is ADSize's auto-height value, so only the width is fixed here.
            expressAD = new NativeExpressAD(context, new ADSize(viewWidth, -2), positionId, listener);
        } else {
            expressAD = new NativeExpressAD(context, new ADSize(viewWidth, -2), positionId, listener, s2sBidId);
        }
        // Video creatives autoplay muted.
        expressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build());
        expressAD.loadAD(1);
    }

    @Override
    protected void doShow(Activity activity) {
        // The getParent() check stops the same view being added twice, which Android rejects for a
        // child that already has a parent.
        if (expressAdView != null && expressAdView.getParent() == null && params != null) {
            ViewGroup bannerContainer = params.getBannerContainer();
            if (bannerContainer != null) {
                int w = FrameLayout.LayoutParams.MATCH_PARENT;
                int h = FrameLayout.LayoutParams.WRAP_CONTENT;
                // render() is called before the view is attached to the wrapper.
                expressAdView.render();
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(w, h);
                // The wrapper FrameLayout fills the container's width and centres the ad view
                // inside it.
                FrameLayout layout = new FrameLayout(activity);
                layoutParams.gravity = Gravity.CENTER;
                bannerContainer.addView(layout, layoutParams);

                FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(-2, h);
                adViewLayoutParams.gravity = Gravity.CENTER;
                layout.addView(expressAdView, adViewLayoutParams);
                // The watcher is given both the wrapper and the ad view, and its callback releases
                // the ad through destroyAdView.
                NativeViewWatcher.watch(layout, expressAdView, () -> {
                    destroyAdView();
                });
            }
        }
    }

    @Override
    protected void onBiddingWin() {
        // NativeExpressADView is used through IBidding. winEcpm is an inherited field, not a
        // parameter of this method.
        IBidding bidding = expressAdView;
        if (bidding != null) {
            bidding.sendWinNotification(winEcpm);
        }
    }

    @Override
    protected void onBiddingLoss(String winEcpm, int lossReason) {
        if (expressAdView != null) {
            String loseReason = StringLookup.decode("") + getSource().getSourceType() + StringLookup.decode("") + positionId
                    + StringLookup.decode("") + winEcpm + StringLookup.decode("") + lossReason;
            // The loss notice sends the numeric reason and the winning price to the SDK.
            expressAdView.sendLossNotification(lossReason, 1, winEcpm);
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return readAdInfoJson();
    }

    /**
     * 通过反射逐层读取广告内部的JSON数据
     */
    protected JSONObject readAdInfoJson() throws Throwable {
        // Walks four private fields. The first two are read from the runtime classes of the view
        // and its inner object; the last two are read from superclasses. A null at any step
        // throws, and the final value is cast to JSONObject.
        NativeExpressADView adView = expressAdView;
        Object ad = FieldHelp.getField(adView, adView.getClass(), StringLookup.decode(""));
        Object innerView = FieldHelp.getField(ad, ad.getClass(), StringLookup.decode(""));
        Object adxView = FieldHelp.getField(innerView, innerView.getClass().getSuperclass(), StringLookup.decode(""));

        return (JSONObject) FieldHelp.getField(adxView, adxView.getClass().getSuperclass(), StringLookup.decode(""));
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    /**
     * 广告相关销毁
     */
    private void destroyAdView() {
        // The null check makes a watcher callback that fires before any load do nothing.
        if (expressAdView != null) {
            expressAdView.destroy();
        }
    }
}
