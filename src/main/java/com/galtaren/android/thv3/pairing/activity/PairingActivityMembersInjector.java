package com.galtaren.android.thv3.pairing.activity;

import app.ui.dialog.SharedElementTransition;

import dagger.MembersInjector;

public final class PairingActivityMembersInjector implements MembersInjector<Thv3PairingActivity>{
    /**
     * Writes notificationBannerComponent directly, so that field must stay visible within this
     * package.
     */
    public static void injectFactory(Thv3PairingActivity thv3PairingActivity, SharedElementTransition aControl) {
        thv3PairingActivity.notificationBannerComponent = aControl;
    }
}
