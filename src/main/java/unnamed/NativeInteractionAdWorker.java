/*
 * Native ad worker that leaves all setup and loading to BaseNativeAdWorker. When shown, it renders
 * the ad with the interactive template through the inherited renderNativeInteraction.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

/**
 * 信息流 - 互动模板广告
 */
public class NativeInteractionAdWorker extends BaseNativeAdWorker {

    public NativeInteractionAdWorker(Context context,
                              AdSource adSource,
                              PositionConfigBean.PositionConfigItem positionConfigItem,
                              IAdListener adListener,
                              AdWorkerParams adWorkerParams,
                              String userId) {
        // Passes every argument on unchanged and keeps no state of its own.
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, userId);
    }

    /**
     * 渲染信息流广告
     *
     * @param activity
     */
    @Override
    protected void doShow(Activity activity) {
        // Uses the given activity as the host for the rendered template.
        renderNativeInteraction(activity);
    }
}
