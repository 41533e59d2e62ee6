package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Launch service handed out by ProviderRouter.getLaunchProvider().
 */
public interface LaunchProvider extends IProvider {
}
