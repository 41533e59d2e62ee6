package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Account service handed out by ProviderRouter.getAccountProvider().
 */
public interface AccountProvider extends IProvider {
}
