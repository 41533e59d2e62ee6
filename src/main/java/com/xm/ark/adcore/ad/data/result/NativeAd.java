/*
 * Base model for a native ad that wraps an SDK object of type T, a listener, a render and a
 * main-thread Handler. registerView(container, view) calls the single-view doRegister at once and
 * schedules the list registerView 200 ms later. The list registerView cancels that pending call
 * and runs the list doRegister only on its first call per instance. Subclasses supply the content
 * getters and the doRegister hooks. notifyAdClick, notifyAdShow and notifyAdShowFailed deliver
 * listener callbacks on the UI thread.
 */
package com.xm.ark.adcore.ad.data.result;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xm.ark.R;
import com.xm.ark.adcore.ad.view.style.INativeAdRender;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringLookup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 信息|文件流广告数据模型
 */
public abstract class NativeAd<T> {

    protected static final String DEFAULT_BTN_TEXT = StringLookup.lookup("");

    /**
     * The raw SDK ad, which subclasses read directly for content, binding and destroy.
     */
    protected T mNativeAdObj;
    protected IAdListener mAdListener;

    /**
     * Used only to delay the list registration, and bound to the main looper so the delayed call
     * runs on the UI thread.
     */
    protected Handler handler;
    protected INativeAdRender render;
    /**
     * Cache for image URLs that subclasses fill lazily in getImageUrlList.
     */
    protected List<String> mImageUrlList;

    // 是否调用过 public void registerView(@NonNull ViewGroup container, @NonNull List<View> clickViews) 方法
    // 返回 false，可能调用的是 public void registerView(@NonNull ViewGroup container, @NonNull final View clickView)
    private boolean hasCallRegisterNew;

    public NativeAd(T nativeAdObj, @Nullable IAdListener adListener) {
        mNativeAdObj = nativeAdObj;

        setAdListener(adListener);
        // The main looper is used whatever thread constructs the ad.
        handler = new Handler(Looper.getMainLooper());
        hasCallRegisterNew = false;
    }

    @Nullable
    public IAdListener getAdListener() {
        return mAdListener;
    }

    /**
     * 获取广告title
     *
     * @return 广告title
     */
    public abstract String getTitle();

    /**
     * 获取广告内容描叙
     *
     * @return 广告内容描叙
     */
    public abstract String getDescription();

    /**
     * 获取广告图片的url
     *
     * @return 广告图片url
     */
    public abstract List<String> getImageUrlList();

    /**
     * 获取广告图标的url
     *
     * @return 图标url
     */
    public abstract String getIconUrl();

    /**
     * 获取广告按钮文字
     *
     * @return 按钮文字
     */
    public abstract String getBtnText();

    /**
     * 跳转地址的url
     *
     * @return 跳转地址url
     */
    public String getAdTagUrl() {
        return null;
    }

    /**
     * 广告来源
     *
     * @return 广告来源
     */
    public abstract String getSource();

    /**
     * 广告来源
     *
     * @return 广告来源
     */
    public abstract String getSourceType();
    /**
     * 广告下载的url
     *
     * @return 下载的url
     */
    public String getDownloadUrl() {
        return null;
    }

    /**
     * app包名
     *
     * @return app包名
     */
    public String getPackageName() {
        return null;
    }

    /**
     * 是否是app广告
     *
     * @return true是app广告，false不是app广告
     */
    public abstract boolean isIsApp();

    /**
     * 注册广告交互的View
     *
     * @param clickView 点击的view
     * @param container 广告的容器
     */
    public void registerView(@NonNull ViewGroup container, @NonNull final View clickView) {
        // 先注册单个 view，延时200ms后再以列表形式注册
        doRegister(container, clickView);
        // Example: registerView(c, v) at t = 0 runs doRegister(c, v), then at 200 ms calls
        // registerView(c, [v]). If the caller invokes the list overload within those 200 ms, that
        // call removes this runnable. If the list overload already ran earlier, this call finds
        // the flag set and does nothing.
        handler.postDelayed(() -> {
            List<View> clickViews = new ArrayList<>();
            clickViews.add(clickView);
            registerView(container, clickViews);
            StringLookup.lookup("");
        }, 200);
    }

    /**
     * 取消注册广告的交互事件
     */
    public abstract void unRegisterView();

    /**
     * 获取广告角标
     *
     * @return 广告角标
     */
    @DrawableRes
    public abstract int getAdTag();

    /**
     * 获取广告角标 view
     *
     * @return 广告角标 view
     */
    protected ViewGroup getAdTagVG(ViewGroup parent) {
        return null;
    }

    /**
     * 指定广告view
     * 主要用于gdt广告的插入
     *
     * @return View
     */
    public abstract View getAdvancedView();

    /**
     * 广告数据转json
     *
     * @return json
     */
    public JSONObject toJSONData() {
        // Keys come from StringLookup. A JSONException is swallowed, so the object keeps only the
        // entries added before the failure.
        JSONObject infoJSON = new JSONObject();
        try {
            infoJSON.put(StringLookup.lookup(""), getTitle());
            infoJSON.put(StringLookup.lookup(""), getDescription());
            infoJSON.put(StringLookup.lookup(""), getIconUrl());
            infoJSON.put(StringLookup.lookup(""), new JSONArray(getImageUrlList()));
            infoJSON.put(StringLookup.lookup(""), getBtnText());
        } catch (JSONException ignored) {
        }
        return infoJSON;
    }

    /**
     * 注册广告交互事件
     *
     * @param container   广告容器（即要被改变大小的容器）
     * @param clickViews 可点击的view列表
     */
    public void registerView(@NonNull ViewGroup container, @NonNull List<View> clickViews) {
        // Removes every pending callback on the handler, cancelling any delayed registration
        // queued by the single-view overload.
        handler.removeCallbacksAndMessages(null);
        // Registration happens once per instance. Later calls do nothing, even with a different
        // container, because the flag is never reset.
        if (!hasCallRegisterNew) {
            hasCallRegisterNew = true;
            doRegister(container, clickViews);
        } else {
            StringLookup.lookup("");
        }
    }

    /**
     * 注册广告交互事件
     *
     * @param container 广告容器
     * @param clickView 可点击的view
     */
    protected void doRegister(@NonNull ViewGroup container, @NonNull View clickView) {
    }

    /**
     * 注册广告交互事件
     *
     * @param container 广告容器
     * @param views     可点击的view
     */
    protected void doRegister(@NonNull ViewGroup container, @NonNull List<View> views) {
    }

    public void notifyAdClick() {
        // The listener is read when the runnable runs, so a listener swapped in before then
        // receives the event.
        ThreadUtils.runInUIThread(() -> {
            if (mAdListener != null) {
                mAdListener.onAdClicked();
            }
        }, false);
    }

    /**
     * 回调广告显示事件
     */
    public void notifyAdShow() {
        ThreadUtils.runInUIThread(() -> {
            if (mAdListener != null) {
                mAdListener.onAdShowed();
            }
        }, false);
    }

    /**
     * 回调广告显示失败
     */
    public void notifyAdShowFailed(ErrorInfo errorInfo) {
        ThreadUtils.runInUIThread(() -> {
            if (mAdListener != null) {
                // An IAdListener2 receives the ErrorInfo, while a plain IAdListener gets the
                // no-argument callback.
                if (mAdListener instanceof IAdListener2) {
                    ((IAdListener2) mAdListener).onAdShowFailed(errorInfo);
                } else {
                    mAdListener.onAdShowFailed();
                }
            }
        }, false);
    }

    //-------------------------------- getter and setter method----------------------------------

    public void setAdListener(IAdListener adListener) {
        this.mAdListener = adListener;
    }

    public void setRender(INativeAdRender render) {
        this.render = render;
    }

    /**
     * Protected so a subclass can return a different view-tag resource id.
     */
    protected int getRenderTagKey() {
        return R.id.tag_native_render;
    }
}
