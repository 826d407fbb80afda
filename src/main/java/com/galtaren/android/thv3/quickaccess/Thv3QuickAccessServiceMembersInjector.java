/*
 * Fills two fields of a Thv3QuickAccessService: injectMembers takes an IDispatchersProvider and a
 * Thv3QuickAccessServiceModel from their providers at call time and passes each to a static
 * setter.
 */
package com.galtaren.android.thv3.quickaccess;

import com.galtaren.android.arch.domain.usecase.IDispatchersProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class Thv3QuickAccessServiceMembersInjector implements MembersInjector<Thv3QuickAccessService> {
  private final Provider<IDispatchersProvider> dispatchersProviderProvider;
  private final Provider<Thv3QuickAccessServiceModel> helperProvider;

  public Thv3QuickAccessServiceMembersInjector(Provider<IDispatchersProvider> dispatchersProviderProvider,
      Provider<Thv3QuickAccessServiceModel> helperProvider) {
    this.dispatchersProviderProvider = dispatchersProviderProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public void injectMembers(Thv3QuickAccessService instance) {
    // Each get() runs once per injection, so whether instances are shared depends on how the
    // providers are scoped.
    injectDispatchersProvider(instance, dispatchersProviderProvider.get());
    injectHelper(instance, helperProvider.get());
  }

    public static void injectDispatchersProvider(Thv3QuickAccessService service, IDispatchersProvider dispatchersProvider) {
        service.dispatchersProvider = dispatchersProvider;
    }

    /**
     * Stores the model in the service's thv3QuickAccessServiceModel field, which must be visible
     * from this package.
     */
    public static void injectHelper(Thv3QuickAccessService service, Thv3QuickAccessServiceModel serviceModel) {
        service.thv3QuickAccessServiceModel = serviceModel;
    }
}
