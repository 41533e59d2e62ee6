package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * App service handed out by ProviderRouter.getAppProvider().
 */
public interface AppProvider extends IProvider {
}
