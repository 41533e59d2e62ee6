/*
 * Adapts a Baidu NativeResponse to the ad core's NativeAd contract. Most getters forward fields of
 * the wrapped response, while getImageUrlList and getAdvancedView build their result on the first
 * call and reuse it afterwards. The single-view doRegister may route into the list-based
 * doRegister. That method picks a parent view, registers the views with the response, and relays
 * its exposure, failure and click callbacks to notifyAdShow, notifyAdShowFailed and notifyAdClick.
 * The Context given to the constructor is kept only for building the video view.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.baiducore.R;
import com.obraren.step_obraren.StringLookup;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeAd extends NativeAd<NativeResponse> {
    /**
     * Created lazily by getAdvancedView and reused on later calls, so the video view is configured
     * and rendered once per ad.
     */
    protected XNativeView nativeView;
    private final Context context;

    public BaiduNativeAd(Context context, NativeResponse nativeAdObj, IAdListener listener) {
        super(nativeAdObj, listener);
        this.context = context;
    }

    @Override
    public int getAdTag() {
        // The ad tag is a mipmap resource id for the bundled Baidu logo image, not a view tag.
        int sceneadsdk_module_baidu_ad_logo = com.xm.ark.baiducore.R.mipmap.sceneadsdk_module_baidu_ad_logo;

        return sceneadsdk_module_baidu_ad_logo;
    }

    @Override
    public String getSourceType() {
        String sourceType = StringLookup.decode("");

        return sourceType;
    }

    @Override
    public String getAdTagUrl() {
        String tagUrl = StringLookup.decode("") + mNativeAdObj.getBaiduLogoUrl();
        // Callers receive the response's Baidu logo URL unchanged.
        String baiduLogoUrl = mNativeAdObj.getBaiduLogoUrl();

        return baiduLogoUrl;
    }

    @Override
    public List<String> getImageUrlList() {
        // Built once and cached in mImageUrlList. A single image URL wins over the multi-picture
        // list, so a response with both yields a one-element list. A response with neither yields
        // an empty list rather than null.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
            if (!TextUtils.isEmpty(mNativeAdObj.getImageUrl())) {
                mImageUrlList.add(mNativeAdObj.getImageUrl());
            } else if (mNativeAdObj.getMultiPicUrls() != null && mNativeAdObj.getMultiPicUrls().size() > 0) {
                mImageUrlList.addAll(mNativeAdObj.getMultiPicUrls());
            }
        }
        List<String> mImageUrlList2 = mImageUrlList;

        return mImageUrlList2;
    }

    @Override
    public String getSource() {
        String brandName = mNativeAdObj.getBrandName();

        return brandName;
    }

    @Override
    public String getDescription() {
        String desc = mNativeAdObj.getDesc();

        return desc;
    }

    @Override
    public String getIconUrl() {
        String iconUrl = mNativeAdObj.getIconUrl();

        return iconUrl;
    }

    @Override
    public String getTitle() {
        String title = mNativeAdObj.getTitle();

        return title;
    }

    @Override
    public String getBtnText() {
        // Action type 2 (see isIsApp) selects the download label and every other type selects the
        // detail label. Both are read from the application context's resources.
        int resId = isIsApp() ? R.string.baidu_ad_btn_ad_download : R.string.baidu_ad_btn_ad_detail;
        String string = AdCoreContext.getAppContext().getResources().getString(resId);

        return string;
    }

    @Override
    public boolean isIsApp() {
        // Only action type 2 counts as an app ad; for example, a type of 1 returns false.
        boolean adActionType = mNativeAdObj.getAdActionType() == 2;

        return adActionType;
    }

    @Override
    public View getAdvancedView() {
        // With no video URL, or a duration of zero or less, there is nothing to play, so null is
        // returned and no view is created or cached.
        if (TextUtils.isEmpty(mNativeAdObj.getVideoUrl())
                || mNativeAdObj.getDuration() <= 0) {
           StringLookup.decode("");

           return null;
        }

        // Configuration and render happen only inside this null check, so repeated calls return
        // the same already-rendered view.
        if (nativeView == null) {
            nativeView = new XNativeView(context);
            nativeView.setShowProgress(true);   // 设置播放时的进度条可见
            nativeView.setProgressBarColor(Color.GRAY);  // 设置进度条颜色
            nativeView.setProgressBackgroundColor(Color.BLACK); // 设置进度背景颜色
            nativeView.setProgressHeightInDp(1); // 设置进度条高度
            nativeView.setNativeItem(mNativeAdObj);
            nativeView.render();
        }

        XNativeView advancedView = nativeView;

        return advancedView;
    }

    @Override
    protected void doRegister(@NonNull ViewGroup containerView, @NonNull View clickableView) {
        //区分百度ad 核对jar类文件的
        boolean hasListMethod = false;
        // Looks for a (ViewGroup, List) method declared on NativeAd by reflection. If it exists
        // nothing more happens here. If the lookup throws, the single clickable view is wrapped in
        // a one-element list and passed to the list-based doRegister.
        try {
            NativeAd.class.getDeclaredMethod(StringLookup.decode(""), ViewGroup.class, List.class);
            hasListMethod = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        if (!hasListMethod) {
            String object = StringLookup.decode("");
            List<View> list = new ArrayList<>();
            list.add(clickableView);
            doRegister(containerView, list);
        }


    }

    @Override
    protected void doRegister(@NonNull ViewGroup containerView, @NonNull List<View> clickableViews) {
        // Nothing is registered when the response is missing or there are no clickable views.
        if (mNativeAdObj != null && clickableViews != null && clickableViews.size() > 0) {
            ViewGroup parentVlew = containerView;
            // Without a container, the first clickable view decides the parent: the view itself if
            // it is a ViewGroup, otherwise its parent, otherwise null.
            if (parentVlew == null) {
                View firstView = clickableViews.get(0);
                if (firstView instanceof ViewGroup) {
                    parentVlew = (ViewGroup) firstView;
                } else if (firstView.getParent() != null) {
                    parentVlew = (ViewGroup) firstView.getParent();
                } else {
                    parentVlew = null;
                }
            }
            // Held as final so the exposure callback can pass this same view to recordImpression.
            final View anchor = parentVlew;

            // The same list is passed for both view-list arguments of registerViewForInteraction.
            mNativeAdObj.registerViewForInteraction(parentVlew, clickableViews, clickableViews, new NativeResponse.AdInteractionListener() {
                @Override
                public void onADExposed() {
                    String objectp = StringLookup.decode("");
                    mNativeAdObj.recordImpression(anchor);
                    notifyAdShow();
                }

                @Override
                public void onADExposureFailed(int i) {
                    String message = StringLookup.decode("");
                    // Codes 1, 3, 4 and 5 each get their own message, and any other code keeps the
                    // default message. The raw code is passed through in the ErrorInfo either way.
                    switch (i) {
                        case 1:
                            message = StringLookup.decode("");
                            break;
                        case 3:

                            message = StringLookup.decode("");
                            break;
                        case 4:
                            message = StringLookup.decode("");
                            break;
                        case 5:
                            message = StringLookup.decode("");
                            break;
                    }
                    notifyAdShowFailed(new ErrorInfo(i, message));
                }

                @Override
                public void onAdClick() {
                    String clickText = StringLookup.decode("");
                    notifyAdClick();

                }

                // Status changes and union clicks are not relayed to the ad listener.
                @Override
                public void onADStatusChanged() {
                    String statusText = StringLookup.decode("");

                }

                @Override
                public void onAdUnionClick() {
                    String unionClickText = StringLookup.decode("");

                }
            });

        }

    }

    /**
     * Empty body, so unregistering detaches nothing from the Baidu response.
     */
    @Override
    public void unRegisterView() {

    }

}
