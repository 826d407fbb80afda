/*
 * Injects an ErrorListener into the errorRendererComponent field of an AddMethodFragment, asking
 * the Dagger provider for a value on each injectMembers call.
 */
package com.galtaren.android.device.thv3.travel.presentation.fragment;

import app.ui.dialog.ErrorListener;
import dagger.MembersInjector;

public final class AddMethodFragmentMembersInjector implements MembersInjector<AddMethodFragment> {
  private final javax.inject.Provider<ErrorListener> errorRendererComponentProvider;

  public AddMethodFragmentMembersInjector(javax.inject.Provider<ErrorListener> errorRendererComponentProvider) {
    this.errorRendererComponentProvider = errorRendererComponentProvider;
  }

  @Override
  public void injectMembers(AddMethodFragment instance) {
    injectErrorRendererComponent(instance, errorRendererComponentProvider.get());
  }

  /**
   * Being public and static, this method can set the field without an injector instance. It
   * assigns the value as given, with no null check.
   */
  public static void injectErrorRendererComponent(AddMethodFragment instance,
      ErrorListener errorRendererComponent) {
    instance.errorRendererComponent = errorRendererComponent;
  }
}
