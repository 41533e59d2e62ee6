package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * App-module service handed out by ProviderRouter.getProviderI().
 */
public interface ProviderI extends IProvider {
}
