/*
 * Fills two fields of a Thv3PingMyPhoneService from two providers: the service model goes to
 * thv3PingMyPhoneServiceModel and the sound player to thv3PingMyPhoneSoundPlayer. injectMembers
 * fetches one value from each provider per call, helper before config.
 */
package com.galtaren.android.thv3.pingmyphone;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PingMyPhoneServiceMembersInjector implements MembersInjector<Thv3PingMyPhoneService>{
  /**
   * helperProvider supplies the service model and configProvider supplies the sound player,
   * whatever their names suggest.
   */
  private final Provider<Thv3PingMyPhoneServiceModel> helperProvider;
  private final Provider<Thv3PingMyPhoneSoundPlayer> configProvider;

  public PingMyPhoneServiceMembersInjector(Provider<Thv3PingMyPhoneServiceModel> helperProvider,
      Provider<Thv3PingMyPhoneSoundPlayer> configProvider) {
    this.helperProvider = helperProvider;
    this.configProvider = configProvider;
  }

  @Override
  public void injectMembers(Thv3PingMyPhoneService instance) {
    injectHelper(instance, helperProvider.get());
    injectConfig(instance, configProvider.get());
  }

    public static void injectHelper(Thv3PingMyPhoneService thv3PingMyPhoneService, Thv3PingMyPhoneServiceModel aControl) {
        thv3PingMyPhoneService.thv3PingMyPhoneServiceModel = aControl;
    }

    public static void injectConfig(Thv3PingMyPhoneService thv3PingMyPhoneService, Thv3PingMyPhoneSoundPlayer aControl) {
        thv3PingMyPhoneService.thv3PingMyPhoneSoundPlayer = aControl;
    }
}
