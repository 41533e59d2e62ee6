/*
 * Specializes the native ad worker for splash placements, which report AdSourceType.SPLASH. When
 * the worker params supply a banner container, wrapperRender returns a SplashStyle attached to
 * that container. Otherwise it falls back to the base wrapping. The current SplashStyle is kept in
 * one field, so each new wrap destroys the previous style and destroy releases the last one.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.view.style.INativeAdRender;
import com.xm.ark.adcore.ad.view.style.SplashStyle;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;

public class SplashWorker extends BaseNativeAdWorker {

    private SplashStyle splashStyle;

    public SplashWorker(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String adType) {
        super(context, source, positionConfigItem, adListener, params, adType);
    }

    @Override
    public void destroy() {
        super.destroy();

        // Base cleanup runs first; clearing the field afterwards means a repeated destroy call
        // skips the style.
        if (splashStyle != null) {
            splashStyle.destroy();
            splashStyle = null;
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    protected INativeAdRender wrapperRender(INativeAdRender render) {
        // Null params is treated the same as a missing container, and both take the base path.
        ViewGroup splashContainer = params == null ? null : params.getBannerContainer();
        if (splashContainer == null) {
            return super.wrapperRender(render);
        }

        // The style is built from the application context and the container. Any style already
        // held is destroyed before the field is replaced, so at most one style stays alive per
        // worker.
        SplashStyle splashStyle = new SplashStyle(application, splashContainer);
        if (this.splashStyle != null) {
            this.splashStyle.destroy();
        }

        SplashWorker.this.splashStyle = splashStyle;
        return splashStyle;
    }
}
