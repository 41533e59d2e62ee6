/*
 * Lazily created singleton that sends one GET request reporting this app to a remote service. The
 * URL is built from a base URL, fixed path pieces, the app ID encrypted with AesUtils, and the
 * product ID from the tool config provider.
 */
package unnamed;

import android.content.Context;

import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.network.HttpClient;
import com.obraren.tool.network.NetworkParams;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.router.ProviderRouter;
import com.obraren.tool.utils.AesUtils;

public class NetworkReporter {
    private static NetworkReporter instance;
    private Context appContext;

    private NetworkReporter(Context context) {
        // Keeps the application context rather than the passed one, so no Activity is retained by
        // the singleton.
        this.appContext = context.getApplicationContext();
    }

    public static NetworkReporter getInstance(Context context) {
        if (instance == null) {
            synchronized (NetworkReporter.class) {
                if (instance == null) {
                    instance = new NetworkReporter(context);
                }
            }
        }
        return instance;
    }

    public void uploadInfo() {
        try {
            // Exceptions thrown while building the URL or starting the request are caught and only
            // printed, so callers never see them.
            HttpClient.get(NetworkParams.getBaseUrl(StringLookup.decode("")) + StringLookup.decode("") + AesUtils.getInstance().encryptWithDefaults(AppIdProvider.getAppId(this.appContext), StringLookup.decode("")) + StringLookup.decode("") + ProviderRouter.getInstance().getToolConfigProvider().getPrdId()).execute(new IResponse<Object>() {
                @Override
                public void onFailure(String code, String message) {
                    String errorText = StringLookup.decode("") + code + StringLookup.decode("") + message;
                }

                @Override
                public void onSuccess(Object t) {
                    StringLookup.decode("");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
