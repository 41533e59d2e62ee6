// Stand-in for com.qq.e.ads.nativ.NativeUnifiedADData (GDT ad SDK, not served; ad services are not
// rebuilt): the data of one GDT native ad. The stand-in SDK loads no ads, so no instance is handed out.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;
import java.util.Map;

public interface NativeUnifiedADData {

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImgUrl();

    List<String> getImgList();

    boolean isAppAd();

    int getAdPatternType();

    AppMiitInfo getAppMiitInfo();

    void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews);

    void setNativeAdEventListener(NativeADEventListener listener);

    void bindMediaView(MediaView mediaView, VideoOption videoOption, NativeADMediaListener listener);

    void destroy();

    void resume();

    int getECPM();

    String getECPMLevel();

    Map<String, Object> getExtraInfo();

    void sendWinNotification(int price);

    void sendLossNotification(int price, int reason, String winner);

    /** The app behind an app ad. */
    interface AppMiitInfo {
        String getAppName();

        String getVersionName();

        String getAuthorName();

        String getPrivacyAgreement();

        String getPermissionsUrl();
    }
}
