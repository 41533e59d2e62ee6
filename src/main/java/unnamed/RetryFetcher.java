/*
 * Drives three ApiClient requests through IResponse callbacks. fetchCount passes an integer to the
 * ProgressCallback and retries through retryOrFinish when a request fails. loadEncrypted fetches a
 * string, joins it with the given index, AES-encrypts the result and hands it to fetchConfig.
 * fetchConfig reports an event when it receives a non-null JSON object. Failures in loadEncrypted
 * and fetchConfig are ignored.
 */
package unnamed;

import static com.obraren.step_obraren.StringTable.lookup;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.xm.ark.adcore.core.AdCoreContext;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.AesUtils;

public class RetryFetcher implements TabPresenterContract {

    /**
     * Never reset, so every fetchCount call on this instance shares one retry budget.
     */
    private int attempts = 1;
    private final ProgressCallback callback;

    public RetryFetcher(Context context, ProgressCallback callback) {
        this.callback = callback;
    }

    private void retryOrFinish() {
        // Starting at 1, failures at counts 1 through 5 each trigger another fetch, six requests
        // in all. The sixth failure calls onFinished, provided a callback exists.
        if (attempts < 6) {
            attempts++;
            fetchCount();
        } else if (callback != null) {
            callback.onFinished();
        }
    }

    private void fetchConfig(String encrypted) {
        ApiClient.fetchJson(encrypted, new IResponse<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                handleJson(data);
            }

            @Override
            public void onFailure(String str, String error) {
            }

            public void handleJson(JSONObject json) {
                if (json != null) {
                    AdCoreContext.reportEvent(lookup(""), lookup(""));
                }
            }
        });
    }

    public void fetchCount() {
        ApiClient.fetchInteger(new IResponse<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                handleInteger(data);
            }

            @Override
            public void onFailure(String str, String error) {
                retryOrFinish();
            }

            public void handleInteger(Integer count) {
                // Each successful fetch forwards its count. A success does not touch attempts.
                callback.onProgress(count);
            }
        });
    }

    public void loadEncrypted(int index) {
        ApiClient.fetchString(new IResponse<String>() {
            @Override
            public void onSuccess(String data) {
                handleString(data);
            }

            @Override
            public void onFailure(String str, String error) {
            }

            public void handleString(String response) {
                // An empty or null response is dropped. The plaintext is the index, a looked-up
                // string and the response, in that order. An encryption exception is printed and
                // fetchConfig is skipped.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        String encrypted = AesUtils.getInstance().encryptWithDefaults(index + lookup("") + response, lookup(""));
                        fetchConfig(encrypted);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }
}
