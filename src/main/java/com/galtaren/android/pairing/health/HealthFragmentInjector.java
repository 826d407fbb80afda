package com.galtaren.android.pairing.health;

import com.galtaren.android.thv3.pairing.fragment.health.Thv3PairingHealthFragment;

/** Implemented by the fragment component that Epv3DetailsSettingsScreenActions injects from. */
public interface HealthFragmentInjector {
    void injectFragment(Thv3PairingHealthFragment fragment);
}
