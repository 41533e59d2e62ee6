/*
 * Sends one GET for the main screen's pop-up A/B settings. The full URL is built from the popups
 * path through NetworkParams, and the result goes to the given IResponse.
 */
package unnamed;

import com.obraren.tool.network.HttpClient;
import com.obraren.tool.network.NetworkParams;
import com.obraren.tool.network.response.IResponse;
import com.quavafen.stepaward.business.net.bean.abtest.ABTestMyViewPopUpsInfo;

/**
 * A/B requests of the main screen.
 */
public class AbTestRequester {
    static final String POP_UPS_PATH = "api/ab/popups";

    public static void requestMyViewPopUps(IResponse<ABTestMyViewPopUpsInfo> response) {
        HttpClient.get(NetworkParams.getFullUrl(POP_UPS_PATH)).execute(response);
    }
}
