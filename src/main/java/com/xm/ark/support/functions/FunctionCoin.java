/*
 * Static entry points for coin operations and withdrawal pages. Most methods fetch the
 * CoinProvider singleton on each call and pass their arguments through, with results delivered to
 * the given success and error listeners. addCoin and subtractCoin turn a zero rate into null
 * before delegating. The two launch methods build a nested JSON scene pointing at a withdrawal URL
 * and hand it to AdCoreContext.openLaunchPage. The class holds no state of its own.
 */
package com.xm.ark.support.functions;

import android.content.Context;

import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.support.functions.coin.CoinProvider;
import com.xm.ark.support.functions.coin.bean.CoinConfig;
import com.xm.ark.support.functions.coin.bean.OperateCoinInfo;
import com.xm.ark.support.functions.coin.bean.UserCoinInfo;
import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;
import com.xm.ark.base.services.function.common.CommonResp;
import com.obraren.step_obraren.StringLookup;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FunctionCoin {
    public static void addCoin(String appId, int coinNum, double rate, CallBackListener<OperateCoinInfo> listener, CallBackErrorListener errorListener) {
        // Delegates to the overload that takes a page, passing a null page.
        addCoin(appId, coinNum, rate, null, listener, errorListener);
    }

    public static void generateCoin(String productId, int coinCount, CallBackListener<JSONObject> infoListener, CallBackErrorListener errorListener) {
        CoinProvider coinProvider = CoinProvider.getInstance();
        // The provider's JSON result reaches infoListener, and failures reach errorListener.
        coinProvider.generateCoin(productId, coinCount, infoListener, errorListener);
    }

    /**
     * 获取 提现列表
     */
    public static void getAllWithdrawList(String productId, CallBackListener<JSONArray> infoListener, CallBackErrorListener errorListener) {
        CoinProvider coinProvider = CoinProvider.getInstance();
        coinProvider.getAllWithdrawList(productId, infoListener, errorListener);
    }

    public static void getCoinConfig(String productId, CallBackListener<CoinConfig> infoListener, CallBackErrorListener errorListener) {
        CoinProvider coinProvider = CoinProvider.getInstance();
        coinProvider.getCoinConfig(productId, infoListener, errorListener);
    }

    /**
     * Unlike getCoinConfig, this takes no product id and returns a list of configs.
     */
    public static void getCoinConfigList(CallBackListener<List<CoinConfig>> infoListener, CallBackErrorListener errorListener) {
        CoinProvider coinProvider = CoinProvider.getInstance();
        coinProvider.getCoinConfigList(infoListener, errorListener);
    }

    public static void getUserCoinDetailInfo(String productId, CallBackListener<JSONArray> infoListener, CallBackErrorListener errorListener) {
        CoinProvider coinProvider = CoinProvider.getInstance();
        coinProvider.getUserCoinDetailInfo(productId, infoListener, errorListener);
    }


    public static void getUserCoinInfo(String productId, CallBackListener<UserCoinInfo> infoListener, CallBackErrorListener errorListener) {
        CoinProvider coinProvider = CoinProvider.getInstance();
        coinProvider.getUserCoinInfo(productId, infoListener, errorListener);
    }

    /**
     * Keyed by personUid, unlike getAllWithdrawList, which takes a product id.
     */
    public static void getWithdrawList(String personUid, CallBackListener<JSONArray> infoListener, CallBackErrorListener errorListener) {
        CoinProvider coinProvider = CoinProvider.getInstance();
        coinProvider.getWithdrawList(personUid, infoListener, errorListener);
    }

    public static void launchWithDrawActivity(Context context, String personUid) {
        try {
            // data is put into scene before it is filled. This works because org.json stores the
            // reference, so the later puts still appear when scene is serialised.
            JSONObject scene = new JSONObject();
            JSONObject data = new JSONObject();

            scene.put(StringLookup.decrypt(""), StringLookup.decrypt(""));
            scene.put(StringLookup.decrypt(""), data);

            // The URL is host2 plus a fixed path plus personUid; a null personUid is appended as
            // the text "null".
            data.put(StringLookup.decrypt(""),
                    NetSeverUtils.getHost2()
                            + StringLookup.decrypt("") +
                            personUid);
            // The second data entry is the boolean true here, while launchWithDrawDialog puts the
            // integer 1 in that place.
            data.put(StringLookup.decrypt(""), true);
            AdCoreContext.openLaunchPage(context, scene.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void launchWithDrawDialog(Context context, String personUid) {
        try {
            // Mirrors launchWithDrawActivity step for step; the visible difference is the integer
            // 1 below in place of true.
            JSONObject scene = new JSONObject();
            JSONObject data = new JSONObject();

            scene.put(StringLookup.decrypt(""), StringLookup.decrypt(""));
            scene.put(StringLookup.decrypt(""), data);

            data.put(StringLookup.decrypt(""),
                    NetSeverUtils.getHost2()
                            + StringLookup.decrypt("") +
                            personUid);
            data.put(StringLookup.decrypt(""), 1);
            AdCoreContext.openLaunchPage(context, scene.toString());
        } catch (Exception e) {
            // As in the activity variant, exceptions are printed and swallowed.
            e.printStackTrace();
        }
    }

    public static void subtractCoin(String appId, int coinNum, double rate, CallBackListener<OperateCoinInfo> listener, CallBackErrorListener errorListener) {
        // A rate of exactly 0 is sent as null, so the provider gets no rate. Any other value, for
        // example 1.5, is boxed and passed on unchanged.
        if (rate == 0) {
            CoinProvider.getInstance().subtractCoin(appId, coinNum, null, listener, errorListener);
        } else {
            CoinProvider.getInstance().subtractCoin(appId, coinNum, rate, listener, errorListener);
        }
    }

    public static void withdrawApplyWithdrawId(String productId, String requestId, CallBackListener<CommonResp> infoListener, CallBackErrorListener errorListener) {
        // String-keyed overload taking a product id and a request id, both passed unchanged.
        CoinProvider coinProvider = CoinProvider.getInstance();
        coinProvider.withdrawApplyWithdrawId(productId, requestId, infoListener, errorListener);
    }

    public static void addCoin(String appId, int coinNum, double rate, String page, CallBackListener<OperateCoinInfo> listener,
                               CallBackErrorListener errorListener) {
        // Same zero-to-null rate rule as subtractCoin. page may be null, which is what the shorter
        // overload passes.
        if (rate == 0) {
            CoinProvider.getInstance().addCoin(appId, coinNum, null, page, listener, errorListener);
        } else {
            CoinProvider.getInstance().addCoin(appId, coinNum, rate, page, listener, errorListener);
        }
    }

    public static void withdrawApplyWithdrawId(int requestId, String sceneCode, String Type, CallBackListener<CommonResp> infoListener, CallBackErrorListener errorListener) {
        // Overload keyed by a numeric request id plus scene code and type, all forwarded unchanged
        // to the provider.
        CoinProvider coinProvider = CoinProvider.getInstance();
        coinProvider.withdrawApplyWithdrawId(requestId, sceneCode, Type, infoListener, errorListener);
    }

}
