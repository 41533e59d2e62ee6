/*
 * One predicate over an activity; implementers return true to accept it.
 */
package unnamed;

import android.app.Activity;

/**
 * Chooses activities (UpgradeManager shows no upgrade prompt over an accepted one).
 */
public interface ActivityFilter {
    boolean accept(Activity activity);
}
