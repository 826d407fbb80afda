/*
 * Builds navigation directions that carry no arguments: each static method wraps one fixed action
 * id in ActionOnlyNavDirections.
 */
package com.galtaren.android.explore;

import com.galtaren.android.R;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class ExploreNavigation {
    /**
     * The returned directions hold an empty argument bundle, so the destination gets no arguments
     * from here.
     */
    public static NavDirections toDrateRoPresentation() {
        return new ActionOnlyNavDirections(R.id.action_to_horizon_speaker_presentation);
    }

    public static NavDirections toTorroRix() {
        return new ActionOnlyNavDirections(R.id.action_to_epv3_presentation);
    }

    public static NavDirections toThv3Presentation() {
        return new ActionOnlyNavDirections(R.id.action_to_thv3_presentation);
    }

    public static NavDirections toDradeFenExplore() {
        return new ActionOnlyNavDirections(R.id.actionToDradeFenExplore);
    }
}
