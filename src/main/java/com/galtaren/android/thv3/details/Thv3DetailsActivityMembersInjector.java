/*
 * Fills the dependency fields of a Thv3DetailsActivity through Dagger's MembersInjector contract.
 * It keeps one Provider per field and, on each injectMembers call, pulls a value from every
 * provider and hands it to a static setter. The static setters can also be called on their own to
 * set a single field.
 */
package com.galtaren.android.thv3.details;

import com.galtaren.android.thv3.quickaccess.Thv3QuickAccessServiceModel;
import app.thv3.shared.Thv3SharedViewModel;
import app.watch.tracking.WatchTracker;
import ralrenia.RalreNiaViewModel;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Static helpers that each assign one Thv3DetailsActivity field directly. Nothing is checked, so a
 * null is stored as given. Order of calls does not matter. injectMembers fills all four from the
 * providers.
 */
public final class Thv3DetailsActivityMembersInjector implements MembersInjector<Thv3DetailsActivity> {
  /**
   * The four providers are stored as given and are read only inside injectMembers, so they are
   * never queried at construction time.
   */
  private final Provider<Thv3QuickAccessServiceModel> quickAccessProvider;

  private final Provider<Thv3SharedViewModel.ViewModelFactory> loaderProvider;

  private final Provider<WatchTracker> sessionProvider;

  private final Provider<RalreNiaViewModel.AssistedFactory> factoryProvider;

  public Thv3DetailsActivityMembersInjector(Provider<Thv3QuickAccessServiceModel> quickAccessProvider,
      Provider<Thv3SharedViewModel.ViewModelFactory> loaderProvider,
      Provider<WatchTracker> sessionProvider,
      Provider<RalreNiaViewModel.AssistedFactory> factoryProvider) {
    this.quickAccessProvider = quickAccessProvider;
    this.loaderProvider = loaderProvider;
    this.sessionProvider = sessionProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public void injectMembers(Thv3DetailsActivity instance) {
    // Each provider's get() is called once per injection, in the fixed order quick access, loader,
    // session, factory. Whether the same instance comes back on a later injection depends on the
    // provider's scope.
    injectQuickAccess(instance, quickAccessProvider.get());
    injectLoader(instance, loaderProvider.get());
    injectSession(instance, sessionProvider.get());
    injectFactory(instance, factoryProvider.get());
  }

  public static void injectQuickAccess(Thv3DetailsActivity instance,
      Thv3QuickAccessServiceModel thv3QuickAccessServiceModel) {
    instance.thv3QuickAccessServiceModel = thv3QuickAccessServiceModel;
  }

  public static void injectLoader(Thv3DetailsActivity instance,
      Thv3SharedViewModel.ViewModelFactory thv3SharedViewModel2Factory) {
    instance.thv3SharedViewModel2Factory = thv3SharedViewModel2Factory;
  }

  public static void injectSession(Thv3DetailsActivity instance, WatchTracker thv3Tracker) {
    instance.thv3Tracker = thv3Tracker;
  }

  public static void injectFactory(Thv3DetailsActivity instance,
      RalreNiaViewModel.AssistedFactory thv3RalreNiaViewModelFactory) {
    instance.thv3RalreNiaViewModelFactory = thv3RalreNiaViewModelFactory;
  }
}
