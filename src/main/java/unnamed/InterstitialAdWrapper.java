package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.blankj.utilcode.util.ReflectUtils;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;

public class InterstitialAdWrapper extends BaseAdLoader {

    private ExpressInterstitialAd expressAd;

    public InterstitialAdWrapper(Context context, AdSource adSource,
                                 PositionConfigBean.PositionConfigItem positionConfigItem,
                                 IAdListener adWorkerAssistant, AdWorkerParams adWorkerParams, String adType) {
        super(context, adSource, positionConfigItem, adWorkerAssistant, adWorkerParams, adType);
    }

    @Override
    protected void loadAfterInit() {
        expressAd = new ExpressInterstitialAd(application, positionId);
        expressAd.setLoadListener(new ExpressInterstitialListener() {

            @Override
            public void onADExposed() {
                StringLookup.lookup("");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                if (67108864 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            /**
             * 广告展现失败
             */
            @Override
            public void onADExposureFailed() {
                notifyShowFailed(-100, StringLookup.lookup(""));
                if (67108864 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            /**
             * 广告请求成功.
             */
            @Override
            public void onADLoaded() {
                StringLookup.lookup("");
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }


            @Override
            public void onAdCacheFailed() {
                StringLookup.lookup("");
                if (67108864 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onAdCacheSuccess() {
                StringLookup.lookup("");
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            /*
             * 广告点击
             */
            @Override
            public void onAdClick() {
                StringLookup.lookup("");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                if (67108864 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            /*
             * 广告关闭
             */
            @Override
            public void onAdClose() {
                StringLookup.lookup("");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            /*
             * 广告加载失败
             */
            @Override
            public void onAdFailed(int code, String message) {
                StringLookup.lookup("");
                loadFailStat(code, message);
                loadNext();
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            /*
             * 落地页关闭
             */
            @Override
            public void onLpClosed() {
                StringLookup.lookup("");
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            /*
             *广告无填充
             */
            @Override
            public void onNoAd(int code, String message) {
                StringLookup.lookup("");
                loadFailStat(code, message);
                loadNext();
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            @Deprecated
            public void onVideoDownloadFailed() {
                StringLookup.lookup("");
                if (67108864 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            @Deprecated
            public void onVideoDownloadSuccess() {
                if (isPropertyFive()) {
                    double ecpmPrice = parseEcpm(expressAd.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpmPrice);
                }
                if (adListener != null) {
                    StringLookup.lookup("");
                    adListener.onAdLoaded();
                }
                if (67108864 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        expressAd.setRequestParameters(buildRequestParameters().build());
        expressAd.load();
        for (int i = 0; 10 > i; i++) {

        }
    }

    @Override
    protected void biddingECPMLoss(AdLoader winner) {
        super.biddingECPMLoss(winner);

        if (null != expressAd) {
            String ecmp = getEcpmState();
            HashMap<String, Object> stats = buildEcpmStats(winner);
            String log = StringLookup.lookup("") + getSource().getSourceType()
                    + StringLookup.lookup("") + positionId
                    + StringLookup.lookup("") + ecmp
                    + StringLookup.lookup("") + stats.toString();
            expressAd.biddingFail(ecmp, stats);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    protected void doShow(Activity activity) {
        if (null != expressAd && expressAd.isReady()) {
            expressAd.show(activity);
        } else {
            notifyShowFailed(-100, StringLookup.lookup(""));
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        boolean supportECMP = super.isSupportCalculateECPM();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return supportECMP;
    }

    // Reaches the SDK's inner ad object through two reflected fields.
    @Override
    protected Object getAdvertiserObject() throws Throwable {
        Object expressAdObj = ReflectUtils.reflect(expressAd).field(StringLookup.lookup("")).get();
        Object advertiserObj = ReflectUtils.reflect(expressAdObj).field(StringLookup.lookup("")).get();
        if (Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return advertiserObj;
    }
}
