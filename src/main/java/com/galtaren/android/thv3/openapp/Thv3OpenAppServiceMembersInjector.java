package com.galtaren.android.thv3.openapp;

import com.galtaren.android.thv3.quickaccess.Thv3ListenQuickAccessViewModel;
import dagger.MembersInjector;

public final class Thv3OpenAppServiceMembersInjector implements MembersInjector<Thv3OpenAppService> {
  /**
   * The quick-access view model is stored in accessServiceModel.
   */
  public static void injectHandler(Thv3OpenAppService instance,
      Thv3ListenQuickAccessViewModel handler) {
    instance.accessServiceModel = handler;
  }
}
