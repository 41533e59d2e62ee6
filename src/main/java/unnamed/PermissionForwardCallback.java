package unnamed;

import java.util.List;

public interface PermissionForwardCallback {
    void onForwardToSettings(com.permissionx.guolindev.request.oo0o0o0 forwardScope, List<String> deniedList);
}
