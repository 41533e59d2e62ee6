/*
 * convert is the only way to get an instance, since the constructor is private, so every instance
 * has a non-empty package name. The statistics bean is kept by reference and exposed as a public
 * field.
 */
package unnamed;

import android.text.TextUtils;

import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;

/** A clicked ad that installs an app: the app's package, what was clicked, and the ad's statistics. */
public class BidResultConverter {
    public final StatisticsAdBean statisticsBean;
    private final String packageName;
    private final String clickInfo;

    private BidResultConverter(StatisticsAdBean statisticsBean) {
        this.statisticsBean = statisticsBean;
        this.packageName = statisticsBean.getAdAppPackageName();
        // String concatenation turns a null app name or title into "null"; an app "Foo" with the
        // title "Bar" gives "Foo / Bar".
        this.clickInfo = statisticsBean.getAdAppName() + " / " + statisticsBean.getAdTitle();
    }

    /** The install record of a clicked ad, or null when the ad names no app package. */
    public static BidResultConverter convert(StatisticsAdBean statisticsBean) {
        if (statisticsBean == null || TextUtils.isEmpty(statisticsBean.getAdAppPackageName())) {
            return null;
        }
        return new BidResultConverter(statisticsBean);
    }

    public String getPackageName() {
        return packageName;
    }

    public String getClickInfo() {
        return clickInfo;
    }
}
