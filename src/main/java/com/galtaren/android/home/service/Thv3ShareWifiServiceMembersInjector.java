/*
 * Sets the serviceModel field of a Thv3ShareWifiService to a WifiNameSender taken from the
 * provider, calling get() once for each injectMembers call. The static injectServiceModel lets a
 * component assign the field directly, without going through the provider.
 */
package com.galtaren.android.home.service;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class Thv3ShareWifiServiceMembersInjector implements MembersInjector<Thv3ShareWifiService> {
  private final Provider<WifiNameSender> serviceModelProvider;

  public Thv3ShareWifiServiceMembersInjector(Provider<WifiNameSender> serviceModelProvider) {
    this.serviceModelProvider = serviceModelProvider;
  }

  @Override
  public void injectMembers(Thv3ShareWifiService instance) {
    injectServiceModel(instance, serviceModelProvider.get());
  }

  public static void injectServiceModel(Thv3ShareWifiService instance, WifiNameSender serviceModel) {
    instance.serviceModel = serviceModel;
  }
}
