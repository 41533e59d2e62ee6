/*
 * Wraps a Baidu NativeResponse as the ad core's NativeAd. It exposes the response's title,
 * description, icon, images, brand and logo, and turns Baidu's exposure and click callbacks into
 * notifyAdShow and notifyAdClick. Registration enters through either doRegister overload. When a
 * reflective lookup fails, the single-view form wraps its view in a one-element list and passes it
 * to the list form, which picks a container and registers with the SDK. The image list is built on
 * the first call and cached in mImageUrlList.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.baiducore.R;
import com.obraren.step_obraren.StringLookup;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeAd2 extends NativeAd<NativeResponse> {

    @Override
    protected void doRegister(@NonNull ViewGroup clickableView, @NonNull View exposeView) {
        // apiAvailable stays false only when getDeclaredMethod throws NoSuchMethodException for a
        // NativeAd method that takes a ViewGroup and a List.
        boolean apiAvailable = false;
        try { 
                                                NativeAd.class.getDeclaredMethod(StringLookup.decode(""), ViewGroup.class, List.class); 
                                            apiAvailable = true; 
        } catch (NoSuchMethodException e) { 
            e.printStackTrace(); 
        }
        // When the lookup fails, the single view goes through the list overload as a one-element
        // list, so both entry points share one registration path; when the lookup succeeds, this
        // method registers nothing itself.
        if (!apiAvailable) {
            StringLookup.decode("");
            List<View> views = new ArrayList<>();
            views.add(exposeView);
            doRegister(clickableView, views);
        }
    }

    public BaiduNativeAd2(NativeResponse baiduNativeInfo, IAdListener adListener) {
        super(baiduNativeInfo, adListener);
    }

    @Override
    public boolean isIsApp() {
        // An action type of exactly 2 counts as an app ad, and getBtnText uses this to choose its
        // label.
        return mNativeAdObj.getAdActionType() == 2;
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getTitle();
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getDesc();
    }

    @Override
    public String getIconUrl() {
        return mNativeAdObj.getIconUrl();
    }

    @Override
    public List<String> getImageUrlList() {
        // Later calls return the same cached list. A single image URL wins; otherwise all
        // multi-picture URLs are copied. With neither, the list stays empty rather than null.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
            if (!TextUtils.isEmpty(mNativeAdObj.getImageUrl())) {
                mImageUrlList.add(mNativeAdObj.getImageUrl());
            } else if (mNativeAdObj.getMultiPicUrls() != null && mNativeAdObj.getMultiPicUrls().size() > 0) {
                mImageUrlList.addAll(mNativeAdObj.getMultiPicUrls());
            }
        }
        return mImageUrlList;
    }

    @Override
    protected void doRegister(@NonNull ViewGroup clickableView, @NonNull List<View> exposeView) {
        // Nothing is registered without a response, or with a null or empty view list.
        if (mNativeAdObj == null || exposeView == null || exposeView.size() <= 0) {
            return;
        }

        ViewGroup container = clickableView;
        // With no clickable view, the container falls back to the first exposure view if it is a
        // ViewGroup, else to that view's parent; with no parent it stays null.
        if (container == null) {
            View view = exposeView.get(0);
            if (view instanceof ViewGroup) {
                container = (ViewGroup) view;
            } else if (view.getParent() != null) {
                container = (ViewGroup) view.getParent();
            }
        }

        // An effectively final copy, so the anonymous listener can capture it for
        // recordImpression.
        final View container2 = container;

        // The same exposure list is passed for both list parameters.
        mNativeAdObj.registerViewForInteraction(container, exposeView, exposeView, new NativeResponse.AdInteractionListener() {

            @Override
            public void onADExposureFailed(int errorCode) {
            }

            @Override
            public void onADExposed() {
                                                                        // The impression is recorded against the chosen
                                                                        // container before the ad core is told the ad was
                                                                        // shown.
                                                                        StringLookup.decode("");
                                                                        mNativeAdObj.recordImpression(container2);
                                                                        notifyAdShow();
                                                                }

            @Override
            public void onAdUnionClick() {
            }

            // Only plain clicks reach notifyAdClick; union clicks, failed exposures and status
            // changes are ignored.
            @Override
            public void onAdClick() {
                                                                        StringLookup.decode("");
                                                                        notifyAdClick();
                                                                }

            @Override
            public void onADStatusChanged() {
            }
        });
    }

    @Override
    public void unRegisterView() {
    }

    @Override
    public int getAdTag() {
        // Returns a bundled drawable id, while getAdTagUrl returns the SDK's logo URL instead.
        return R.mipmap.sceneadsdk_module_baidu_ad_logo;
    }

    @Override
    public String getAdTagUrl() {
        return mNativeAdObj.getBaiduLogoUrl();
    }

    @Override
    public View getAdvancedView() {
        return null;
    }

    @Override
    public String getBtnText() {
        // App ads get the download label and all others get the detail label, both read from the
        // application context's resources.
        final int btnRes = isIsApp() ? R.string.baidu_ad_btn_ad_download : R.string.baidu_ad_btn_ad_detail;
        return AdCoreContext.getAppContext().getResources().getString(btnRes);
    }

    @Override
    public String getSourceType() {
        return StringLookup.decode("");
    }

    @Override
    public String getSource() {
        return mNativeAdObj.getBrandName();
    }
}
