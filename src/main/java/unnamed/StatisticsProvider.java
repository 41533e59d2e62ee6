/*
 * ARouter provider contract that adds one call binding the provider to a Context.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Statistics provider: init(Context) at start, attach(Context) to a base context.
 */
public interface StatisticsProvider extends IProvider {
    void attach(Context context);
}
