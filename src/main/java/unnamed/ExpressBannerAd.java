/*
 * Loads one express ad from the TTAdNative SDK sized to the banner container, renders it, and
 * attaches its view to that container on show. onBiddingStarted requests the ad with the slot from
 * createAdSlot, keeps the first ad returned, and maps its click, show and render callbacks onto
 * adListener. A load error, an empty result or a render failure records the failure and moves on
 * with loadNext. onAdLoaded fires only after a successful render, not when the ad arrives. doShow
 * therefore needs a successful load first, and destroy releases the ad so a later show does
 * nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdDownloadListener;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.utils.graphics.PxUtils;
import com.obraren.step_obraren.StringLookup;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class ExpressBannerAd extends BiddingAdLoader {

    /**
     * Set only by a successful load callback and cleared by destroy.
     */
    TTNativeExpressAd expressAd;
    public ExpressBannerAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String m) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, m);
    }

    /**
     * Starts from the app screen size and uses the container size only when it is already laid
     * out. A container that reports 0 width or height before layout falls back to the screen size.
     * Express view size is converted with PxUtils.px2dip, while image size stays in raw pixels.
     */
    private AdSlot createAdSlot() {
        int px2dp = ScreenUtils.getAppScreenWidth();
        int px2dp2 = ScreenUtils.getAppScreenHeight();
        ///获取广告容器,可以拿到容器影响
        if (params != null) {
            ViewGroup bannerContainer = params.getBannerContainer();
            if (bannerContainer != null) {
                px2dp = bannerContainer.getWidth();
                px2dp2 = bannerContainer.getHeight();
                if (px2dp <= 0 || px2dp2 <= 0) {
                    px2dp = ScreenUtils.getAppScreenWidth();
                    px2dp2 = ScreenUtils.getAppScreenHeight();
                }
            }
        }

        AdSlot.Builder codeId = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize( PxUtils.px2dip(px2dp),  PxUtils.px2dip(px2dp2))
                .setImageAcceptedSize(px2dp, px2dp2)
                .setOrientation(1);

        // A non-empty bid response from bidding makes this a bid load rather than a plain one.
        if(!TextUtils.isEmpty(bidAdm)){
            codeId.withBid(bidAdm);
        }
        //### 构建特性化  Slot 属性
        configureAdSlotBuilder(codeId);

        return codeId.build();
    }

    @Override
    public void destroy() {
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }

    }

    @Override
    protected void doShow(Activity activity) {

        // The parent check stops the same view from being added twice, since addView fails for a
        // child that already has a parent. Nothing is shown if there is no ad or no container.
        if (expressAd != null && expressAd.getExpressAdView().getParent() == null) {
            //render successful can use
            if(params != null && params.getBannerContainer() != null){
                ViewGroup bannerContainer = params.getBannerContainer();
                bannerContainer.addView(expressAd.getExpressAdView());
            }

        }
    }



    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return getExtraInfoJson();
    }

    @Override
    protected void onBiddingStarted() {
        //step3:创建广告请求参数AdSlot,具体参数含义参考文档
        final AdSlot adSlot = createAdSlot();
        //step4:创建feed广告请求类型参数AdSlot,具体参数含义参考文档
        TTAdNative mTTAdNative = createAdNative2();
        mTTAdNative.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                String error = StringLookup.lookup("") + code + StringLookup.lookup("") + message;

                loadFailStat(code + StringLookup.lookup("") + message);

                loadNext();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list is treated like a load failure and moves on to the next
                // source.
                if (ads == null || ads.size() == 0) {

                    loadNext();
                    return;
                }
                // Only the first ad is used, matching setAdCount(1) in createAdSlot.
                expressAd = ads.get(0);

                setRequestIds(expressAd.getMediaExtraInfo());
                //step6:设置广告互动监听回调
                expressAd.setCanInterruptVideoPlay(true);
                expressAd.setDownloadListener(new AdDownloadListener(ExpressBannerAd.this));
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        String error = StringLookup.lookup("") + msg;

                        // Render failure reports the same way as a load error, moving on and
                        // recording the code and message.
                        loadNext();

                        loadFailStat(code + StringLookup.lookup("") + msg);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }

                    }
                });
                //（可选，模板广告，需要传入）调用render方法启动广告渲染

                expressAd.render();
            }
        });
    }

    /**
     * Reads a field declared two superclass levels above the ad's runtime class, then calls a
     * no-argument method on its value and casts the result to JSONObject. A null expressAd, a
     * different class layout or a different return type makes this throw, and
     * getAdvertisersInformation passes the exception on.
     */
    protected JSONObject getExtraInfoJson() throws Throwable {
        //通过反射读取广告对象父类的父类中声明的字段
        Field Ad = expressAd.getClass().
                getSuperclass()
                .getSuperclass()
                .getDeclaredField(StringLookup.lookup(""));
        Ad.setAccessible(true);
        Object variable = Ad.get(expressAd);

        //反射调用该字段对象的无参方法,得到 JSON 信息
        Method method = variable.getClass().getDeclaredMethod(StringLookup.lookup(""));
        JSONObject extraInfo = (JSONObject) method.invoke(variable);

        return extraInfo;
    }

    @Override
    protected String getBiddingToken2() {
        // Builds a new slot for the token, so the current container size and any bid response are
        // included.
        return TTAdSdk.getAdManager().getBiddingToken(createAdSlot(),true,9);
    }
}
