/*
 * Single-method callback that receives a PermissionX ForwardScope together with the list of denied
 * permission names.
 */
package unnamed;

import java.util.List;

public interface PermissionForwardCallback {
    void onForwardToSettings(com.permissionx.guolindev.request.ForwardScope forwardScope, List<String> deniedList);
}
