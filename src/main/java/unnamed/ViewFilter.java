package unnamed;

import android.view.View;

/**
 * <p><b>ViewFilter</b> decides whether a view is accepted or rejected.</p>
 */
public interface ViewFilter {

    /**
     * @param targetView view being filtered
     * @return true if the view is accepted
     */
    boolean accept(View targetView);

    /**
     * @param targetView view being filtered
     * @return true if the view is rejected
     */
    boolean reject(View targetView);
}
