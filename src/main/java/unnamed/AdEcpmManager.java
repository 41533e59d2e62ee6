/*
 * A stateless singleton whose three methods compute a BigDecimal from an eCPM and pass it straight
 * to the callback on the calling thread.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.config.AdConfigSwitch;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Turns a loader's eCPM (yuan per thousand shows) into the prices that the eCPM hooks report. */
public class AdEcpmManager {
    private static final AdEcpmManager INSTANCE = new AdEcpmManager();

    public interface Callback<T> {
        void onResult(T value);
    }

    public static AdEcpmManager getInstance() {
        return INSTANCE;
    }

    /** The eCPM itself, in yuan to the cent. */
    public void queryEcpm(double ecpm, Callback<BigDecimal> callback) {
        // Two decimals, rounded half up, so 12.345 becomes 12.35. BigDecimal.valueOf uses the
        // double's shortest text form, so no binary tail is rounded.
        callback.onResult(BigDecimal.valueOf(ecpm).setScale(2, RoundingMode.HALF_UP));
    }

    /** The eCPM reported to a loser of a bid: the eCPM plus the configured loss adjustment. */
    public void computeLossEcpm(double ecpm, Callback<BigDecimal> callback) {
        BigDecimal adjust = AdConfigSwitch.getInstance().getLossAdjust();
        BigDecimal loss = BigDecimal.valueOf(ecpm).add(adjust != null ? adjust : BigDecimal.ZERO);
        // Truncated toward zero: 10.0 with an adjustment of -0.555 gives 9.445, reported as 9.44.
        // A null adjustment counts as zero.
        callback.onResult(loss.setScale(2, RoundingMode.DOWN));
    }

    /** The revenue of one show: a thousandth of the eCPM. */
    public void fetchEcpm(double ecpm, Callback<BigDecimal> callback) {
        // Six decimals: an eCPM of 12.5 yields 0.012500 per show.
        callback.onResult(BigDecimal.valueOf(ecpm).divide(BigDecimal.valueOf(1000), 6, RoundingMode.HALF_UP));
    }
}
