/*
 * Single callback; the reload starts from onRefresh with the layout's kernel.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * Told when the user pulls a refresh layout down to reload (the layout seen as its kernel).
 */
public interface OnRefreshListener {

    void onRefresh(@NonNull RefreshKernel kernel);
}
