/*
 * Sets the open-app service's quick access view model field, getting one instance from the
 * provider each time injectMembers runs; injectHandler lets a component set the field directly
 * without a provider.
 */
package com.galtaren.android.thv3.openapp;

import com.galtaren.android.thv3.quickaccess.Thv3ListenQuickAccessViewModel;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class Thv3OpenAppServiceMembersInjector implements MembersInjector<Thv3OpenAppService> {
  private final Provider<Thv3ListenQuickAccessViewModel> handlerProvider;

  public Thv3OpenAppServiceMembersInjector(Provider<Thv3ListenQuickAccessViewModel> handlerProvider) {
    this.handlerProvider = handlerProvider;
  }

  @Override
  public void injectMembers(Thv3OpenAppService instance) {
    injectHandler(instance, handlerProvider.get());
  }

  public static void injectHandler(Thv3OpenAppService instance,
      Thv3ListenQuickAccessViewModel handler) {
    instance.thv3OpenAppAccessServiceModel = handler;
  }
}
