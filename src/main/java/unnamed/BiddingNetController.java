/*
 * Sends a Kuaishou server-to-server bidding request as a protobuf POST and passes the decoded
 * response, or the error message, to the caller's listener. One instance is created on first use
 * through getInstance and is bound to the application context from AdCoreContext. requestBidding
 * builds the request message, sets a URL on the third host and sends it. getHost returns the same
 * host that the URL is built from.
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
import com.xm.ark.kuaishoucore.bidding.pb.KuaiShouS2SBiddingBean;
import com.obraren.step_obraren.StringLookup;

/**
 * 服务端 S2S 竞价请求 Controller
 */

public class BiddingNetController extends BaseNetController {

    protected BiddingNetController() {
        super(AdCoreContext.getAppContext());
    }

    public static BiddingNetController getInstance(){
        return SingletonHolder.instance;
    }

    /**
     * Holder idiom: the JVM initialises this nested class, and with it the instance, on the first
     * call to getInstance, and class initialisation makes that creation happen only once.
     */
    private static class SingletonHolder {
        private static final BiddingNetController instance = new BiddingNetController();
    }

    /**
     * 快手竞价请求
     * @param kuaishouToken sdk token
     * @param posId         sdk的代码位
     * @param callback      回调
     */
    public final void requestBidding(String kuaishouToken, String posId, ICommonRequestListener<KuaiShouS2SBiddingBean.Resp> callback) {
        // posId must be a decimal long; a null or non-numeric value makes Long.parseLong throw
        // here, before any request is sent and without the listener being called. Each request
        // carries exactly one AdImpInfo.
        ProtobufNetRequest request = ProtobufNetRequest
                .requestBuilder(mContext, KuaiShouS2SBiddingBean.Resp.getDefaultInstance())
                .RequestProtobuf(KuaiShouS2SBiddingBean.Req.newBuilder()
                        .setSdkToken(ProtobufUtils.toNonNullString(kuaishouToken))
                        .addAdImpInfo(KuaiShouS2SBiddingBean.AdImpInfo.newBuilder()
                                .setPosId(Long.parseLong(posId))
                                .build())
                        .build())
                .Url(NetSeverUtils.getUrl(NetSeverUtils.getHost3(), StringLookup.lookup(""), StringLookup.lookup("")))
                .Method(Request.Method.POST)
                .Success(response -> {

                    StringLookup.lookup("");
                    String logInfo = StringLookup.lookup("") + new JsonFormat().printToString(response);

                    callback.onSuccess(response);

                })
                .Fail(error -> {
                    // Only the error's message text is forwarded; the error object itself is not
                    // passed on.
                    callback.onFail(error.getMessage());
                })
                .build();

        // Nothing is sent until this call; the builder chain above only describes the request.
        request.request();
    }

    @Override
    protected String getFunName() {
        return StringLookup.lookup("");
    }

    @Override
    protected String getHost() {
        return NetSeverUtils.getHost3();
    }
}
