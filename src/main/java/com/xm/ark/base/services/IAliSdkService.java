package com.xm.ark.base.services;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;

import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.beans.ali.IAliPayCallBack;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.services.base.IModuleService;
import com.obraren.step_obraren.StringLookup;

@Keep
public interface IAliSdkService extends IModuleService {
    /**
     * 支付宝支付
     * @param activity 当前的Activity
     * @param orderInfo 支付宝的订单信息
     * @param payCallBack 支付的回调
     */
    void pay(Activity activity, String orderInfo, IAliPayCallBack payCallBack);

    /**
     * 订阅
     * @param userId 来源于订单所使用的用户id
     */
    void subscribe(Context context, String userId);


    /**
     * 调用支付宝的授权
     * @param activity 当前activity
     * @param isSilenceAuth 是否用静默授权 true 静默授权 false 正常授权
     * @param callback 授权结果的回调
     */
    void callAliLoginAuthorize(Activity activity, boolean isSilenceAuth, IAliCallback callback);

    @Keep
    final class EmptyService extends BaseModuleService implements IAliSdkService {
        public static final String ERROR_MSG = StringLookup.lookup("");

        @Override
        public void pay(Activity activity, String orderInfo, IAliPayCallBack payCallBack) {
        }

        @Override
        public void subscribe(Context context, String uuid) {
        }

        @Override
        public void callAliLoginAuthorize(Activity activity, boolean isSilenceAuth, IAliCallback callback) {
        }
    }
}
