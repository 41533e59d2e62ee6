package unnamed;

import android.content.Context;
import android.os.Build;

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
        NetworkReporter reporter = instance;
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return reporter;
    }

    public void uploadInfo() {
        try {
            HttpClient.get(NetworkParams.getBaseUrl(StringLookup.decode("")) + StringLookup.decode("") + AesUtils.getInstance().encryptWithDefaults(AppIdProvider.getAppId(this.appContext), StringLookup.decode("")) + StringLookup.decode("") + ProviderRouter.getInstance().getToolConfigProvider().getPrdId()).execute(new IResponse<Object>() {
                @Override
                public void onFailure(String code, String message) {
                    String errorText = StringLookup.decode("") + code + StringLookup.decode("") + message;
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }

                @Override
                public void onSuccess(Object t) {
                    StringLookup.decode("");
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
