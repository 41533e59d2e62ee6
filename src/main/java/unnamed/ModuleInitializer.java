/*
 * Implementations receive the Application that their module starts with.
 */
package unnamed;

import android.app.Application;

/**
 * A module that the ad core starts by reflection (for example the CSJ game module).
 */
public interface ModuleInitializer {

    void init(Application application);
}
