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
 * Each method stores its value straight into the field with no null check; method names do not
 * match the fields they set.
 */
public final class PairingListFragment_MembersInjector implements MembersInjector<PairingListFragment> {
  private final Provider<DeviceScanActivityHelper> pairingPresenterProvider;
  private final Provider<DialogActions> analyticsProvider;
  private final Provider<ErrorListener> settingsProvider;
  private final Provider<SpeakerPairingTracker> sessionProvider;
  private final Provider<SelectionListTracker> deviceStoreProvider;

  public PairingListFragment_MembersInjector(Provider<DeviceScanActivityHelper> pairingPresenterProvider,
      Provider<DialogActions> analyticsProvider, Provider<ErrorListener> settingsProvider,
      Provider<SpeakerPairingTracker> sessionProvider, Provider<SelectionListTracker> deviceStoreProvider) {
    this.pairingPresenterProvider = pairingPresenterProvider;
    this.analyticsProvider = analyticsProvider;
    this.settingsProvider = settingsProvider;
    this.sessionProvider = sessionProvider;
    this.deviceStoreProvider = deviceStoreProvider;
  }

  @Override
  public void injectMembers(PairingListFragment instance) {
    injectPairingPresenter(instance, pairingPresenterProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectSettings(instance, settingsProvider.get());
    injectSession(instance, sessionProvider.get());
    injectDeviceStore(instance, deviceStoreProvider.get());
  }

  public static void injectPairingPresenter(PairingListFragment instance,
      DeviceScanActivityHelper pairingPresenter) {
    instance.deviceScanActivityHelper = pairingPresenter;
  }

  /**
   * Sets dialogComponent; injectSettings sets dialogFactory and injectDeviceStore sets
   * pairingTracker.
   */
  public static void injectAnalytics(PairingListFragment instance, DialogActions analytics) {
    instance.dialogComponent = analytics;
  }

  public static void injectSettings(PairingListFragment instance, ErrorListener settings) {
    instance.dialogFactory = settings;
  }

  public static void injectSession(PairingListFragment instance,
      SpeakerPairingTracker drateRoTracker) {
    instance.drateRoTracker = drateRoTracker;
  }

  public static void injectDeviceStore(PairingListFragment instance,
      SelectionListTracker pairingTracker) {
    instance.pairingTracker = pairingTracker;
  }
}
