/*
 * Fills the presentation fragment's error listener and its two adapter fields from providers; the
 * static setters let a component assign each field directly.
 */
package com.galtaren.android.thv3.explore;

import app.ui.dialog.ErrorListener;
import dagger.MembersInjector;

/**
 * Sets the injected members of Thv3PresentationFragment.
 */
public final class Thv3PresentationFragmentMembersInjector implements MembersInjector<Thv3PresentationFragment> {
  private final javax.inject.Provider<ErrorListener> factoryProvider;
  private final javax.inject.Provider<ThemePresentationAdapter> adapterProvider;

  public Thv3PresentationFragmentMembersInjector(javax.inject.Provider<ErrorListener> factoryProvider,
      javax.inject.Provider<ThemePresentationAdapter> adapterProvider) {
    this.factoryProvider = factoryProvider;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public void injectMembers(Thv3PresentationFragment instance) {
    // Fields are filled in a fixed order: error listener, then the first adapter, then the second
    // adapter.
    injectFactory(instance, factoryProvider.get());
    // The adapter provider is asked twice, once per adapter field; whether both fields get the
    // same object depends on that provider's scope.
    injectPresenter(instance, adapterProvider.get());
    injectNavigator(instance, adapterProvider.get());
  }

  public static void injectFactory(Thv3PresentationFragment instance, ErrorListener factory) {
    instance.errorRendererComponent = factory;
  }

  public static void injectPresenter(Thv3PresentationFragment instance,
      ThemePresentationAdapter presenter) {
    instance.thv3PresentationAdapterFirstPart = presenter;
  }

  public static void injectNavigator(Thv3PresentationFragment instance,
      ThemePresentationAdapter navigator) {
    instance.thv3PresentationAdapterSecondPart = navigator;
  }
}
