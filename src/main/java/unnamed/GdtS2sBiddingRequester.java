/*
 * Sends a protobuf POST to the "/s2s/bidding" path and hands the decoded GDTS2SBiddingBean.Resp,
 * or the error's message, to the caller's ICommonRequestListener. One process-wide instance, bound
 * to the app context from AdCoreContext, serves every call. Each call builds a Req from the app,
 * position and buyer ids, with nulls turned into strings by ProtobufUtils, and starts the request
 * at once.
 */
package unnamed;

import com.android.volley.Request;
import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.net.proto.ProtobufNetRequest;
import com.xm.ark.base.utils.ProtobufUtils;
import com.xm.ark.gdtcore.bidding.pb.GDTS2SBiddingBean;

/**
 * GDT server-to-server price request (protobuf POST), the GDT counterpart of BiddingNetController
 * (Kuaishou) and S2SBiddingController (CSJ).
 */
public class GdtS2sBiddingRequester extends BaseNetController {

    private GdtS2sBiddingRequester() {
        super(AdCoreContext.getAppContext());
    }

    public static GdtS2sBiddingRequester getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is loaded on the first getInstance call, so the instance and its context
     * lookup are created then, once, under the JVM's class-init locking.
     */
    private static class SingletonHolder {
        private static final GdtS2sBiddingRequester INSTANCE = new GdtS2sBiddingRequester();
    }

    public final void requestS2sBidding(String appId, String posId, String buyerId,
            ICommonRequestListener<GDTS2SBiddingBean.Resp> callback) {
        // The Resp default instance tells the request which message type to parse the response
        // body into.
        ProtobufNetRequest<GDTS2SBiddingBean.Resp> request = ProtobufNetRequest
                .requestBuilder(mContext, GDTS2SBiddingBean.Resp.getDefaultInstance())
                .RequestProtobuf(GDTS2SBiddingBean.Req.newBuilder()
                        .setAppId(ProtobufUtils.toNonNullString(appId))
                        .setPosId(ProtobufUtils.toNonNullString(posId))
                        .setBuyerId(ProtobufUtils.toNonNullString(buyerId))
                        .build())
                .Url(getUrl("/s2s/bidding"))
                .Method(Request.Method.POST)
                .Success(callback::onSuccess)
                .Fail(error -> callback.onFail(error.getMessage()))
                .build();
        request.request();
    }

    @Override
    protected String getFunName() {
        return "gdt";
    }
}
