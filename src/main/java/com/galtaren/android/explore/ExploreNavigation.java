package com.galtaren.android.explore;

import com.galtaren.android.R;

import s4.w_2;

/**
 * Each call returns a new object wrapping an action id. Every id must exist in the generated R
 * class.
 */
public class ExploreNavigation {
    public static w_2 toDrateRoPresentation() {
        return new s4.a_2(R.id.action_to_horizon_speaker_presentation);
    }

    public static w_2 toTorroRix() {
        return new s4.a_2(R.id.action_to_epv3_presentation);
    }

    public static w_2 toThv3Presentation() {
        return new s4.a_2(R.id.action_to_thv3_presentation);
    }

    public static w_2 toDradeFenExplore() {
        return new s4.a_2(R.id.actionToDradeFenExplore);
    }
}
