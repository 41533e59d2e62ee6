/*
 * Declares a single request that runs against an Activity and reports its typed result through
 * ResultCallback.
 */
package unnamed;

import android.app.Activity;

public interface ActivityAction<T> {

    void onRequest(Activity activity, ResultCallback<T> callback);
}
