/*
 * Subclasses reach the context and the view through the protected fields, which hold the
 * references exactly as passed, null included.
 */
package unnamed;

import android.content.Context;

/**
 * A presenter bound to its context and the view it answers.
 */
public class BasePresenter<V> {
    protected Context mContext;
    protected V mView;

    public BasePresenter(Context context, V view) {
        this.mContext = context;
        this.mView = view;
    }
}
