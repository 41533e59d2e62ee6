/*
 * Contract for building a non-null ActionHandler from a Context and a RefreshKernel.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ServiceFactory {
    @NonNull
    ActionHandler create(@NonNull Context context, @NonNull RefreshKernel refreshKernel);
}
