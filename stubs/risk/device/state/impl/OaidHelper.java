// Stand-in for risk.device.state.impl.OaidHelper (device-risk SDK, not served): keeps the product id and
// the group-package switch it is set up with.
package risk.device.state.impl;

public final class OaidHelper {

    public static final OaidHelper instance = new OaidHelper();

    private String prdid;
    private boolean supportGroupPackages;

    private OaidHelper() {
    }

    public void setup(String prdid, boolean supportGroupPackages) {
        this.prdid = prdid;
        this.supportGroupPackages = supportGroupPackages;
    }
}
