/*
 * Reward-video ad worker that inherits all loading and showing behavior from RewardVideoAdWorker
 * and overrides only the reported source type, so shared code can branch on it.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;

public class RewardVideoWorker extends RewardVideoAdWorker {

    public RewardVideoWorker(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adWorkerLoaderListener, AdWorkerParams adWorkerParams, String mainSourceId) {
        super(context, source, positionConfigItem, adWorkerLoaderListener, adWorkerParams, mainSourceId);
    }

    /**
     * Callers asking for the source type always get REWARD_VIDEO for this worker.
     */
    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }
}
