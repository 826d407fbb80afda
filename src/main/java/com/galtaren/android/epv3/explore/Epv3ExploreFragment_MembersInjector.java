/*
 * Fills the fragment's errorRendererComponent field with an ErrorListener taken from the stored
 * provider. injectMembers asks the provider for a value on each call, and the static injectFactory
 * only does the assignment.
 */
package com.galtaren.android.epv3.explore;

import app.ui.dialog.ErrorListener;

import dagger.MembersInjector;

public final class Epv3ExploreFragment_MembersInjector implements MembersInjector<Epv3ExploreFragment> {
  private final javax.inject.Provider<ErrorListener> factoryProvider;

  public Epv3ExploreFragment_MembersInjector(javax.inject.Provider<ErrorListener> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public void injectMembers(Epv3ExploreFragment instance) {
    injectFactory(instance, factoryProvider.get());
  }

  public static void injectFactory(Epv3ExploreFragment instance, ErrorListener factory) {
    instance.errorRendererComponent = factory;
  }
}
