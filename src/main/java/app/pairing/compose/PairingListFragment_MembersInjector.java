/*
 * Assigns five dependencies to a PairingListFragment. The constructor keeps one Provider per
 * dependency, and injectMembers takes a value from each and passes it to a static setter. The
 * setters write the fragment's fields directly, so they can also be called on their own with a
 * ready value. Several fragment fields are named differently from their providers.
 */
package app.pairing.compose;

import app.ui.dialog.DialogActions;
import app.ui.dialog.ErrorListener;
import app.watch.tracking.SelectionListTracker;
import app.watch.tracking.SpeakerPairingTracker;

import com.galtaren.android.pairing.DeviceScanActivityHelper;
import com.galtaren.android.pairing.fragment.PairingListFragment;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Each method stores its value straight into the field with no null check.
 */
public final class PairingListFragment_MembersInjector implements MembersInjector<PairingListFragment> {
  /**
   * One provider per injected field; each is read once on every injectMembers call.
   */
  private final Provider<DeviceScanActivityHelper> pairingPresenterProvider;
  private final Provider<DialogActions> dialogComponentProvider;
  private final Provider<ErrorListener> errorRendererComponentProvider;
  private final Provider<SpeakerPairingTracker> drateRoTrackerProvider;
  private final Provider<SelectionListTracker> pairingTrackerProvider;

  public PairingListFragment_MembersInjector(Provider<DeviceScanActivityHelper> pairingPresenterProvider,
      Provider<DialogActions> dialogComponentProvider, Provider<ErrorListener> errorRendererComponentProvider,
      Provider<SpeakerPairingTracker> drateRoTrackerProvider, Provider<SelectionListTracker> pairingTrackerProvider) {
    this.pairingPresenterProvider = pairingPresenterProvider;
    this.dialogComponentProvider = dialogComponentProvider;
    this.errorRendererComponentProvider = errorRendererComponentProvider;
    this.drateRoTrackerProvider = drateRoTrackerProvider;
    this.pairingTrackerProvider = pairingTrackerProvider;
  }

  @Override
  public void injectMembers(PairingListFragment instance) {
    // Order of injection is presenter, dialog, error renderer, then the two trackers; whether get
    // returns a shared or a new object depends on each provider.
    injectPairingPresenter(instance, pairingPresenterProvider.get());
    injectDialogComponent(instance, dialogComponentProvider.get());
    injectErrorRendererComponent(instance, errorRendererComponentProvider.get());
    injectDrateRoTracker(instance, drateRoTrackerProvider.get());
    injectPairingTracker(instance, pairingTrackerProvider.get());
  }

  public static void injectPairingPresenter(PairingListFragment instance,
      DeviceScanActivityHelper pairingPresenter) {
    // The fragment field is deviceScanActivityHelper, not pairingPresenter as the parameter is
    // named.
    instance.deviceScanActivityHelper = pairingPresenter;
  }

  public static void injectDialogComponent(PairingListFragment instance, DialogActions dialogComponent) {
    instance.dialogComponent = dialogComponent;
  }

  public static void injectErrorRendererComponent(PairingListFragment instance, ErrorListener errorRendererComponent) {
    instance.errorRendererComponent = errorRendererComponent;
  }

  public static void injectDrateRoTracker(PairingListFragment instance,
      SpeakerPairingTracker drateRoTracker) {
    // Writes the SpeakerPairingTracker, while injectPairingTracker below writes the
    // SelectionListTracker into a separate field.
    instance.drateRoTracker = drateRoTracker;
  }

  public static void injectPairingTracker(PairingListFragment instance,
      SelectionListTracker pairingTracker) {
    instance.pairingTracker = pairingTracker;
  }
}
