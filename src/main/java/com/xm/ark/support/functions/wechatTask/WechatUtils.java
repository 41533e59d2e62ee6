/*
 * Helpers that drive the WeChat Open SDK with the app id from AdCoreContext. One opens a mini
 * program page. The other shares a mini program card into a chat, but only after its cover image
 * has loaded, and it builds and sends the message on a worker thread.
 */
package com.xm.ark.support.functions.wechatTask;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.base.net.imageLoader.ImageOptionUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringLookup;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * <p>
 * Description: 微信小程序相关功能
 * </p>
 */
public class WechatUtils {

    /**
     * 跳转小程序
     *
     * @param mProgramId    拼装好的拉起小程序的username
     * @param isRelease   前台类型，true 表示正式版，false 表示预览版或体验版
     */
    public static void launchMiniProgram(Context context, final String mProgramId, String program_path, boolean isRelease) {
        // Without a program id there is nothing to open, so the call is dropped silently.
        if (TextUtils.isEmpty(mProgramId)) {
            return;
        }

        String appId = AdCoreContext.getWxAppId();
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = mProgramId;  // 小程序的原始id
        // An empty path is left unset, so the mini program opens on its default page.
        if (!TextUtils.isEmpty(program_path)) {
            req.path = program_path;            //拉起得小程序页面
        }
        // Only two of the SDK's types are used: 0 (release) when isRelease is true, and 2
        // (preview) otherwise.
        req.miniprogramType = isRelease ? 0 : 2;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    /**
     * 分享小程序
     */
    public static void shareMiniProgram(final Context context, final String mUserName, final String mWebPageUrl,
                                        String coverImageUrl, final String title, final boolean isRelease) {
        if (TextUtils.isEmpty(mUserName)) {
            return;
        }

        // The card is sent only from onLoadingComplete, so if the cover image fails to load
        // nothing is shared.
        ImageLoader.getInstance().loadImage(coverImageUrl, ImageOptionUtils.getDefaultOption(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The SDK object and message are built off the image loader's callback thread.
                ThreadUtils.runInGlobalWorkThread(() -> {
                    IWXAPI api = WXAPIFactory.createWXAPI(context, AdCoreContext.getWxAppId());

                    WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                    miniProgramObj.webpageUrl = StringLookup.lookup("");
                    miniProgramObj.miniprogramType = isRelease ? 0 : 2;// 可选打开 开发版，体验版和正式版
                    miniProgramObj.userName = mUserName;     // 小程序原始id
                    miniProgramObj.path = mWebPageUrl;            // 小程序页面路径
                    WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                    msg.title = title;
                    // The loaded bitmap becomes the card thumbnail.
                    msg.setThumbImage(loadedImage);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "";
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前支持会话
                    api.sendReq(req);
                });
            }
        });
    }

}
