/*
 * Fills five fields of the pairing-found fragment from dagger Providers. injectMembers takes one
 * value from each provider in a fixed order and passes it to a public static setter that assigns
 * one field. The setter names differ from the fields they write: setPairingManager sets
 * deviceScanActivityHelper, setPresenterFactory sets dialogComponent, setNavigator sets
 * errorRendererComponent, setSettingsFactory sets thv3SharedViewModel2Factory and setDeviceSource
 * sets thv3Tracker.
 */
package app.pairing.found;

import app.thv3.shared.Thv3SharedViewModel;
import app.ui.dialog.DialogActions;
import app.ui.dialog.ErrorListener;
import app.watch.tracking.WatchTracker;
import com.galtaren.android.pairing.DeviceScanActivityHelper;
import com.galtaren.android.thv3.pairing.fragment.found.Thv3PairingFoundFragment;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class Thv3PairingFoundFragmentMembersInjector implements MembersInjector<Thv3PairingFoundFragment> {
    /**
     * injectMembers calls get on each provider once per call, and the binding behind a provider
     * decides whether fragments get shared or fresh values.
     */
    private final Provider<DeviceScanActivityHelper> setPairingManagerProvider;
    private final Provider<DialogActions> setPresenterFactoryProvider;
    private final Provider<ErrorListener> setNavigatorProvider;
    private final Provider<Thv3SharedViewModel.ViewModelFactory> setSettingsFactoryProvider;
    private final Provider<WatchTracker> setDeviceSourceProvider;

    public Thv3PairingFoundFragmentMembersInjector(Provider<DeviceScanActivityHelper> setPairingManagerProvider, Provider<DialogActions> setPresenterFactoryProvider, Provider<ErrorListener> setNavigatorProvider, Provider<Thv3SharedViewModel.ViewModelFactory> setSettingsFactoryProvider, Provider<WatchTracker> setDeviceSourceProvider) {
        this.setPairingManagerProvider = setPairingManagerProvider;
        this.setPresenterFactoryProvider = setPresenterFactoryProvider;
        this.setNavigatorProvider = setNavigatorProvider;
        this.setSettingsFactoryProvider = setSettingsFactoryProvider;
        this.setDeviceSourceProvider = setDeviceSourceProvider;
    }

    @Override
    public void injectMembers(Thv3PairingFoundFragment instance) {
        // Assigns the fields one after another, so an exception from one provider's get leaves
        // that field and the ones after it unset.
        setPairingManager(instance, setPairingManagerProvider.get());
        setPresenterFactory(instance, setPresenterFactoryProvider.get());
        setNavigator(instance, setNavigatorProvider.get());
        setSettingsFactory(instance, setSettingsFactoryProvider.get());
        setDeviceSource(instance, setDeviceSourceProvider.get());
    }

    /**
     * The static setters write directly to the fragment's fields, which therefore must not be
     * private, and they can be called with any value without going through the providers.
     */
    public static void setPairingManager(Thv3PairingFoundFragment thv3PairingFoundFragment, DeviceScanActivityHelper deviceScanActivityHelper) {
        thv3PairingFoundFragment.deviceScanActivityHelper = deviceScanActivityHelper;
    }

    public static void setPresenterFactory(Thv3PairingFoundFragment thv3PairingFoundFragment, DialogActions dialogActions) {
        thv3PairingFoundFragment.dialogComponent = dialogActions;
    }

    public static void setNavigator(Thv3PairingFoundFragment thv3PairingFoundFragment, ErrorListener errorListener) {
        thv3PairingFoundFragment.errorRendererComponent = errorListener;
    }

    public static void setSettingsFactory(Thv3PairingFoundFragment thv3PairingFoundFragment, Thv3SharedViewModel.ViewModelFactory viewModelFactory) {
        thv3PairingFoundFragment.thv3SharedViewModel2Factory = viewModelFactory;
    }

    public static void setDeviceSource(Thv3PairingFoundFragment thv3PairingFoundFragment, WatchTracker watchTracker) {
        thv3PairingFoundFragment.thv3Tracker = watchTracker;
    }
}
