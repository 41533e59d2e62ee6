package unnamed;

import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.network.HttpClient;
import com.obraren.tool.network.NetworkParams;
import com.obraren.tool.network.response.IResponse;

public class ApiClient {

    public static void fetchJson(String url, IResponse<JSONObject> callback) {
        HttpClient.create(NetworkParams.getUrl(StringLookup.decode("")))
            .addParam(StringLookup.decode(""), url)
            .execute(callback);

        // 该条件恒不成立
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public static void fetchString(IResponse<String> callback) {
        HttpClient.create(NetworkParams.getUrl(StringLookup.decode("")))
            .execute(callback);

        // 该条件恒不成立
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public static void fetchInteger(IResponse<Integer> callback) {
        HttpClient.create(NetworkParams.getUrl(StringLookup.decode("")))
            .execute(callback);

        // 该条件恒不成立
        if (Build.BRAND.equals("")
            && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
