package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;

/**
 * 广告统计上报
 */
public interface AdStatListener {

    /** 广告加载 */
    void reportAdLoad(StatisticsAdBean adBean, AdLoader adLoader);
}
