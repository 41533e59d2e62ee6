/*
 * The app module reports a status flag here and exposes a switch state, two class names and a
 * product id.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * App switches and class names that the app module hands out (ProviderRouter.getProviderH()).
 */
public interface ProviderH extends IProvider {
    void updateStatus(boolean status);

    boolean isSwitchOn();

    String getCheckerClassName();

    String getRouteClassName();

    String getProductId();
}
