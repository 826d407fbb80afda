package com.galtaren.android.thv3.pairing.service;

import dratero.P15SpeakerConnectViaBleUseCase;

import com.galtaren.android.arch.domain.usecase.IDispatchersProvider;

import app.mydevices.GetMyDevicesUseCase;

import thv3.usecase.PairWithServicesUseCase;

import epv3.usecase.Epv3ReconnectDeviceUseCase;

import thv3.usecase2.Thv3ListenConnectionStatusUseCase;

import dagger.MembersInjector;

/**
 * One static setter per injected field of PairingCompanionDeviceService, each writing the field
 * directly, so those fields must be visible in this package.
 */
public final class PairingServiceMembersInjector implements MembersInjector<PairingCompanionDeviceService>{
    /**
     * Each setter stores exactly the value it is given, with no null check, so a null argument is
     * kept as null.
     */
    public static void injectDispatchers(PairingCompanionDeviceService pairingCompanionDeviceService, IDispatchersProvider aControl) {
        pairingCompanionDeviceService.dispatchersProvider = aControl;
    }

    public static void injectStore(PairingCompanionDeviceService pairingCompanionDeviceService, Epv3ReconnectDeviceUseCase aControl) {
        pairingCompanionDeviceService.store = aControl;
    }

    public static void injectRepository(PairingCompanionDeviceService pairingCompanionDeviceService, P15SpeakerConnectViaBleUseCase aControl) {
        pairingCompanionDeviceService.repository = aControl;
    }

    public static void injectSettings(PairingCompanionDeviceService pairingCompanionDeviceService, GetMyDevicesUseCase aControl) {
        pairingCompanionDeviceService.settings = aControl;
    }

    public static void injectTracker(PairingCompanionDeviceService pairingCompanionDeviceService, Thv3ListenConnectionStatusUseCase aControl) {
        pairingCompanionDeviceService.tracker = aControl;
    }

    public static void injectGateway(PairingCompanionDeviceService pairingCompanionDeviceService, PairWithServicesUseCase aControl) {
        pairingCompanionDeviceService.gateway = aControl;
    }
}
