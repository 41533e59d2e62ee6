/*
 * Sends the promote-link request for PromoteManager as a JSON POST built through the inherited
 * request builder. The body pairs the product id from the ad service with the requested promote
 * id, and the caller's listeners receive the reply or the error.
 */
package com.xm.ark.support.functions.promote;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

public class PromoteNetController extends BaseNetController {

    String apiPath = StringLookup.decrypt("");

    protected PromoteNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringLookup.decrypt("");
    }


    protected void getPromoteLink(int promoteId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener){
        // getUrl from the base class turns apiPath into the full request URL.
        String absoluteUrl = getUrl(apiPath);
        // Any exception while building the body or request, including one from the service lookup,
        // is printed and swallowed, so neither listener is called and the caller gets no result.
        try {
            JSONObject data = new JSONObject();
            IModuleSceneAdService adService = ModuleService.getService(IModuleSceneAdService.class);
            data.put(StringLookup.decrypt(""), adService.getPrdId());
            data.put(StringLookup.decrypt(""), promoteId);
            requestBuilder()
                    .Url(absoluteUrl)
                    .Json(data)
                    .Success(listener)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
