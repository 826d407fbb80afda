/*
 * Sets the error service's view model field, taking one instance from the provider per
 * injectMembers call; injectHandler lets a component assign the field directly.
 */
package com.galtaren.android.thv3.error;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class Thv3ErrorServiceMembersInjector implements MembersInjector<Thv3ErrorService> {
  private final Provider<Thv3ErrorViewModel> handlerProvider;

  public Thv3ErrorServiceMembersInjector(Provider<Thv3ErrorViewModel> handlerProvider) {
    this.handlerProvider = handlerProvider;
  }

  @Override
  public void injectMembers(Thv3ErrorService instance) {
    injectHandler(instance, handlerProvider.get());
  }

  public static void injectHandler(Thv3ErrorService instance, Thv3ErrorViewModel handler) {
    instance.thv3ErrorServiceModel = handler;
  }
}
