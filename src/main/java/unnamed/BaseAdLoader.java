/*
 * Base for ad-source loaders, adding shared helpers for ecpm parsing and reporting, request
 * parameters built from the bid report, show-failure notification and collecting advertiser
 * details. parseEcpm stores its result in the ecpm field, which getEcpmState reads afterwards, so
 * the state reflects the latest parse. setAdvertisersEvent gets the response object from the
 * subclass through getAdvertiserObject. It reads named fields from it by reflection and writes the
 * text values into mStatisticsAdBean.
 */
package unnamed;

import android.content.Context;
import android.util.ArrayMap;

import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.core.managers.BidRecordManager;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;

abstract class BaseAdLoader extends AdLoader {

    /**
     * Double.MIN_VALUE is the smallest positive double, not a negative number, and here it means
     * "never parsed". parseEcpm replaces it with −1, −2 or a parsed value.
     */
    private double ecpm = Double.MIN_VALUE;

    public BaseAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item,
            IAdListener listener, AdWorkerParams params, String positionId) {
        super(context, source, item, listener, params, positionId);
    }

    /**
     * property 是否为 5
     */
    final boolean isPropertyFive() {
        return property == 5;
    }

    /**
     * 封装 ecpm 与广告源类型数据
     *
     * @param loader 业务广告商
     * @return ecpm数据
     */
    protected HashMap<String, Object> buildEcpmStats(AdLoader loader) {
        // A null loader yields an empty map.
        final HashMap<String, Object> map = new HashMap<>();
        if (loader != null) {
            // 保留2位小数
            final int ecpm = (int) (loader.getEcpm() * 100);
            map.put(StringLookup.lookup(""), ecpm);
            // Known source types map to codes 1–5 or 9, and any unrecognized type maps to 10.
            final String sourceType = loader.getSource().getSourceType();
            if (StringLookup.lookup("").equals(sourceType)) {
                map.put(StringLookup.lookup(""), 1);
            } else if (StringLookup.lookup("").equals(sourceType)) {
                map.put(StringLookup.lookup(""), 2);
            } else if (StringLookup.lookup("").equals(sourceType)) {
                map.put(StringLookup.lookup(""), 3);
            } else if (StringLookup.lookup("").equals(sourceType)) {
                map.put(StringLookup.lookup(""), 4);
            } else if (StringLookup.lookup("").equals(sourceType)) {
                map.put(StringLookup.lookup(""), 5);
            } else if (StringLookup.lookup("").equals(sourceType)) {
                map.put(StringLookup.lookup(""), 9);
            } else {
                map.put(StringLookup.lookup(""), 10);
            }
        }
        return map;
    }

    protected RequestParameters.Builder buildRequestParameters() {
        RequestParameters.Builder builder = new RequestParameters.Builder();
        // The report depends on positionType and the property-five flag. When it is null, the
        // builder is returned with no custom extras and the statistics bean is left unchanged.
        ArrayMap<String, String> customExt = BidRecordManager.getInstance().buildReport(positionType, isPropertyFive());
        StringBuilder builders = new StringBuilder();
        builders.append(StringLookup.lookup("")).append(positionType)
                .append(StringLookup.lookup("")).append(isPropertyFive())
                .append(StringLookup.lookup("")).append(positionId)
                .append(StringLookup.lookup(""))
                .append(customExt != null ? customExt.toString() : "");
        if (customExt != null) {
            // Copies four report entries into the request's custom extras and records the whole
            // report in the statistics bean.
            builder.addCustExt(StringLookup.lookup(""), customExt.get(StringLookup.lookup("")))
                    .addCustExt(StringLookup.lookup(""), customExt.get(StringLookup.lookup("")))
                    .addCustExt(StringLookup.lookup(""), customExt.get(StringLookup.lookup("")))
                    .addCustExt(StringLookup.lookup(""), customExt.get(StringLookup.lookup("")));
            // 数据报表，记录竞价上报数据
            mStatisticsAdBean.setCsjRequestId(customExt.toString());
        }
        return builder;
    }

    /**
     * 解析 ecpm 数据
     *
     * @return -1 = 没有 ecpm; -2 = 解析失败; 否则为解析值除以 100
     */
    final double parseEcpm(@Nullable String ecpmString) {
        // Null or empty input gives −1. Unparseable text such as "abc" gives −2. "1234" gives
        // 12.34.
        if (ecpmString == null || ecpmString.isEmpty()) {
            ecpm = -1;
        } else {
            try {
                ecpm = Double.parseDouble(ecpmString);
                ecpm = ecpm / 100;
            } catch (Exception ignored) {
                ecpm = -2;
            }
        }
        return ecpm;
    }

    /**
     * 通知展示失败的监听
     *
     * @param errorCode    错误码
     * @param errorMessage 错误信息
     */
    protected void notifyShowFailed(int errorCode, String errorMessage) {
        // Listeners implementing IAdListener2 receive the code and message, other listeners get
        // the no-argument callback, and with no listener nothing happens.
        if (adListener != null) {
            if (adListener instanceof IAdListener2) {
                ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(errorCode, errorMessage));
            } else {
                adListener.onAdShowFailed();
            }
        }
    }

    /**
     * 获取 ecpm 解析状态
     *
     * @return 状态描述
     */
    final String getEcpmState() {
        // Three states: no ecpm (−1); never parsed, whose text depends on the property-five flag;
        // and anything else, including −2 and parsed values.
        if (ecpm == -1) {
            return StringLookup.lookup("");
        } else if (ecpm == Double.MIN_VALUE) {
            return isPropertyFive() ? StringLookup.lookup("") : StringLookup.lookup("");
        } else {
            return StringLookup.lookup("");
        }
    }

    /**
     * 获取用于反射读取广告信息的广告对象
     */
    protected abstract Object getAdvertiserObject() throws Throwable;

    @Override
    protected void setAdvertisersEvent() {
        Object responseObject;
        try {
            // Any throwable from the subclass is treated as having no object, and every statistics
            // field below is then set to null.
            responseObject = getAdvertiserObject();
        } catch (Throwable e) {
            StringLookup.lookup("");
            responseObject = null;
        }

        String adTitle = null;
        String adDesc = null;
        String adAppName = null;
        String adAppPackageName = null;
        String adAppDeveloperName = null;
        if (responseObject != null) {
            ReflectUtils utils = ReflectUtils.reflect(responseObject);
            // Fields are looked up by name through ReflectUtils. A value that is not a String
            // leaves its variable null.
            Object adTitleObject = utils.field(StringLookup.lookup("")).get();
            Object adDescObject = utils.field(StringLookup.lookup("")).get();
            Object adAppNameObject = utils.field(StringLookup.lookup("")).get();
            Object adAppPackageNameObject = utils.field(StringLookup.lookup("")).get();
            Object adAppDeveloperNameObject = utils.field(StringLookup.lookup("")).get();
            Object videoDurationObject = utils.field(StringLookup.lookup("")).get();

            if ((adTitleObject instanceof String)) {
                adTitle = (String) adTitleObject;
            }
            if (adDescObject instanceof String) {
                adDesc = (String) adDescObject;
            }
            if (adAppNameObject instanceof String) {
                adAppName = (String) adAppNameObject;
            }
            if (adAppPackageNameObject instanceof String) {
                adAppPackageName = (String) adAppPackageNameObject;
            }
            if (adAppDeveloperNameObject instanceof String) {
                adAppDeveloperName = (String) adAppDeveloperNameObject;
            }
            StringBuilder builder = new StringBuilder();
            builder.append(StringLookup.lookup("")).append(positionId)
                    .append(StringLookup.lookup("")).append(adTitle)
                    .append(StringLookup.lookup("")).append(adDesc)
                    .append(StringLookup.lookup("")).append(adAppName)
                    .append(StringLookup.lookup("")).append(adAppPackageName)
                    .append(StringLookup.lookup("")).append(adAppDeveloperName)
                    .append(StringLookup.lookup("")).append(videoDurationObject);
        }
        // Runs even without a response object, so nulls overwrite any earlier values.
        mStatisticsAdBean.setAdAppName(adAppName);
        mStatisticsAdBean.setAdAppDeveloperName(adAppDeveloperName);
        mStatisticsAdBean.setAdAppPackageName(adAppPackageName);
        mStatisticsAdBean.setAdDesc(adDesc);
        mStatisticsAdBean.setAdTitle(adTitle);
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Every subclass reports ecpm support unless it overrides this.
        return true;
    }

}
