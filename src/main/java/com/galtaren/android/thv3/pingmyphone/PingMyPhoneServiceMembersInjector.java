package com.galtaren.android.thv3.pingmyphone;

import dagger.MembersInjector;

/**
 * The service and the activity each get a Thv3PingMyPhoneServiceModel through their own injector.
 */
public final class PingMyPhoneServiceMembersInjector implements MembersInjector<Thv3PingMyPhoneService>{
    public static void injectHelper(Thv3PingMyPhoneService thv3PingMyPhoneService, Thv3PingMyPhoneServiceModel aControl) {
        thv3PingMyPhoneService.thv3PingMyPhoneServiceModel = aControl;
    }

    public static void injectConfig(Thv3PingMyPhoneService thv3PingMyPhoneService, Thv3PingMyPhoneSoundPlayer aControl) {
        thv3PingMyPhoneService.thv3PingMyPhoneSoundPlayer = aControl;
    }
}
