/*
 * Adapts ecpm lookup to the AdLoadController interface. For position type 5, loadAd asks
 * AdEcpmManager for a loss ecpm derived from the loader's ecpm, then passes its string form to the
 * callback given to loadAd.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.obraren.step_obraren.StringLookup;

/**
 * 描述：广告位类型为 5 时，通过 AdEcpmManager 获取 ecpm，并把结果交给回调
 */
public class EcpmLoadReporter implements AdLoadController {

    private static final String TAG = StringLookup.lookup("");

    @Override
    public int getAdType() {
        return 6;
    }

    /**
     * The stored callback is ignored; only the callback passed into loadAd receives results.
     */
    @Override
    public void setResultCallback(LoadCallback ResultCallback) {
    }

    /**
     * 描述：广告位类型为 5 时获取 ecpm，并以字符串形式回调
     * @param adLoader
     * @param resultCallback 接收 ecpm 字符串的回调
     */
    @Override
    public void loadAd(AdLoader adLoader, LoadCallback resultCallback) {
        // A null loader, or any position type other than 5, returns without ever calling the
        // callback.
        if (adLoader == null) {
            return;
        }
        final int positionType = adLoader.getPositionType();
        if (positionType == 5) {
            final String posId = adLoader.getPositionId();
            AdEcpmManager.getInstance().computeLossEcpm(adLoader.getEcpm(), lossEcpm -> {
                StringBuilder stringBuilder = new StringBuilder();
                String logsPosId = stringBuilder.append(StringLookup.lookup("")).append(posId).toString();
                StringBuilder stringBuilder0 = new StringBuilder();
                String lossEcpmString = stringBuilder0.append(StringLookup.lookup("")).append(lossEcpm.toString()).toString();
                resultCallback.onResult(lossEcpm.toString());
            });
        }
    }
}
