/*
 * Adapts a com.qq.e unified native ad to the NativeAd model by reading its title, description,
 * images and icon, and by binding it to views. Registration finds a NativeAdContainer among the
 * given container's ancestors, or adds a new one inside the container. It then binds the ad,
 * routes exposure and click callbacks to notifyAdShow and notifyAdClick, and reports errors to
 * AdStatisticsManager. mediaView is set only by getAdvancedView, so a video ad's media view is
 * bound only when getAdvancedView ran before the list doRegister.
 */
package com.xm.ark.adcore.ad.data.result;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.utils.graphics.PxUtils;
import com.xm.ark.statistics.AdStatisticsManager;
import com.obraren.step_obraren.StringLookup;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息|文件流广告数据模型
 */
public class GdtNativeAd extends NativeAd<NativeUnifiedADData> {

    /**
     * adUnitId, appId and sourceTag are read only when building the error report in onADError.
     */
    private final String adUnitId;
    private final String appId;
    private final String sourceTag;

    /**
     * 视频配置
     */
    private VideoOption videoOption;

    /**
     * 广告view
     */
    private MediaView mediaView;

    /**
     * 15 dp is converted to pixels once, at class load, and used as both the width and the height
     * of the generated click view.
     */
    private static final int defaultPaddingPx = PxUtils.dip2px(15.0F);

    public GdtNativeAd(NativeUnifiedADData nativeAd, String adUnitId, String appId, String sourceTag,
                       IAdListener adListener) {
        // A null video option is allowed, because the list doRegister builds a default one when it
        // binds a media view.
        this(nativeAd, null, adUnitId, appId, sourceTag, adListener);
    }

    public GdtNativeAd(NativeUnifiedADData nativeAd,
                       VideoOption videoOption,
                       String adUnitId,
                       String appId,
                       String sourceTag,
                       IAdListener adListener) {
        super(nativeAd, adListener);
        this.adUnitId = adUnitId;
        this.appId = appId;
        this.sourceTag = sourceTag;

        this.videoOption = videoOption;
    }

    @Override
    protected void doRegister(@NonNull ViewGroup container, @NonNull View clickView) {
        boolean isHasSingleRegistra = true;
        try {
            // getDeclaredMethod searches only NativeAd itself, with a name supplied by
            // StringLookup and (ViewGroup, List) parameters. If the method exists, nothing is
            // registered here, and the list registration that NativeAd.registerView schedules 200
            // ms later does the work.
            NativeAd.class.getDeclaredMethod(StringLookup.lookup(""), ViewGroup.class, List.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            isHasSingleRegistra = false;
        }
        if (isHasSingleRegistra) {
            return;
        }
        StringLookup.lookup("");

        // Reached only when the lookup throws; the single view is then registered straight away as
        // a one-element list.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(clickView);
        doRegister(container, clickViews);
    }

    @Override
    protected void doRegister(@NonNull ViewGroup container, @NonNull List<View> views) {
        // Null or empty input returns before anything is bound, so no event listener is set
        // either.
        if (container == null || views == null || views.isEmpty()) {
            return;
        }

        Context context = container.getContext();
        NativeAdContainer nativeAdContainer = findNativeAdContainer(container);
        List<View> clickViews;
        if (nativeAdContainer == null) {
            // 父 view 链中没有 NativeAdContainer 时，新建一个并放入一个用于点击的 view

            // 创建 NativeAdContainer
            nativeAdContainer = new NativeAdContainer(context);
            container.addView(nativeAdContainer, -1, -1);

            // The SDK receives this 15 dp square view as its only click view, and the caller's
            // first view forwards its clicks to it through performClick. In this branch, any other
            // views in the list stay unregistered.
            View clickView = new View(context);
            clickViews = new ArrayList<>();
            clickViews.add(clickView);

            nativeAdContainer.addView(clickView, defaultPaddingPx, defaultPaddingPx);
            View finalClickView = clickView;
            // 点击传入的第一个 view 时转发到容器中的点击 view
            views.get(0).setOnClickListener((v) -> {
                finalClickView.performClick();
                // 点击埋点
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

        } else {
            // An existing container in the ancestor chain lets the caller's own views be
            // registered as click views unchanged.
            clickViews = views;
        }

        String registerInfo = StringLookup.lookup("") + views.size();

        // 注册广告容器与可点击的 view
        mNativeAdObj.bindAdToView(context, nativeAdContainer, null, clickViews);

        /**
         * 添加监听，获取广告点击事件
         */
        mNativeAdObj.setNativeAdEventListener(new NativeADEventListener() {

            @Override
            public void onADExposed() {
                // The SDK's exposure callback becomes notifyAdShow, which calls the listener on
                // the UI thread.
                notifyAdShow();
            }

            @Override
            public void onADStatusChanged() {

            }

            @Override
            public void onADError(AdError adError) {
                // The error code and message are joined by a separator from StringLookup and
                // reported with type 1 and this ad's unit, app and source ids.
                String errorCode = adError.getErrorCode() + StringLookup.lookup("") + adError.getErrorMsg();
                AdStatisticsManager.getInstance(AdCoreContext.getAppContext()).reportAdError(1, adUnitId, appId, sourceTag, errorCode);
            }

            @Override
            public void onADClicked() {
                notifyAdClick();
            }
        });

        // 视频广告需要注册 mediaView，非视频广告，不需要
        if (mediaView != null) {
            // The built default is stored in the field, so a later registration reuses the same
            // VideoOption.
            if (videoOption == null) {
                videoOption = new VideoOption.Builder().build();
            }

            // Every media callback is empty; only the binding of the media view to the ad has an
            // effect.
            mNativeAdObj.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                    //视频初始化完成
                }

                @Override
                public void onVideoLoading() {
                    //视频开始加载
                }

                @Override
                public void onVideoReady() {
                    //视频加载完毕
                }

                @Override
                public void onVideoStart() {
                    //视频开始播放
                }

                @Override
                public void onVideoLoaded(int videoDuration) {

                }

                @Override
                public void onVideoPause() {
                    //视频暂停播放
                }

                @Override
                public void onVideoResume() {
                    //视频从暂停中恢复播放
                }

                @Override
                public void onVideoCompleted() {
                    //播放完成
                }

                @Override
                public void onVideoStop() {
                    //视频停止播放
                }

                @Override
                public void onVideoError(AdError adError) {
                    //视频播放失败
                }

                /**
                 * 视频点击
                 * */
                @Override
                public void onVideoClicked() {

                }
            });
        }
    }

    /**
     * The search starts at the container's parent, never the container itself, and checks at most
     * six ancestors (i = 0..5). For example, a NativeAdContainer that is the container's
     * grandparent is found at i = 1. The method returns null when the chain ends sooner or has no
     * match.
     */
    private NativeAdContainer findNativeAdContainer(ViewGroup container) {
        ViewParent parent = container.getParent();
        for (int i = 0; i <= 5; i++) {
            if (parent instanceof NativeAdContainer) {
                return (NativeAdContainer) parent;
            }
            if (parent == null) {
                break;
            }
            parent = parent.getParent();
        }
        return null;
    }

    @Override
    public String getTitle() {
        // 下载类广告取 appName
        if (mNativeAdObj.getAppMiitInfo() != null && !TextUtils.isEmpty(mNativeAdObj.getAppMiitInfo().getAppName())) {
            // For download ads, a non-empty app name from the MIIT info takes the place of the ad
            // title.
            return mNativeAdObj.getAppMiitInfo().getAppName();
        }
        return mNativeAdObj.getTitle();
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getDesc();
    }

    @Override
    public List<String> getImageUrlList() {
        // The list is built once and cached in the base-class field, so later calls return the
        // same instance. When the image list is null or empty, it holds just the single getImgUrl
        // value.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
            List<String> imageList = mNativeAdObj.getImgList();
            if (imageList == null || imageList.isEmpty()) {
                mImageUrlList.add(mNativeAdObj.getImgUrl());
            } else {
                mImageUrlList.addAll(imageList);
            }
        }
        return mImageUrlList;
    }

    @Override
    public String getIconUrl() {
        return mNativeAdObj.getIconUrl();
    }

    @Override
    public String getBtnText() {
        // The button text is a fixed lookup value and is not taken from the ad data.
        return StringLookup.lookup("");
    }

    @Override
    public String getSource() {
        // The source reuses the ad title, not the app name that getTitle may prefer.
        return mNativeAdObj.getTitle();
    }

    @Override
    public String getSourceType() {
        return StringLookup.lookup("");
    }

    @Override
    public boolean isIsApp() {
        return mNativeAdObj.isAppAd();
    }

    @Override
    public int getAdTag() {
        // 0 means no drawable is given for the ad tag.
        return 0;
    }

    @Override
    public View getAdvancedView() {
        // 只有视频广告（广告类型 2）才有 mediaView
        if (mNativeAdObj.getAdPatternType() == 2) {
            if (mediaView == null) {
                mediaView = new MediaView(AdCoreContext.getAppContext());
            }
            return mediaView;
        }

        return null;
    }

    @Override
    public void unRegisterView() {
        if (mNativeAdObj != null) {
            try {
                // Any exception from destroy is swallowed so unregistering does not throw.
                // mediaView and handler callbacks are left as they are.
                mNativeAdObj.destroy();
            } catch (Exception ignored) {
            }
        }
    }

}
