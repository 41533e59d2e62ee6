/*
 * Single callback receiving the layout typed as RefreshContainer instead of RefreshKernel.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * Told when the user pulls a refresh layout down to reload.
 */
public interface RefreshListener {

    void onRefresh(@NonNull RefreshContainer refreshLayout);
}
