/*
 * Injects two fields of the networks fragment from providers, a dialog actions object and an error
 * listener. Each provider is queried once per injectMembers call.
 */
package app.rendarex;

import app.ui.dialog.DialogActions;
import app.ui.dialog.ErrorListener;
import com.galtaren.android.fendatro.pairing.wifi.DrateRoWifiNetworksFragment;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class WifiNetworksFragmentMembersInjector implements MembersInjector<DrateRoWifiNetworksFragment> {
  private final Provider<DialogActions> dialogComponentProvider;
  private final Provider<ErrorListener> errorRendererComponentProvider;

  public WifiNetworksFragmentMembersInjector(Provider<DialogActions> dialogComponentProvider,
                                             Provider<ErrorListener> errorRendererComponentProvider) {
    this.dialogComponentProvider = dialogComponentProvider;
    this.errorRendererComponentProvider = errorRendererComponentProvider;
  }

  @Override
  public void injectMembers(DrateRoWifiNetworksFragment instance) {
    // The static setters below can also be called directly, by code that already holds the values
    // and needs no providers.
    injectDialogComponent(instance, dialogComponentProvider.get());
    injectErrorRendererComponent(instance, errorRendererComponentProvider.get());
  }

  public static void injectDialogComponent(DrateRoWifiNetworksFragment instance,
                                         DialogActions dialogComponent) {
    // Writes straight into the field, so the field must be visible from this package.
    instance.dialogComponent = dialogComponent;
  }

  public static void injectErrorRendererComponent(DrateRoWifiNetworksFragment instance,
                                         ErrorListener errorRendererComponent) {
    instance.errorRendererComponent = errorRendererComponent;
  }
}
