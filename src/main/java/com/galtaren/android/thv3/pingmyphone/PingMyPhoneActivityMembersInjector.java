package com.galtaren.android.thv3.pingmyphone;

import rz.a_2;

/**
 * Writes the field directly, so it must stay visible within this package.
 */
public final class PingMyPhoneActivityMembersInjector implements a_2<Thv3PingMyPhoneActivity>{
    public static void injectDependency(Thv3PingMyPhoneActivity thv3PingMyPhoneActivity, Thv3PingMyPhoneServiceModel aControl) {
        thv3PingMyPhoneActivity.thv3PingMyPhoneServiceModel = aControl;
    }
}
