/*
 * ARouter service contract with a start that takes a Context and a callback, and a matching stop.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Statistics service: started with a callback, stopped.
 */
public interface StatisticsService extends IProvider {
    void stop();

    void start(Context context, StatisticsCallback statisticsCallback);
}
