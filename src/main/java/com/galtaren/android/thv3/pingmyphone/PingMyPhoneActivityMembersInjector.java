/*
 * Sets the thv3PingMyPhoneServiceModel field of a Thv3PingMyPhoneActivity from a provider.
 * injectMembers fetches one Thv3PingMyPhoneServiceModel per call and hands it to the static
 * setter.
 */
package com.galtaren.android.thv3.pingmyphone;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PingMyPhoneActivityMembersInjector implements MembersInjector<Thv3PingMyPhoneActivity>{
  private final Provider<Thv3PingMyPhoneServiceModel> dependencyProvider;

  public PingMyPhoneActivityMembersInjector(Provider<Thv3PingMyPhoneServiceModel> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public void injectMembers(Thv3PingMyPhoneActivity instance) {
    injectDependency(instance, dependencyProvider.get());
  }

    /**
     * Being public and static, it can assign the field without an injector instance.
     */
    public static void injectDependency(Thv3PingMyPhoneActivity thv3PingMyPhoneActivity, Thv3PingMyPhoneServiceModel aControl) {
        thv3PingMyPhoneActivity.thv3PingMyPhoneServiceModel = aControl;
    }
}
