/*
 * Holder of rating-prompt state: a show-again flag plus launch counts and times.
 */
package com.solvanor.pdn.preference.data;

public class Rating {

    public boolean showAgain;
    public int launchesSinceFirstLaunch;
    public int launchesSinceLastPrompt;
    public long timeSinceFirstLaunch;
    public long timeSinceLastPrompt;
}
