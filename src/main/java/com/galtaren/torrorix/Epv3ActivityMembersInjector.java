/*
 * Sets the shared view model factory field on an Epv3Activity. injectMembers takes one factory
 * from the provider and passes it to the static setter, which can also be called directly with a
 * factory already in hand.
 */
package com.galtaren.torrorix;

import torrorix.shared.Epv3SharedViewModel2;
import dagger.MembersInjector;

public final class Epv3ActivityMembersInjector implements MembersInjector<Epv3Activity> {
  private final javax.inject.Provider<Epv3SharedViewModel2.Factory> epv3SharedViewModel2FactoryProvider;

  public Epv3ActivityMembersInjector(
      javax.inject.Provider<Epv3SharedViewModel2.Factory> epv3SharedViewModel2FactoryProvider) {
    this.epv3SharedViewModel2FactoryProvider = epv3SharedViewModel2FactoryProvider;
  }

  @Override
  public void injectMembers(Epv3Activity instance) {
    // The provider is queried on every injectMembers call, not once at construction.
    injectEpv3SharedViewModel2Factory(instance, epv3SharedViewModel2FactoryProvider.get());
  }

  public static void injectEpv3SharedViewModel2Factory(Epv3Activity instance,
      Epv3SharedViewModel2.Factory epv3SharedViewModel2Factory) {
    instance.epv3SharedViewModel2Factory = epv3SharedViewModel2Factory;
  }
}
