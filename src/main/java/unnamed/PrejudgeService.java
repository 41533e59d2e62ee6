/*
 * Contract for passing a PrejudgeNatureBean to an implementation, which delivers a resulting bean
 * through PrejudgeCallback.
 */
package unnamed;

import com.xm.ark.deviceActivate.PrejudgeNatureBean;

public interface PrejudgeService {

    void onPrejudgeResult(PrejudgeNatureBean naturalBean, PrejudgeCallback callback);


    interface PrejudgeCallback{

        void onAttributionResult(PrejudgeNatureBean bean);
    }
}
