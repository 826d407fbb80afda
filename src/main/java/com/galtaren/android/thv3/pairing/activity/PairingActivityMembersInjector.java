/*
 * Fills a Thv3PairingActivity's notificationBannerComponent field with a SharedElementTransition.
 * injectMembers asks the stored provider for one value per call and passes it to the static
 * setter.
 */
package com.galtaren.android.thv3.pairing.activity;

import app.ui.dialog.SharedElementTransition;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PairingActivityMembersInjector implements MembersInjector<Thv3PairingActivity>{
  private final Provider<SharedElementTransition> factoryProvider;

  public PairingActivityMembersInjector(Provider<SharedElementTransition> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public void injectMembers(Thv3PairingActivity instance) {
    injectFactory(instance, factoryProvider.get());
  }

    /**
     * Being public and static, it can assign the field without an injector instance.
     */
    public static void injectFactory(Thv3PairingActivity thv3PairingActivity, SharedElementTransition aControl) {
        thv3PairingActivity.notificationBannerComponent = aControl;
    }
}
