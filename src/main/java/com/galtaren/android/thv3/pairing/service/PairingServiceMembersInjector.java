/*
 * Fills six fields of a PairingCompanionDeviceService from six providers passed to the
 * constructor. injectMembers calls get() once on each provider and passes the result to a matching
 * static setter, in the order settings, tracker, gateway, store, repository, dispatchers. Each
 * setter is public and static, so the fields can also be set one at a time.
 */
package com.galtaren.android.thv3.pairing.service;

import dratero.P15SpeakerConnectViaBleUseCase;

import com.galtaren.android.arch.domain.usecase.IDispatchersProvider;

import app.mydevices.GetMyDevicesUseCase;

import thv3.usecase.PairWithServicesUseCase;

import epv3.usecase.Epv3ReconnectDeviceUseCase;

import thv3.usecase2.Thv3ListenConnectionStatusUseCase;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PairingServiceMembersInjector implements MembersInjector<PairingCompanionDeviceService>{
    /**
     * Provider names do not match the fields they feed: settings goes to
     * retrieveSavedDevicesUseCase, tracker to thv3ListenConnectionStatusUseCase, gateway to
     * thv3PairingSetSourcesUseCase, store to epv3ReconnectDeviceUseCase, repository to
     * drateRoConnect, and dispatchers to dispatcher.
     */
    private final Provider<GetMyDevicesUseCase> settingsProvider;
    private final Provider<Thv3ListenConnectionStatusUseCase> trackerProvider;
    private final Provider<PairWithServicesUseCase> gatewayProvider;
    private final Provider<Epv3ReconnectDeviceUseCase> storeProvider;
    private final Provider<P15SpeakerConnectViaBleUseCase> repositoryProvider;
    private final Provider<IDispatchersProvider> dispatchersProvider;

    public PairingServiceMembersInjector(Provider<GetMyDevicesUseCase> settingsProvider,
            Provider<Thv3ListenConnectionStatusUseCase> trackerProvider, Provider<PairWithServicesUseCase> gatewayProvider,
            Provider<Epv3ReconnectDeviceUseCase> storeProvider, Provider<P15SpeakerConnectViaBleUseCase> repositoryProvider,
            Provider<IDispatchersProvider> dispatchersProvider) {
        this.settingsProvider = settingsProvider;
        this.trackerProvider = trackerProvider;
        this.gatewayProvider = gatewayProvider;
        this.storeProvider = storeProvider;
        this.repositoryProvider = repositoryProvider;
        this.dispatchersProvider = dispatchersProvider;
    }

    @Override
    public void injectMembers(PairingCompanionDeviceService instance) {
        // Each get() result is assigned without a null check, so whatever the provider returns,
        // null included, ends up in the field.
        injectSettings(instance, settingsProvider.get());
        injectTracker(instance, trackerProvider.get());
        injectGateway(instance, gatewayProvider.get());
        injectStore(instance, storeProvider.get());
        injectRepository(instance, repositoryProvider.get());
        injectDispatchers(instance, dispatchersProvider.get());
    }

    /**
     * Writes the IDispatchersProvider into the service's dispatcher field, replacing any earlier
     * value.
     */
    public static void injectDispatchers(PairingCompanionDeviceService pairingCompanionDeviceService, IDispatchersProvider aControl) {
        pairingCompanionDeviceService.dispatcher = aControl;
    }

    public static void injectStore(PairingCompanionDeviceService pairingCompanionDeviceService, Epv3ReconnectDeviceUseCase aControl) {
        pairingCompanionDeviceService.epv3ReconnectDeviceUseCase = aControl;
    }

    public static void injectRepository(PairingCompanionDeviceService pairingCompanionDeviceService, P15SpeakerConnectViaBleUseCase aControl) {
        // Stores the P15SpeakerConnectViaBleUseCase in the drateRoConnect field.
        pairingCompanionDeviceService.drateRoConnect = aControl;
    }

    /**
     * The GetMyDevicesUseCase is stored as retrieveSavedDevicesUseCase.
     */
    public static void injectSettings(PairingCompanionDeviceService pairingCompanionDeviceService, GetMyDevicesUseCase aControl) {
        pairingCompanionDeviceService.retrieveSavedDevicesUseCase = aControl;
    }

    public static void injectTracker(PairingCompanionDeviceService pairingCompanionDeviceService, Thv3ListenConnectionStatusUseCase aControl) {
        pairingCompanionDeviceService.thv3ListenConnectionStatusUseCase = aControl;
    }

    public static void injectGateway(PairingCompanionDeviceService pairingCompanionDeviceService, PairWithServicesUseCase aControl) {
        // A PairWithServicesUseCase lands in thv3PairingSetSourcesUseCase, even though the names
        // differ.
        pairingCompanionDeviceService.thv3PairingSetSourcesUseCase = aControl;
    }
}
