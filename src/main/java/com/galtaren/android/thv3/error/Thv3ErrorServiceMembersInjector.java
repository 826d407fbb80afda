package com.galtaren.android.thv3.error;

import dagger.MembersInjector;

public final class Thv3ErrorServiceMembersInjector implements MembersInjector<Thv3ErrorService> {
  public static void injectHandler(Thv3ErrorService instance, Thv3ErrorViewModel handler) {
    // The handler argument is stored in the service's thv3ErrorServiceModel field.
    instance.thv3ErrorServiceModel = handler;
  }
}
