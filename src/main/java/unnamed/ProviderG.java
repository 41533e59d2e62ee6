package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * App-module service handed out by ProviderRouter.getProviderG().
 */
public interface ProviderG extends IProvider {
}
