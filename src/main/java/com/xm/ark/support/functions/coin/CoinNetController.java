/*
 * Sends the coin feature's requests (configuration, balance, detail, generate, add and subtract)
 * as JSON POSTs with Volley listeners for the result. Configuration, detail and generate calls use
 * the inherited requestBuilder, while the balance lookup and coin changes go through
 * SecurityNetRequest. For add and subtract the fields are gathered in an inner object that is
 * AES-encrypted and sent as one field, along with a per-instance nonce. Amounts are rounded to
 * three decimals by roundHalfUpCoin, and every method prints any exception from building or
 * sending without calling either listener.
 */
package com.xm.ark.support.functions.coin;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.SecurityNetRequest;
import com.xm.ark.encode.AESUtils;
import com.obraren.step_obraren.StringLookup;

import java.math.BigDecimal;
import java.util.UUID;

import org.json.JSONObject;

public class CoinNetController extends BaseNetController {

    /**
     * Per-instance counter, seeded in the constructor and advanced by each nextNonce call.
     */
    private long nonce;

    public CoinNetController(Context context) {
        super(context);
        // Mixes wall-clock milliseconds with a random UUID's hash, so two instances created in the
        // same millisecond are unlikely to start with the same seed.
        nonce = System.currentTimeMillis() + UUID.randomUUID().hashCode();
    }

    /**
     * Adds the current System.nanoTime reading to the stored value and keeps the sum; for example,
     * a stored 1000 and a reading of 50 give 1050, which the next call builds on.
     */
    private long nextNonce() {
        nonce = nonce + System.nanoTime();
        return nonce;
    }

    @Override
    protected String getFunName() {
        return StringLookup.decode("");
    }


    /**
     * 获取金币配置
     *
     * @param userId   用户id
     * @param response 网络请求成功回调
     * @param error    网络请求失败回调
     */
    public void getCoinConfig(String userId,
                              Response.Listener<JSONObject> response,
                              Response.ErrorListener error) {
        String url = getUrl(StringLookup.decode(""));
        try {
            JSONObject object = new JSONObject();

            // The body holds only the user id.
            object.put(StringLookup.decode(""), userId);

            requestBuilder().Url(url)
                    .Json(object)
                    .Success(response)
                    .Fail(error)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取金币配置
     *
     * @param response 网络请求成功回调
     * @param error    网络请求失败回调
     */
    public void getCoinConfigList(Response.Listener<JSONObject> response,
                                  Response.ErrorListener error) {
        String url = getUrl(StringLookup.decode(""));
        try {
            // The body stays an empty JSON object; this request sends no parameters.
            JSONObject object = new JSONObject();

            requestBuilder().Url(url)
                    .Json(object)
                    .Success(response)
                    .Fail(error)
                    .Method(Request.Method.POST)
                    .build().
                    request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取用户金币信息
     *
     * @param userId   用户id
     * @param response 网络请求成功回调
     * @param error    网络请求失败回调
     */
    public void getUserCoinInfo(String userId,
                                Response.Listener<JSONObject> response,
                                Response.ErrorListener error) {
        String url = getUrl(StringLookup.decode(""));
        try {
            JSONObject object = new JSONObject();

            object.put(StringLookup.decode(""), userId);

            // Uses SecurityNetRequest rather than the inherited requestBuilder that the other read
            // calls use.
            SecurityNetRequest.requestBuilder(mContext)
                    .Url(url)
                    .Json(object)
                    .Success(response)
                    .Fail(error)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getUserCoinDetailInfo(String userId,
                                      Response.Listener<JSONObject> response,
                                      Response.ErrorListener error) {
        String url = getUrl(StringLookup.decode(""));
        try {
            JSONObject object = new JSONObject();

            object.put(StringLookup.decode(""), userId);

            // Same body as getUserCoinInfo but sent with the plain inherited builder.
            requestBuilder().Url(url)
                    .Json(object)
                    .Success(response)
                    .Fail(error)
                    .Method(Request.Method.POST)
                    .build().
                    request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 生成金币
     *
     * @param userId     用户id
     * @param updateType 金币变化类型
     * @param response   网络请求成功回调
     * @param error      网络请求失败回调
     */
    public void generateCoin(String userId, int updateType,
                             Response.Listener<JSONObject> response,
                             Response.ErrorListener error) {
        String url = getUrl(StringLookup.decode(""));
        try {
            JSONObject object = new JSONObject();

            // Fields go in clear, with no nonce and no encryption, unlike addCoin and
            // subtractCoin.
            object.put(StringLookup.decode(""), updateType);
            object.put(StringLookup.decode(""), userId);

            requestBuilder().Url(url)
                    .Json(object)
                    .Success(response)
                    .Fail(error)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 增加金币
     *
     * @param userId     用户id
     * @param updateType 金币变化类型
     * @param coinNum    增加的金币数量(精度为3)
     * @param response   网络请求成功回调
     * @param error      网络请求失败回调
     */
    public void addCoin(String userId,
                        int updateType,
                        Double coinNum,
                        Response.Listener<JSONObject> response,
                        Response.ErrorListener error) {
        String url = getUrl(StringLookup.decode(""));
        try {
            JSONObject object = new JSONObject();
            // post collects the fields that get encrypted, while object is the outer body that
            // carries only the ciphertext.
            JSONObject post = new JSONObject();

            post.put(StringLookup.decode(""), updateType);
            // A null amount leaves the field out; the check must come before the Double is unboxed
            // for roundHalfUpCoin, or a NullPointerException would end up in the catch below.
            if (coinNum != null) {
                post.put(StringLookup.decode(""), roundHalfUpCoin(coinNum).toString());
            }
            post.put(StringLookup.decode(""), userId);
            // A fresh nonce per request makes two otherwise identical adds produce different
            // plaintext and therefore different ciphertext.
            post.put(StringLookup.decode(""), nextNonce());

            StringLookup.decode("");
            String json = StringLookup.decode("");
            json += post.toString();
            String encrypt = AESUtils.encrypt(post.toString());
            object.put(StringLookup.decode(""), encrypt);

            // Coin changes are sent through SecurityNetRequest, not the inherited builder.
            SecurityNetRequest.requestBuilder(mContext)
                    .Url(url)
                    .Json(object)
                    .Success(response)
                    .Fail(error)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 增加金币
     *
     * @param userId      用户id
     * @param updateType  金币变化类型
     * @param coinNum     金币数量(精度为3)
     * @param adId        广告Id
     * @param coinInMoney 金币换算成的人民币通货
     * @param otherTag    其它标记
     * @param otherParam  其它参数
     * @param userTag     用户标签
     * @param language    配置语种
     * @param response    网络请求成功回调
     * @param error       网络请求失败回调
     */
    public void addCoin(String userId, int updateType, Double coinNum,
                        String adId, Double coinInMoney,
                        String otherParam, String otherTag, String userTag, String language,
                        Response.Listener<JSONObject> response,
                        Response.ErrorListener error) {
        String url = getUrl(StringLookup.decode(""));
        try {
            JSONObject object = new JSONObject();
            JSONObject post = new JSONObject();

            post.put(StringLookup.decode(""), updateType);
            if (coinNum != null) {
                post.put(StringLookup.decode(""), roundHalfUpCoin(coinNum).toString());
            }
            // org.json's put removes the key when the value is null, so a null adId, userTag,
            // otherParam, language or otherTag is simply absent from the encrypted payload.
            post.put(StringLookup.decode(""), adId);
            if (coinInMoney != null) {
                // put with a double throws JSONException for NaN or infinite values; the catch
                // then prints it and no listener runs.
                post.put(StringLookup.decode(""), coinInMoney.doubleValue());
            }
            post.put(StringLookup.decode(""), userTag);
            post.put(StringLookup.decode(""), otherParam);
            post.put(StringLookup.decode(""), language);
            post.put(StringLookup.decode(""), otherTag);
            post.put(StringLookup.decode(""), userId);
            post.put(StringLookup.decode(""), nextNonce());

            StringLookup.decode("");
            String json = StringLookup.decode("");
            json += post.toString();
            String encrypt = AESUtils.encrypt(post.toString());
            object.put(StringLookup.decode(""), encrypt);

            SecurityNetRequest.requestBuilder(mContext)
                    .Url(url)
                    .Json(object)
                    .Success(response)
                    .Fail(error)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 减少金币
     *
     * @param userId     用户id
     * @param updateType 金币变化类型
     * @param coinNum    减少的金币数量(精度为3)
     * @param response   网络请求成功回调
     * @param error      网络请求失败回调
     */
    public void subtractCoin(String userId,
                             int updateType,
                             Double coinNum,
                             Response.Listener<JSONObject> response,
                             Response.ErrorListener error) {
        String url = getUrl(StringLookup.decode(""));
        try {
            JSONObject object = new JSONObject();
            JSONObject post = new JSONObject();

            post.put(StringLookup.decode(""), updateType);
            if (coinNum != null) {
                post.put(StringLookup.decode(""), roundHalfUpCoin(coinNum).toString());
            }
            post.put(StringLookup.decode(""), userId);
            post.put(StringLookup.decode(""), nextNonce());

            // Encrypted and wrapped exactly as in the first addCoin overload.
            String encrypt = AESUtils.encrypt(post.toString());
            object.put(StringLookup.decode(""), encrypt);

            SecurityNetRequest.requestBuilder(mContext)
                    .Url(url)
                    .Json(object)
                    .Success(response)
                    .Fail(error)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * new BigDecimal(double) takes the exact binary value and setScale(3, ROUND_HALF_UP) keeps
     * three decimals; for example, 0.0625 is exact in binary and becomes 0.063, and 2.0 becomes
     * 2.000, whose toString is "2.000".
     */
    public BigDecimal roundHalfUpCoin(double value) {
        return new BigDecimal(value).setScale(3, BigDecimal.ROUND_HALF_UP);
    }


}
