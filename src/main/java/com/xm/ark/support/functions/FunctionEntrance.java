/*
 * Static entry points that open in-app pages. Most methods build a URL from a server host returned
 * by NetSeverUtils, and some append the product id and channel read from the IModuleSceneAdService
 * that ModuleService supplies. Each of these wraps the URL between two StringLookup pieces and
 * passes the result, with the caller's context, to LaunchHelper.handleLaunchPayload. The class
 * keeps no state, so every call reads host, product id and channel afresh and no call order is
 * needed. The two promote methods instead delegate to the PromoteManager instance obtained for the
 * given context.
 */
package com.xm.ark.support.functions;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.adcore.core.launch.LaunchHelper;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.support.functions.promote.IPromoteCallback;
import com.xm.ark.support.functions.promote.PromoteManager;
import com.xm.ark.support.functions.setting.SettingBean;
import com.obraren.step_obraren.StringLookup;

public class FunctionEntrance {
    /**
     * Builds the URL as host, lookup piece, product id, lookup piece, channel. The same shape is
     * repeated in the policy, agreement, user data and third-party SDK methods, so a change to
     * this layout has to be made in each of them.
     */
    public static void appPermissionsPage(Context mContext) {
        // The service is dereferenced without a null check, so if ModuleService returns null the
        // next line throws a NullPointerException.
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        String productId = service.getPrdId();
        String curChannel = service.getCurChannel();
        String host = NetSeverUtils.getHost2();
        String url = host +
                StringLookup.lookup("") +
                productId +
                StringLookup.lookup("") + curChannel;
        // The URL is framed between two lookup results, and that combined string is what
        // LaunchHelper receives together with the caller's context.
        LaunchHelper.handleLaunchPayload(mContext,
                StringLookup.lookup("") + url + StringLookup.lookup(""));
    }

    /**
     * Opens the policy page; the configured URL wins over the one built from the host.
     */
    public static void launchPolicyPage(Context mContext) {
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        String productId = service.getPrdId();
        String curChannel = service.getCurChannel();
        String policyPageUrl = service.getPolicyPageUrl();
        String host = NetSeverUtils.getHost2();
        String url = host +
                StringLookup.lookup("") +
                productId +
                StringLookup.lookup("") + curChannel;
        // TextUtils.isEmpty treats both null and an empty string as missing. The built URL is
        // therefore used only when the service returns no policy URL, although it is computed on
        // every call.
        String newUrl = TextUtils.isEmpty(policyPageUrl) ? url : policyPageUrl;
        LaunchHelper.handleLaunchPayload(mContext,
                StringLookup.lookup("") + newUrl + StringLookup.lookup(""));

    }

    /**
     * Opens the agreement page; the configured URL wins over the one built from the host.
     */
    public static void launchAgreementPage(Context mContext) {
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        String productId = service.getPrdId();
        String curChannel = service.getCurChannel();
        String agreementPageUrl = service.getAgreementPageUrl();
        String host = NetSeverUtils.getHost2();
        String url = host +
                StringLookup.lookup("") +
                productId +
                StringLookup.lookup("") + curChannel;
        // Same fallback as the policy page: a null or empty agreement URL from the service selects
        // the URL built from host, product id and channel.
        String newUrl = TextUtils.isEmpty(agreementPageUrl) ? url : agreementPageUrl;

        LaunchHelper.handleLaunchPayload(mContext,
                StringLookup.lookup("") + newUrl + StringLookup.lookup(""));
    }

    public static void launchTreasureActivity(Context mContext) {
        // Uses the base host rather than getHost2 and adds no product id or channel. The scratch
        // card, fruit machine, idiom and magic store methods follow the same pattern.
        String baseHost = NetSeverUtils.getBaseHost();
        String url = baseHost;
        LaunchHelper.handleLaunchPayload(mContext,
                StringLookup.lookup("") + url + StringLookup.lookup(""));
    }

    public static void launchScratchCard(Context mContext) {

        String baseHost = NetSeverUtils.getBaseHost();
        String Url = baseHost +
                "";
        LaunchHelper.handleLaunchPayload(mContext,
                StringLookup.lookup("") + Url + StringLookup.lookup(""));

    }

    public static void launchFruitMachine(Context mContext) {
        String baseHost = NetSeverUtils.getBaseHost();
        String Url = baseHost;
        LaunchHelper.handleLaunchPayload(mContext,
                StringLookup.lookup("") + Url + StringLookup.lookup(""));
    }

    public static void launchNewIdiomActivity(Context mContext) {
        String baseHost = NetSeverUtils.getBaseHost();
        String Url = baseHost;
        LaunchHelper.handleLaunchPayload(mContext,
                StringLookup.lookup("") + Url + StringLookup.lookup(""));
    }

    public static void launchMagicStore(Context mContext) {
        String baseHost = NetSeverUtils.getBaseHost();
        String Url = baseHost;
        LaunchHelper.handleLaunchPayload(mContext,
                StringLookup.lookup("") + Url + StringLookup.lookup(""));
    }

    public static void launchSettingActivity(Context mContext, SettingBean settingBean) {
        // Built from the getHost2 host plus a single lookup piece, with no product id or channel.
        String host = NetSeverUtils.getHost2();
        String url = host +
                StringLookup.lookup("");

        LaunchHelper.handleLaunchPayload(mContext,
                StringLookup.lookup("") + url + StringLookup.lookup(""));
    }

    public static void launchCallPayPage(Context mContext) {
        // The payload wraps the getHost2 host directly between the lookup pieces, without product
        // id or channel. The withdraw method has the same shape.
        String host = NetSeverUtils.getHost2();
        host = host + "";
        LaunchHelper.handleLaunchPayload(mContext,
                StringLookup.lookup("") + host + StringLookup.lookup(""));
    }

    public static void launchWithDrawActivity(Context mContext) {
        String host = NetSeverUtils.getHost2();
        host = host + "";
        LaunchHelper.handleLaunchPayload(mContext,
                StringLookup.lookup("") + host + StringLookup.lookup(""));
    }

    /**
     * @param context context
     * @param type    promote link type
     */
    public static void getPromoteLink(Context context, int type, IPromoteCallback callback) {
        // The link is delivered through the callback rather than a return value, so callers must
        // handle the result there.
        PromoteManager.getInstance(context).getLink(type, callback);
    }


    /**
     * @param context context
     * @param type    promote link type
     */
    public static void launchPromoteLinkPage(Context context, int type) {
        // Unlike getPromoteLink, this asks PromoteManager to jump to the link for the given type
        // directly and hands nothing back to the caller.
        PromoteManager.getInstance(context).jumpLink(type);
    }

    public static void launchUserDataList(Context context) {
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        String productId = service.getPrdId();
        String curChannel = service.getCurChannel();
        String host = NetSeverUtils.getHost2();
        String url = host +
                StringLookup.lookup("") +
                productId +
                StringLookup.lookup("") + curChannel;
        LaunchHelper.handleLaunchPayload(context,
                StringLookup.lookup("") + url + StringLookup.lookup(""));
    }

    public static void relyThirdSDKPage(Context context) {
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        String productId = service.getPrdId();
        String curChannel = service.getCurChannel();
        // The variable holds the plain getHost2 host, not a URL taken from the service. The URL
        // then takes the same host, piece, product id, piece, channel form as the permissions
        // page.
        String relyThirdSdkPageUrl = NetSeverUtils.getHost2();
        String url = relyThirdSdkPageUrl +
                StringLookup.lookup("") +
                productId +
                StringLookup.lookup("") + curChannel;

        LaunchHelper.handleLaunchPayload(context,
                StringLookup.lookup("") + url + StringLookup.lookup(""));
    }

    public static void launchUserFeedBackActivity(Context context) {
        // The feedback payload places the getHost2 host alone between the two lookup pieces.
        String host = NetSeverUtils.getHost2();
        LaunchHelper.handleLaunchPayload(context,
                StringLookup.lookup("") + host
                        + StringLookup.lookup(""));
    }

    public static void launchWheelActivity(Context context) {
    }
}
