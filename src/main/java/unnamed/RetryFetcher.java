package unnamed;

import static com.obraren.step_obraren.StringTable.lookup;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.quavafen.stepaward.business.utils.CryptoUtils;
import com.xm.ark.adcore.core.AdCoreStatistics;
import com.obraren.tool.network.response.IResponse;

public class RetryFetcher implements TabPresenterContract {

    private int attempts = 1;
    private final ProgressCallback callback;

    public RetryFetcher(Context context, ProgressCallback callback) {
        this.callback = callback;
    }

    private void retryOrFinish() {
        if (attempts < 6) {
            attempts++;
            fetchCount();
        } else if (callback != null) {
            callback.onFinished();
        }
    }

    private void fetchConfig(String encrypted) {
        ApiClient.fetchJson(encrypted, new IResponse() {
            @Override
            public void onSuccess(Object data) {
                handleJson((JSONObject) data);
            }

            @Override
            public void onFailure(String str, String error) {
            }

            public void handleJson(JSONObject json) {
                if (json != null) {
                    AdCoreStatistics.reportEvent(lookup(""), lookup(""));
                }
            }
        });
    }

    public void fetchCount() {
        ApiClient.fetchInteger(new IResponse() {
            @Override
            public void onSuccess(Object data) {
                handleInteger((Integer) data);
            }

            @Override
            public void onFailure(String str, String error) {
                retryOrFinish();
            }

            public void handleInteger(Integer count) {
                callback.onProgress(count);
            }
        });
    }

    public void loadEncrypted(int index) {
        ApiClient.fetchString(new IResponse() {
            @Override
            public void onSuccess(Object data) {
                handleString((String) data);
            }

            @Override
            public void onFailure(String str, String error) {
            }

            public void handleString(String response) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        String encrypted = CryptoUtils.getInstance().encrypt(index + lookup("") + response, lookup(""));
                        fetchConfig(encrypted);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }
}
