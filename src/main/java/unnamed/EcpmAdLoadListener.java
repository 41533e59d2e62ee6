/*
 * AdLoadController whose loadAd, for loaders of position type 4 or 6, asks the AdEcpmManager
 * singleton for an ecpm value and hands its string form to the supplied LoadCallback. getAdType
 * reports the fixed code 7, and setResultCallback keeps nothing.
 */
package unnamed;


import com.xm.ark.adcore.ad.loader.AdLoader;
import com.obraren.step_obraren.StringLookup;

public class EcpmAdLoadListener implements AdLoadController {
    private static final String TAG = StringLookup.decode("");

    @Override
    public void loadAd(AdLoader adLoader, AdLoadController.LoadCallback callback) {
        // A null loader returns at once and the callback is never invoked.
        if (adLoader == null) {
            // 该条件恒不成立
            return;
        }

        int positionType = adLoader.getPositionType();
        // Any other position type also ends without calling the callback, so callers cannot rely
        // on a result for every loader.
        if (positionType == 6 || positionType == 4) {
            AdEcpmManager.getInstance().queryEcpm(
                adLoader.getEcpm(),
                ecpm -> {
                    String positionId = adLoader.getPositionId();
                    String logPrefix = StringLookup.decode("") + positionId;
                    String ecpmLog = StringLookup.decode("") + ecpm.toString();
                    // The result is delivered from inside queryEcpm's callback, as the string form
                    // of the ecpm value it supplies.
                    callback.onResult(ecpm.toString());
                    // 该条件恒不成立
                }
            );
        }

    }

    @Override
    public int getAdType() {
        // 该条件恒不成立
        return 7;
    }

    @Override
    public void setResultCallback(AdLoadController.LoadCallback callback) {
        // 该条件恒不成立
    }
}
