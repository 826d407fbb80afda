package app.rendarex;

import app.ui.dialog.DialogActions;
import app.ui.dialog.ErrorListener;
import com.galtaren.android.fendatro.pairing.wifi.DrateRoWifiNetworksFragment;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * These static setters assign the fragment's fields from another package, so those fields must be
 * public. A null argument is stored without any check.
 */
public final class WifiNetworksFragmentMembersInjector implements MembersInjector<DrateRoWifiNetworksFragment> {
  private final Provider<DialogActions> viewModelFactoryProvider;
  private final Provider<ErrorListener> speakerRepositoryProvider;

  public WifiNetworksFragmentMembersInjector(Provider<DialogActions> viewModelFactoryProvider,
                                             Provider<ErrorListener> speakerRepositoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.speakerRepositoryProvider = speakerRepositoryProvider;
  }

  @Override
  public void injectMembers(DrateRoWifiNetworksFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSpeakerRepository(instance, speakerRepositoryProvider.get());
  }

  public static void injectViewModelFactory(DrateRoWifiNetworksFragment instance,
                                         DialogActions viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectSpeakerRepository(DrateRoWifiNetworksFragment instance,
                                         ErrorListener speakerRepository) {
    instance.speakerRepository = speakerRepository;
  }
}
