package app.rendarex;

import app.ui.dialog.DialogActions;
import app.ui.dialog.ErrorListener;
import com.galtaren.android.fendatro.pairing.wifi.DrateRoWifiNetworksFragment;
import dagger.MembersInjector;

/**
 * These static setters assign the fragment's fields from another package, so those fields must be
 * public. A null argument is stored without any check.
 */
public final class WifiNetworksFragmentMembersInjector implements MembersInjector<DrateRoWifiNetworksFragment> {

  public static void injectViewModelFactory(DrateRoWifiNetworksFragment instance,
                                         DialogActions viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectSpeakerRepository(DrateRoWifiNetworksFragment instance,
                                         ErrorListener speakerRepository) {
    instance.speakerRepository = speakerRepository;
  }
}
