/*
 * Ad loader for ad type 7 that reuses BaiduExpressAd for loading and differs only in the source
 * type it reports.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;

/** Baidu banner (ad type 7): an express ad laid into the banner container. */
public class Type7AdLoader extends BaiduExpressAd {

    public Type7AdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item,
            IAdListener listener, AdWorkerParams params, String positionId) {
        super(context, source, item, listener, params, positionId);
    }

    /**
     * Any behaviour in the parent that calls getAdSourceType sees BANNER for this loader.
     */
    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.BANNER;
    }
}
