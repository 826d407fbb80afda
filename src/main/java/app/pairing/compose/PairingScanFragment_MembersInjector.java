/*
 * Injects one dependency into a PairingScanFragment. injectMembers takes a
 * DeviceScanActivityHelper from the stored provider, and the static setter writes it into the
 * fragment's deviceScanActivityHelper field.
 */
package app.pairing.compose;

import com.galtaren.android.pairing.DeviceScanActivityHelper;
import com.galtaren.android.pairing.fragment.PairingScanFragment;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class PairingScanFragment_MembersInjector implements MembersInjector<PairingScanFragment> {
  private final Provider<DeviceScanActivityHelper> pairingPresenterProvider;

  public PairingScanFragment_MembersInjector(Provider<DeviceScanActivityHelper> pairingPresenterProvider) {
    this.pairingPresenterProvider = pairingPresenterProvider;
  }

  @Override
  public void injectMembers(PairingScanFragment instance) {
    // Reads the provider again on each injection.
    injectPairingPresenter(instance, pairingPresenterProvider.get());
  }

  public static void injectPairingPresenter(PairingScanFragment instance,
      DeviceScanActivityHelper pairingPresenter) {
    instance.deviceScanActivityHelper = pairingPresenter;
  }
}
