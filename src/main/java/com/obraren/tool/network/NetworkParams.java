/*
 * Assembles the JSON parameter object sent with network requests, and builds full request URLs
 * from a chosen host plus a path. Both builders read product, channel and device identifiers from
 * the provider returned by ProviderRouter, version data from AppUtils and device details from
 * DeviceInfo. They add one timestamp and a digest signature that buildSign computes over that same
 * timestamp. A static token set through setCachedToken is shared by every later call of either
 * builder. The URL helpers use an AppConfig override host when host override is enabled and the
 * override is non-empty; otherwise the provider's net mode picks an alternate or a default host.
 */
package com.obraren.tool.network;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.RomUtils;
import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.router.ProviderRouter;
import com.obraren.tool.utils.AesUtils;
import com.obraren.tool.utils.AppProvider;
import com.obraren.tool.utils.ChannelUtils;
import com.obraren.tool.utils.CryptoUtils;
import com.obraren.tool.utils.DeviceInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.AppIdProvider;
import unnamed.ChannelUtil;
import unnamed.PrefsCache;

/**
 * 网络请求的参数生成
 */
public class NetworkParams {
    
    /**
     * Session token shared by all callers. It stays null until setCachedToken is called, and
     * getCachedToken turns null or empty into "" so the parameter never carries null.
     */
    private static String cachedToken;
    
    /**
     * 构建请求参数
     * @param context 上下文
     * @return 包装好的参数
     */
    public static JSONObject buildRequestParams(Context context) {
        // With a null context no entry is added and an empty object is returned, so callers always
        // get a non-null object.
        JSONObject params = new JSONObject();
        if (context != null) {
            try {
                // 请求时间
                long currentTime = System.currentTimeMillis();
                
                // The timestamp above is read once and reused both as the timestamp entry and
                // inside the signature, so the receiver can recompute the signature from the sent
                // values; reading the clock twice could make the two differ by a few milliseconds.
                params.put(StringLookup.get(""),
                        ProviderRouter.getInstance().getMnProvider().getPrdId());       // 项目id
                params.put(StringLookup.get(""), ProviderRouter.getInstance().getMnProvider().getPrdId());      // 项目id
                // The app id is sent encrypted rather than plain; this entry uses the two-argument
                // default form of AesUtils with a lookup value as its second argument.
                params.put(StringLookup.get(""), AesUtils.getInstance().encryptWithDefaults(
                        AppIdProvider.getAppId(context), StringLookup.get("")));
                // A second encrypted copy of the app id, this time through the four-argument
                // encrypt form with three explicit lookup values.
                params.put(StringLookup.get(""), AesUtils.getInstance().encrypt(
                        AppIdProvider.getAppId(context), StringLookup.get(""), StringLookup.get(""), StringLookup.get("")));
                params.put(StringLookup.get(""), currentTime);                     // 时间戳，精确到毫秒
                // buildSign returns null when URL encoding fails, and org.json's put removes the
                // key for a null value, so in that case the object carries no signature entry at
                // all rather than a null one.
                params.put(StringLookup.get(""), buildSign(ProviderRouter.getInstance().getMnProvider().getPrdId(),
                        AppIdProvider.getAppId(context), currentTime, StringLookup.get("")));  // 签名
                params.put(StringLookup.get(""), StringLookup.get(""));
                params.put(StringLookup.get(""), StringLookup.get(""));
                params.put(StringLookup.get(""),
                        ProviderRouter.getInstance().getMnProvider().getCurrentChannel()); 
                params.put(StringLookup.get(""), ProviderRouter.getInstance().getMnProvider().getActivityChannel());
                params.put(StringLookup.get(""), AppUtils.getAppVersionName());                                       // 软件版本号
                params.put(StringLookup.get(""), AppUtils.getAppVersionName());
                params.put(StringLookup.get(""), AppUtils.getAppVersionCode());                                  // 软件版本号, int 型
                params.put(StringLookup.get(""), String.valueOf(AppUtils.getAppVersionCode()));
                params.put(StringLookup.get(""), AppUtils.getAppVersionName());
                params.put(StringLookup.get(""), DeviceInfo.getOsVersion());                 // 系统版本
                params.put(StringLookup.get(""), DeviceInfo.getOsVersion());                 // 系统版本
                params.put(StringLookup.get(""), DeviceInfo.getModel());                                // 手机型号
                params.put(StringLookup.get(""), DeviceInfo.getBrand());                            // 手机厂商
                params.put(StringLookup.get(""),
                        PrefsCache.getCachedString());
                params.put(StringLookup.get(""),
                        ChannelUtil.getChannelName(context));		// 渠道
                params.put(StringLookup.get(""),
                        ChannelUtil.getChannelName(context));		// 渠道
                params.put(StringLookup.get(""),
                        DeviceInfo.getModel());		// 型号
                params.put(StringLookup.get(""),
                        StringLookup.get(""));
                // The shared token is read at build time, so a token set after this call only
                // shows up in the next built object.
                params.put(StringLookup.get(""),
                        getCachedToken());
                params.put(StringLookup.get(""),
                        getCachedToken());
                params.put(StringLookup.get(""),
                        ProviderRouter.getInstance().getMnProvider().getOaid());          // oaid设备号 
                params.put(StringLookup.get(""),
                        DeviceInfo.getUserAgent(context));

                params.put(StringLookup.get(""),
                        ChannelUtils.getSourceId(context));

                // ROM name and ROM version are joined by a lookup separator into a single string
                // value.
                params.put(StringLookup.get(""),
                        RomUtils.getRomInfo().getName() + StringLookup.get("")
                                + RomUtils.getRomInfo().getVersion());

                // The IMEI entry is added only when DeviceInfo returns a non-empty value,
                // encrypted the same way as the app id; otherwise the key is simply absent.
                String imei = DeviceInfo.getImei(context);
                if (!TextUtils.isEmpty(imei)) {
                    params.put(StringLookup.get(""),
                            AesUtils.getInstance().encryptWithDefaults(imei, StringLookup.get("")));
                }

                params.put(StringLookup.get(""), context.getPackageName());
                params.put(StringLookup.get(""), ProviderRouter.getInstance().getMnProvider().getDeviceUuid());

                // The stored flag and the user id below appear only in this full builder; the lite
                // builder leaves both out.
                params.put(StringLookup.get(""), PrefsCache.loadStoredFlag());
                params.put(StringLookup.get(""),
                        ProviderRouter.getInstance().getMnProvider().getStartFrom());
                params.put(StringLookup.get(""),
                        ProviderRouter.getInstance().getMnProvider().getAbTestGroup());
                params.put(StringLookup.get(""),
                        ProviderRouter.getInstance().getMnProvider().getUserId());
            } catch (JSONException e1) {
                // Any failure, including a JSONException, ends building early: entries put before
                // the failing one stay in the object, later ones are missing, and the partly
                // filled object is still returned.
                e1.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            
        }

        return params;
    }

    /**
     * 构建签名
     * @param pid
     * @param appId
     * @param time
     * @param key
     * @return 签名，编码失败时为 null
     */
    private static String buildSign(String pid, String appId, long time, String key) {
        // Joins the product id, app id, millisecond time and key with lookup separators,
        // URL-encodes the whole string in the charset named by the lookup, then hashes it with
        // CryptoUtils.digest. The time goes in as its decimal text, e.g. 1700000000000 becomes
        // those thirteen digits, so a change in any one input changes the digest.
        String result = null;
        try {
            String str = StringLookup.get("") + pid + StringLookup.get("") + appId + StringLookup.get("") + time + StringLookup.get("") + key;
            String content = URLEncoder.encode(str, StringLookup.get(""));
            result = CryptoUtils.digest(content);
        } catch (UnsupportedEncodingException e) {
            String str = StringLookup.get("") + e;
            // An unsupported charset name yields null, which the builders' put then drops from the
            // parameters.
            return null;
        }
        return result;
    }
    
    /**
     * 设置token
     */
    public static void setCachedToken(String token) {
        // Replaces the token read by both builders; passing null or "" makes later builds send an
        // empty token.
        NetworkParams.cachedToken = token;
    }
    

    /**
     * 获取请求完整url
     * @return 返回完整url
     */
    public static String buildUrl(String url) {
        // The override host applies only when AppProvider enables it and AppConfig holds a
        // non-empty value. For example, with override enabled, an empty override and net mode 0,
        // the path "/a" goes to the alternate host followed by "/a"; with any other net mode it
        // goes to the default host.
        if (AppProvider.isHostOverrideEnabled()) {
            String host = AppConfig.getHostOverride();
            if (!host.isEmpty()) {
                return host + url;
            }
            
            // 如果未设置，返回默认值
            return ProviderRouter.getInstance().getMnProvider().getNetMode() == 0 ?
                    ProviderRouter.getInstance().getMnProvider().getAlternateHost() + url :
                    ProviderRouter.getInstance().getMnProvider().getDefaultHost() + url;
        }
        
        // With override disabled the net mode is never consulted and the default host is always
        // used.
        return ProviderRouter.getInstance().getMnProvider().getDefaultHost() + url;
    }
    
    /**
     * 获取请求完整url
     * @return 返回完整url
     */
    public static String buildApiUrl(String url) {
        // Follows exactly the same rules as buildUrl and uses the same app hosts, not the api
        // hosts that getFullUrl resolves through getBaseHost.
        if (AppProvider.isHostOverrideEnabled()) {
            String host = AppConfig.getHostOverride();
            if (!host.isEmpty()) {
                return host + url;
            }
            
            // 如果未设置，返回默认值
            return ProviderRouter.getInstance().getMnProvider().getNetMode() == 0 ?
                    ProviderRouter.getInstance().getMnProvider().getAlternateHost() + url :
                    ProviderRouter.getInstance().getMnProvider().getDefaultHost() + url;
        }
        
        return ProviderRouter.getInstance().getMnProvider().getDefaultHost() + url;
    }
    
    /** Full url of a path on the app host (the same as {@link #buildUrl}). */
    public static String getUrl(String url) {
        return buildUrl(url);
    }

    /** Full url of a path on the api host (the same as {@link #getFullUrl}). */
    public static String getBaseUrl(String url) {
        return getFullUrl(url);
    }

    /**
     * 获取token
     * @return 获取token
     */
    public static String getCachedToken() {
        // TextUtils.isEmpty covers both null and "", so callers never receive null here.
        return TextUtils.isEmpty(cachedToken) ? "" : cachedToken;
    }
    
    /**
     * 获取api host
     * @param isReal 为 true 时优先使用配置的覆盖地址
     * @return 获取host
     */
    public static String getBaseHost(boolean isReal) {
        // When isReal is true, a non-empty api host override wins; failing that, net mode 0
        // selects the alternate api host and every other mode the default api host. When false,
        // the default api host is always returned. Unlike the URL builders, this returns only the
        // host, with no path appended.
        if (isReal) {
            String host = AppConfig.getApiHostOverride();
            if(!host.isEmpty()) {
                return host;
            }
    
            // 如果未设置，返回默认值
            String defaultHost = ProviderRouter.getInstance().getMnProvider().getNetMode() == 0 ?
                    ProviderRouter.getInstance().getMnProvider().getAlternateApiHost() :
                    ProviderRouter.getInstance().getMnProvider().getDefaultApiHost();
            return defaultHost;
        } else {
            return ProviderRouter.getInstance().getMnProvider().getDefaultApiHost();
        }
    }
    
    /**
     * 获取完整url
     * @param url
     * @return
     */
    public static String getFullUrl(String url) {
        // The override flag decides whether getBaseHost considers the override and the net mode.
        // The path is appended directly, so it must carry any leading separator it needs.
        return getBaseHost(AppProvider.isHostOverrideEnabled()) + url;
    }
    
    /**
     * 构建请求参数
     * @param context 上下文
     * @return 包装好的参数
     */
    public static JSONObject buildRequestParamsLite(Context context) {
        // Same entries in the same order as buildRequestParams, except that it leaves out the
        // four-argument encrypted app id, the stored flag and the user id, and adds the channel
        // id. A null context again yields an empty object.
        JSONObject params = new JSONObject();
        if (context != null) {
            try {
                // 请求时间
                long currentTime = System.currentTimeMillis();
                
                params.put(StringLookup.get(""), ProviderRouter.getInstance().getMnProvider().getPrdId());       // 项目id
                params.put(StringLookup.get(""), ProviderRouter.getInstance().getMnProvider().getPrdId());      // 项目id
                params.put(StringLookup.get(""), AesUtils.getInstance().encryptWithDefaults(AppIdProvider.getAppId(context), StringLookup.get("")));
                params.put(StringLookup.get(""), currentTime);                     // 时间戳，精确到毫秒
                // Uses the same single timestamp as the entry above; a null signature from
                // buildSign drops this key, as in the full builder.
                params.put(StringLookup.get(""), buildSign(ProviderRouter.getInstance().getMnProvider().getPrdId(), AppIdProvider.getAppId(context), currentTime, StringLookup.get("")));  // 签名
                params.put(StringLookup.get(""), StringLookup.get(""));
                params.put(StringLookup.get(""), StringLookup.get(""));
                params.put(StringLookup.get(""), ProviderRouter.getInstance().getMnProvider().getCurrentChannel());
                params.put(StringLookup.get(""), ProviderRouter.getInstance().getMnProvider().getActivityChannel());

                params.put(StringLookup.get(""), AppUtils.getAppVersionName());                                       // 软件版本号
                params.put(StringLookup.get(""), AppUtils.getAppVersionName());
                params.put(StringLookup.get(""), AppUtils.getAppVersionCode());                           // 软件版本号, int 型
                params.put(StringLookup.get(""), String.valueOf(AppUtils.getAppVersionCode()));
                params.put(StringLookup.get(""), AppUtils.getAppVersionName());
                params.put(StringLookup.get(""), DeviceInfo.getOsVersion());                 // 系统版本
                params.put(StringLookup.get(""), DeviceInfo.getOsVersion());                 // 系统版本
                params.put(StringLookup.get(""), DeviceInfo.getModel());                         // 手机型号
                params.put(StringLookup.get(""), DeviceInfo.getBrand());                     // 手机厂商
                params.put(StringLookup.get(""), PrefsCache.getCachedString());
                params.put(StringLookup.get(""), ChannelUtil.getChannelName(context));     // 渠道
                params.put(StringLookup.get(""), ChannelUtil.getChannelName(context));		// 渠道
                params.put(StringLookup.get(""), DeviceInfo.getModel());	// 型号
                params.put(StringLookup.get(""), StringLookup.get(""));
                params.put(StringLookup.get(""), getCachedToken());
                params.put(StringLookup.get(""), getCachedToken());
                params.put(StringLookup.get(""), ProviderRouter.getInstance().getMnProvider().getOaid());          // oaid设备号 
                params.put(StringLookup.get(""), DeviceInfo.getUserAgent(context));                                       // ua
                params.put(StringLookup.get(""), ChannelUtils.getSourceId(context));
                params.put(StringLookup.get(""), RomUtils.getRomInfo().getName() + StringLookup.get("") + RomUtils.getRomInfo().getVersion());                                       // 系统类型

                params.put(StringLookup.get(""), context.getPackageName());
                params.put(StringLookup.get(""), ProviderRouter.getInstance().getMnProvider().getDeviceUuid());

                params.put(StringLookup.get(""), ProviderRouter.getInstance().getMnProvider().getStartFrom());
                params.put(StringLookup.get(""), ProviderRouter.getInstance().getMnProvider().getAbTestGroup());

                // Channel id from ChannelUtil, found only in this lite builder.
                params.put(StringLookup.get(""), ChannelUtil.getChannelId(context));

                // The IMEI is put last here, so an exception in any earlier put also leaves it
                // out; it is added only when non-empty, as in the full builder.
                String imei = DeviceInfo.getImei(context);
                if (!TextUtils.isEmpty(imei)) {
                    params.put(StringLookup.get(""), AesUtils.getInstance().encryptWithDefaults(imei, StringLookup.get("")));
                }
                
            } catch (JSONException e1) {
                // As in the full builder, a failure returns the partly filled object with whatever
                // entries were put before it.
                e1.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return params;
    }
}
