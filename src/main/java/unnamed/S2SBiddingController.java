/*
 * A network controller that sends one server-to-server bidding request as a protobuf POST. The
 * request carries a token and a single ad-lot string built from the product id, the ad position id
 * and extra data. The parsed response goes to the caller's listener, and on failure only the error
 * message does. One shared instance is reached through getInstance and uses the application
 * context.
 */
package unnamed;

import com.android.volley.Request;
import com.googlecode.protobuf.format.JsonFormat;
import com.xm.ark.adcore.core.AdCoreContext;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.proto.ProtobufNetRequest;
import com.xm.ark.base.utils.ProtobufUtils;
import com.xm.ark.csjcore.bidding.pb.CSJS2SBiddingBean;

public final class S2SBiddingController extends BaseNetController {
    private S2SBiddingController() {
        super(AdCoreContext.getAppContext());
    }

    public static S2SBiddingController getInstance() {
        // The holder class is initialised on first call, so the instance is created lazily and
        // exactly once under the JVM's class-initialisation rules.
        return SingletonHolder.INSTANCE;
    }

    @Override
    protected String getFunName() {
        // Returns null, so no function name is supplied to the base controller.
        return null;
    }

    private static class SingletonHolder {
        private static final S2SBiddingController INSTANCE = new S2SBiddingController();
    }

    /**
     * The ticket goes through toNonNullString before being set as the token. The ad-lot string
     * joins three looked-up fragments with the product id, adPosId and csjExtra in that fixed
     * order.
     */
    public final void requestBidding(String ticket, String adPosId, String csjExtra, final ICommonRequestListener<CSJS2SBiddingBean.Resp> listener) {
        ProtobufNetRequest request = (ProtobufNetRequest) ProtobufNetRequest.requestBuilder(
                        mContext, CSJS2SBiddingBean.Resp.getDefaultInstance()
                )
                .RequestProtobuf(
                        CSJS2SBiddingBean.Req.newBuilder()
                                .setToken(ProtobufUtils.toNonNullString(ticket))
                                .addAdsLots(
                                        com.obraren.step_obraren.StringLookup.decode("") + AdCoreContext.getPrdid() +
                                        com.obraren.step_obraren.StringLookup.decode("") + adPosId + com.obraren.step_obraren.StringLookup.decode("") + csjExtra
                                )
                                .build()
                )
                .Url(
                        NetSeverUtils.getUrl(
                                NetSeverUtils.getHost3(),
                                com.obraren.step_obraren.StringLookup.decode(""),
                                com.obraren.step_obraren.StringLookup.decode("")
                        )
                )
                .Method(Request.Method.POST)
                .Success(
                        (response) -> {
                            // The response is also formatted as JSON text into a local string; the
                            // listener receives the original protobuf object unchanged.
                            String logId = com.obraren.step_obraren.StringLookup.decode("");
                            String logInfo = com.obraren.step_obraren.StringLookup.decode("") + new JsonFormat().printToString(response);
                            listener.onSuccess(response);
                        }
                )
                .Fail(
                        (err) -> {
                            // Only the error's message reaches the listener, so the error type and
                            // any other details are not passed on.
                            listener.onFail(err.getMessage());
                        }
                )
                .build();
        // Nothing is sent before this call. The listener is invoked later from the Success or Fail
        // handler, so a null listener fails only at that point.
        request.request();
    }
}
