/*
 * Supplies an Epv3SettingsViewModel to a Dagger graph in two separate ways. The instance method
 * get passes back whatever the provider given at construction returns, so scoping and reuse depend
 * on that provider. The static createViewModel builds a new view model directly from thirteen
 * dependencies and is not called by get. Neither path checks its inputs for null.
 */
package epv3.settings;

import androidx.lifecycle.SavedStateHandle;

import app.autooff.timer.AutoOffViewInfoMapper;
import app.mydevices.GetMyDevicesUseCase;

import com.galtaren.android.arch.domain.usecase.IDispatchersProvider;
import com.galtaren.torrorix.settings.Epv3SettingsViewModel;

import epv3.usecase.DisconnectAndForgetDeviceUseCase;
import epv3.usecase.Epv3DisconnectAndResetDeviceUseCase;
import epv3.usecase.Epv3GetAutoOffTimerMinutesUseCase;
import epv3.usecase.Epv3GetAutomaticSwitchStatusUseCase;
import epv3.usecase.Epv3GetDeviceNameUseCase;
import epv3.usecase.Epv3GetIsInEarDetectionEnabledUseCase;
import epv3.usecase.Epv3GetLatestFirmwareUseCase;
import epv3.usecase.SetAutomaticSwitchUseCase;
import epv3.usecase.SetInEarDetectionUseCase;
import dagger.internal.Factory;

/**
 * Creates an {@link Epv3SettingsViewModel} from its constructor dependencies.
 */
public final class Epv3SettingsViewModelFactory implements Factory<Epv3SettingsViewModel> {
    /**
     * Source of every instance returned by get; it is stored unchecked, so a null provider only
     * fails when get is first called.
     */
    private final javax.inject.Provider<Epv3SettingsViewModel> viewModelProvider;

    /** Takes the component's provider, which builds the view model through createViewModel. */
    public Epv3SettingsViewModelFactory(javax.inject.Provider<Epv3SettingsViewModel> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public Epv3SettingsViewModel get() {
        // Each call asks the provider again, so whether a fresh or a shared view model comes back
        // is decided by the provider, not here.
        return viewModelProvider.get();
    }

    /**
     * Static, so callers can build the view model without a factory instance; every call
     * constructs a new object.
     */
    public static Epv3SettingsViewModel createViewModel(SavedStateHandle state,
        Epv3GetIsInEarDetectionEnabledUseCase getInEarDetectionEnabled, SetInEarDetectionUseCase setInEarDetection,
        Epv3GetAutomaticSwitchStatusUseCase getAutomaticSwitchStatus, SetAutomaticSwitchUseCase setAutomaticSwitch,
        Epv3GetAutoOffTimerMinutesUseCase getAutoOffTimerMinutes, AutoOffViewInfoMapper autoOffViewInfoMapper,
        DisconnectAndForgetDeviceUseCase disconnectAndForgetDevice, Epv3DisconnectAndResetDeviceUseCase disconnectAndResetDevice,
        Epv3GetLatestFirmwareUseCase getLatestFirmware, Epv3GetDeviceNameUseCase getCurrentFirmwareVersion,
        GetMyDevicesUseCase getMyDevices, IDispatchersProvider dispatchersProvider) {
        // The arguments are forwarded positionally and unchanged, in the order they are declared
        // above.
        return new Epv3SettingsViewModel(state, getInEarDetectionEnabled, setInEarDetection, getAutomaticSwitchStatus,
            setAutomaticSwitch, getAutoOffTimerMinutes, autoOffViewInfoMapper, disconnectAndForgetDevice,
            disconnectAndResetDevice, getLatestFirmware, getCurrentFirmwareVersion, getMyDevices, dispatchersProvider);
    }
}
