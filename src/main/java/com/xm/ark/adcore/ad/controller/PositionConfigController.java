/*
 * Loads ad configuration from the server through PositionConfigNetController: product-to-position
 * mappings, per-position strategy, high-eCPM pool configs and preload settings. A position request
 * that succeeds goes to handleConfigResponse, which may swap in a config cached earlier for that
 * position. One that fails goes to handleConfigError, which falls back to the cache. Both paths
 * end in handleConfigResult, which checks the bean and copies position-level fields onto every ad
 * and bid item before notifying the listener. Fresh configs that do not use the pre-strategy are
 * saved in AdCacheStore, and that saved copy feeds both the pre-strategy and the error fallback.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.PreLoadBean;
import com.xm.ark.adcore.ad.listener.ConfigListener;
import com.xm.ark.adcore.ad.loader.cache.AdCacheStore;
import com.xm.ark.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.net.QuavafenServerError;
import com.obraren.step_obraren.StringLookup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取广告配置
 */
public class PositionConfigController {
    private static final String tag = StringLookup.get("");

    /**
     * Single shared instance built from the first caller's application context; see getInstance.
     */
    private static volatile PositionConfigController instance;

    private final Context appContext;
    private final PositionConfigNetController positionConfigNet;

    private PositionConfigController(Context context) {
        appContext = context.getApplicationContext();
        positionConfigNet = new PositionConfigNetController(appContext);
    }

    public static PositionConfigController getInstance(Context context) {
        if (instance == null) {
            synchronized (PositionConfigController.class) {
                if (instance == null) {
                    instance = new PositionConfigController(context);
                }
            }
        }
        return instance;
    }

    /**
     * 获取服务端配置的 产品Id——广告位id 映射关系
     * <p>
     * <li>key：产品id</li>
     * <li>value：广告位id</li>
     */
    public void fetchProdIdMappings(ICommonRequestListener<List<AdProdID2PosAdIDBean>> iCommonRequestListener) {
        positionConfigNet.requestPositionConfig(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The mapping array is read under a looked-up key. A missing array and a network
                // error both end in onFail(null), so callers cannot tell the two apart.
                JSONArray mappingArray = response.optJSONArray(StringLookup.get(""));
                if (mappingArray == null) {
                    iCommonRequestListener.onFail(null);
                } else {
                    List<AdProdID2PosAdIDBean> adProdID2PosAdIDBeans =
                            JSON.parseArray(mappingArray.toString(), AdProdID2PosAdIDBean.class);
                    iCommonRequestListener.onSuccess(adProdID2PosAdIDBeans);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                iCommonRequestListener.onFail(null);
            }
        });
    }

    /**
     * 获取服务端配置的广告位策略
     */
    public void fetchPositionConfig(String productID, String positionID, ConfigListener configListener) {
        positionConfigNet.requestAdConfig(
                positionID,
                positionConfigBean -> handleConfigResponse(positionID, productID, configListener, positionConfigBean),
                error -> handleConfigError(positionID, productID, configListener, error)
        );
    }

    /**
     * 广告位策略请求成功的处理
     */
    private void handleConfigResponse(String positionID, String productID, ConfigListener configListener,
                                      PositionConfigBean positionConfigBean) {
        // Stays null unless the server bean asks for the pre-strategy and a cached config exists
        // for this position.
        PositionConfigBean preStg = null;
        if (positionConfigBean != null) {
            // Marks the bean as fresh from the server; handleConfigError sets the same flag to
            // true for configs that come from the cache.
            positionConfigBean.setLocalCacheConfig(false);

            // 预加载的检查
            if (positionConfigBean.isUsePreStg()) {
                StringLookup.get("");
                String positionMessage = StringLookup.get("") + positionID;

                // With usePreStg set, the cached config replaces the server's bean. For example,
                // if the cache holds config A, handleConfigResult receives A; if the cache is
                // empty, it receives the server bean.
                preStg = AdCacheStore.loadPositionConfig(positionID);

                if (preStg != null && AdCoreContext.isDebug()) {
                    StringLookup.get("");
                    String cacheMessage = StringLookup.get("") + JSON.toJSONString(preStg);
                }
            }
        }

        // This wrapper forwards results to the caller only when a listener was given. On success
        // it also saves the bean, which may be the cached preStg and so be written back under the
        // same position.
        handleConfigResult(productID, positionID, new ConfigListener() {
            @Override
            public void onFail(int code, String msg) {
                if (configListener != null) {
                    configListener.onFail(code, msg);
                }
            }

            @Override
            public void onSuccess(PositionConfigBean positionConfigBean) {
                if (configListener != null) {
                    configListener.onSuccess(positionConfigBean);
                }
                // Beans flagged usePreStg are never saved, so the cache keeps the last config that
                // did not ask for the pre-strategy.
                if (positionConfigBean != null && !positionConfigBean.isUsePreStg()) {
                    AdCacheStore.savePositionConfig(positionID, positionConfigBean);
                }
            }
        }, preStg != null ? preStg : positionConfigBean);
    }

    /**
     * 获取高价广告的配置
     */
    public void fetchHighEcpmConfig(ICommonRequestListener<HighEcpmPositionConfigBean> iCommonRequestListener) {
        // Each pool item is treated as its own position: the pool id is the position id and the
        // product id is null.
        positionConfigNet.requestPositionConfigWithCount(
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        HighEcpmPositionConfigBean highEcpmPositionConfigBean =
                                JSON.parseObject(response.toString(), HighEcpmPositionConfigBean.class);

                        if (highEcpmPositionConfigBean != null) {
                            if (highEcpmPositionConfigBean.successConfigs != null) {
                                for (HighEcpmPositionConfigBean.SuccessPositionConfigItem successPositionConfigItem : highEcpmPositionConfigBean.successConfigs) {
                                    // These three setters must run before propagateToItems, which
                                    // copies getVAdPosId, getCpAdPosId and getAdPosName from this
                                    // item onto its children.
                                    successPositionConfigItem.setCpAdPosId(successPositionConfigItem.getAdPoolId());
                                    successPositionConfigItem.setVAdPosId(successPositionConfigItem.getAdPoolId());
                                    successPositionConfigItem.setAdPosName(successPositionConfigItem.getAdPoolName());
                                    propagateToItems(null, successPositionConfigItem.getAdPoolId(), successPositionConfigItem, successPositionConfigItem.getAdConfig());
                                    propagateToItems(null, successPositionConfigItem.getAdPoolId(), successPositionConfigItem, successPositionConfigItem.getBidConfigs());
                                }
                            }

                            // Error pools get the same identity copy and propagation as success
                            // pools.
                            if (highEcpmPositionConfigBean.errorConfigs != null) {
                                for (HighEcpmPositionConfigBean.ErrorPositionConfigItem errorPositionConfigItem : highEcpmPositionConfigBean.errorConfigs) {
                                    errorPositionConfigItem.setCpAdPosId(errorPositionConfigItem.getAdPoolId());
                                    errorPositionConfigItem.setVAdPosId(errorPositionConfigItem.getAdPoolId());
                                    errorPositionConfigItem.setAdPosName(errorPositionConfigItem.getAdPoolName());
                                    propagateToItems(null, errorPositionConfigItem.getAdPoolId(), errorPositionConfigItem, errorPositionConfigItem.getAdConfig());
                                    propagateToItems(null, errorPositionConfigItem.getAdPoolId(), errorPositionConfigItem, errorPositionConfigItem.getBidConfigs());
                                }
                            }
                        }
                        // This is reached even when parsing yields null, so onSuccess may receive
                        // null.
                        iCommonRequestListener.onSuccess(highEcpmPositionConfigBean);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        iCommonRequestListener.onFail(error.getMessage());
                    }
                });
    }

    /**
     * 获取预加载配置
     */
    public void fetchPreLoadConfig(ICommonRequestListener<PreLoadBean> iCommonRequestListener) {
        positionConfigNet.requestPositionConfigBasic(response -> {

            // A null parse result becomes onFail with a looked-up message instead of a null
            // success.
            PreLoadBean preLoadBean = JSON.parseObject(response.toString(), PreLoadBean.class);
            if (preLoadBean != null) {
                iCommonRequestListener.onSuccess(preLoadBean);
            } else {
                iCommonRequestListener.onFail(StringLookup.get(""));
            }
        }, error -> {
            iCommonRequestListener.onFail(error.getMessage());
        });
    }

    /**
     * 配置结果处理
     */
    private void handleConfigResult(String productID, String positionID, ConfigListener configListener,
                                    PositionConfigBean positionConfigBean) {
        // With no listener nothing is done, not even the field propagation onto the items.
        if (configListener == null) {
            return;
        }

        // 策略为空的情况，异常兜底
        if (positionConfigBean == null) {
            // This happens when the server delivered a null bean and no pre-strategy config was
            // found, or when the cache returned nothing usable.
            configListener.onFail(-1, StringLookup.get(""));
            return;
        }

        // An empty config counts as success only if it carries a strategy id, and it is passed on
        // without propagation. For example, an empty bean with stgId "s1" gives onSuccess, while a
        // null or "" stgId gives onFail(-1, ...).
        if (positionConfigBean.isEmpty()) {
            if (!TextUtils.isEmpty(positionConfigBean.getStgId())) {
                configListener.onSuccess(positionConfigBean);
            } else {
                configListener.onFail(-1, StringLookup.get(""));
            }
            return;
        }

        // 属性传递
        propagateToItems(productID, positionID, positionConfigBean, positionConfigBean.getAdConfig());
        // 属性传递
        propagateToItems(productID, positionID, positionConfigBean, positionConfigBean.getBidConfigs());
        configListener.onSuccess(positionConfigBean);
    }

    private void propagateToItems(String productID, String positionID,
                                  PositionConfigBean positionConfigBean,
                                  ArrayList<PositionConfigBean.PositionConfigItem> positionConfigItems) {
        // A missing list is skipped, so a config may have ad items but no bid items, or the
        // reverse.
        if (positionConfigItems == null) {
            return;
        }
        for (PositionConfigBean.PositionConfigItem configItem : positionConfigItems) {
            // Each item's own values are overwritten by the parent's values. On the high-eCPM path
            // productID is null and positionID is the pool id.
            configItem.setVAdPosId(positionConfigBean.getVAdPosId());
            configItem.setVadPosName(positionConfigBean.getVadPosName());
            configItem.setAdProductID(productID);
            configItem.setAdPositionID(positionID);
            // 策略Id和策略名称
            configItem.setStgId(positionConfigBean.getStgId());
            configItem.setStgName(positionConfigBean.getStgName());
            configItem.setCrowdId(positionConfigBean.getCrowdId());
            configItem.setModuleId(positionConfigBean.getModuleId());
            configItem.setModuleName(positionConfigBean.getModuleName());
            configItem.setCpAdPosId(positionConfigBean.getCpAdPosId());
            configItem.setAdPosName(positionConfigBean.getAdPosName());

            configItem.setAdPositionType(positionConfigBean.getAdPositionType());
            configItem.setAdPositionTypeName(positionConfigBean.getAdPositionTypeName());

            // The position's show limit becomes each item's maximum show count.
            configItem.setMaxShowCount(positionConfigBean.getShowLimit());

            configItem.setEcpmLimit(positionConfigBean.getEcpmLimit());

            configItem.setMuted(positionConfigBean.getMuted());
        }
    }

    /**
     * 配置异常的处理
     */
    private void handleConfigError(String positionID, String productID, ConfigListener configListener,
                                   VolleyError error) {
        // 从缓存中读取
        PositionConfigBean cacheConfigBean = AdCacheStore.loadPositionConfig(positionID);
        // The error is dropped and the cached config is handled like a server result, so the
        // caller gets onSuccess. The original listener is used, so the config is not saved again.
        if (cacheConfigBean != null) {
            cacheConfigBean.setLocalCacheConfig(true);
            handleConfigResult(productID, positionID,
                    configListener,
                    cacheConfigBean
            );
        } else {
            // Without a cache entry the code stays -1 unless the error is a server error that
            // carries its own code.
            int returnCode = -1;
            String returnMessage = error.getMessage();
            if (error instanceof QuavafenServerError) {
                QuavafenServerError serverError = (QuavafenServerError) error;
                // For server errors the message gets a looked-up prefix and the server's error
                // code replaces -1.
                returnMessage = StringLookup.get("") + returnMessage;
                returnCode = serverError.getErrorCode();
            } else if (error instanceof ParseError) {
                // For parse errors every stack frame is appended to the message, each one after a
                // looked-up separator.
                StringBuilder stringBuilder = new StringBuilder();
                StackTraceElement[] stackTrace = error.getStackTrace();
                for (StackTraceElement s : stackTrace) {
                    stringBuilder.append(StringLookup.get(""));
                    stringBuilder.append(s.toString());
                }
                returnMessage = returnMessage + stringBuilder.toString();
            }
            // Every failure ends here; with a null listener it is dropped silently.
            if (configListener != null) {
                configListener.onFail(returnCode, returnMessage);
            }
        }
    }
}
