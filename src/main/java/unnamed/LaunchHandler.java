/*
 * Implementations return whether they opened the url from the given context.
 */
package unnamed;

import android.content.Context;

/**
 * One link of the launch chain (ChainedLaunchHandler): opens what a launch path names, and says
 * whether it did.
 */
public interface LaunchHandler {
    boolean doLaunch(Context from, String url);
}
