/*
 * Sets the errorRendererComponent field of an UnregisterShareDeviceBottomSheetFragment.
 * injectMembers asks the provider for a value on every call and hands it to the static setter,
 * which writes the field directly. Because the setter is static, a component can also set the
 * field without building this injector.
 */
package com.galtaren.android.thv3.sharedevices;

import javax.inject.Provider;
import dagger.MembersInjector;

public final class UnregisterShareDeviceBottomSheetFragment_MembersInjector implements MembersInjector<UnregisterShareDeviceBottomSheetFragment> {

    /**
     * Assigns without a null check, so a null from the provider is stored as is.
     */
    public static void injectViewModelFactory(UnregisterShareDeviceBottomSheetFragment instance, app.ui.dialog.ErrorListener errorRendererComponent) {
        instance.errorRendererComponent = errorRendererComponent;
    }

  private final Provider<app.ui.dialog.ErrorListener> provider;

  public UnregisterShareDeviceBottomSheetFragment_MembersInjector(Provider<app.ui.dialog.ErrorListener> provider) {
    this.provider = provider;
  }

  @Override
  public void injectMembers(UnregisterShareDeviceBottomSheetFragment instance) {
    injectViewModelFactory(instance, provider.get());
  }
}
