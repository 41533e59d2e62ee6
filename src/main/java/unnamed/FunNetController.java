/*
 * Subclasses BaseNetController and supplies the name that getFunName returns, which StringLookup
 * resolves again on each call.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

public class FunNetController extends BaseNetController {
    private final String label = StringLookup.decode("");

    /**
     * Protected, so only this package or subclasses can create it; the context goes straight to
     * the base controller.
     */
    protected FunNetController(Context context) {
        super(context);
    }

    protected void sendRequest(int method, String incentiveNewUserUrl, String lookupKey, String encodeStr, String bodyStr, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {

    }

    @Override
    protected String getFunName() {
        return StringLookup.decode("");
    }

}
