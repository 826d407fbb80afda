package app.pairing.compose;

import com.galtaren.android.pairing.DeviceScanActivityHelper;
import com.galtaren.android.pairing.fragment.PairingScanFragment;
import dagger.MembersInjector;

/**
 * Only deviceScanActivityHelper is set, stored exactly as passed with no null check.
 */
public final class PairingScanFragment_MembersInjector implements MembersInjector<PairingScanFragment> {
  public static void injectPairingPresenter(PairingScanFragment instance,
      DeviceScanActivityHelper pairingPresenter) {
    instance.deviceScanActivityHelper = pairingPresenter;
  }
}
