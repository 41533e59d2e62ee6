/*
 * Implemented by callers; the code and the aid arrive together in one call.
 */
package unnamed;

/**
 * Told when the risk-control engine answers the AID/uuid request: its result code and the id.
 */
public interface AidListener {

    void onAidResult(int code, String aid);
}
