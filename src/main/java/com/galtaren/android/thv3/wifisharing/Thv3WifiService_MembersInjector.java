/*
 * Supplies Thv3WifiService with its Thv3WifiSharingModel. injectMembers takes one value from the
 * provider per call and passes it to the static injectWifiHelper, which assigns the service's
 * thv3WifiServiceModel field directly.
 */
package com.galtaren.android.thv3.wifisharing;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class Thv3WifiService_MembersInjector implements MembersInjector<Thv3WifiService> {
  private final Provider<Thv3WifiSharingModel> wifiHelperProvider;

  public Thv3WifiService_MembersInjector(Provider<Thv3WifiSharingModel> wifiHelperProvider) {
    this.wifiHelperProvider = wifiHelperProvider;
  }

  @Override
  public void injectMembers(Thv3WifiService instance) {
    injectWifiHelper(instance, wifiHelperProvider.get());
  }


    public static void injectWifiHelper(Thv3WifiService instance, Thv3WifiSharingModel model) {
        instance.thv3WifiServiceModel = model;
    }
}
