package com.xm.ark.base.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * 通过移动安全联盟 SDK 获取 OAID
 */
public class MiitHelper {

    private final AppIdsUpdater mListener;

    public MiitHelper(AppIdsUpdater listener) {
        this.mListener = listener;
    }

    /**
     * 初始化失败时回调错误码；初始化成功后由 SDK 回调结果，取不到 OAID 时回调错误码 0
     */
    public void getDeviceIds(Context context) {
        final boolean[] initFailed = new boolean[1];
        int code = MdidSdkHelper.InitSdk(context, true, (isSupport, supplier) -> {
            if (!initFailed[0]) {
                onSupport(isSupport, supplier);
            }
        });
        if (code != 0) {
            initFailed[0] = true;
            if (mListener != null) {
                mListener.OnError(code);
            }
        }
    }

    private void onSupport(boolean isSupport, IdSupplier supplier) {
        if (mListener == null) {
            return;
        }
        String oaid = isSupport && supplier != null ? supplier.getOAID() : null;
        if (!TextUtils.isEmpty(oaid)) {
            mListener.OnOAIDAvalid(oaid);
        } else {
            mListener.OnError(0);
        }
    }

    public interface AppIdsUpdater {
        void OnOAIDAvalid(@NonNull String oaid);

        void OnError(int code);
    }
}
