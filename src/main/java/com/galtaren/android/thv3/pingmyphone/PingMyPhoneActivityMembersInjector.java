package com.galtaren.android.thv3.pingmyphone;

import dagger.MembersInjector;

/**
 * Writes the field directly, so it must stay visible within this package.
 */
public final class PingMyPhoneActivityMembersInjector implements MembersInjector<Thv3PingMyPhoneActivity>{
    public static void injectDependency(Thv3PingMyPhoneActivity thv3PingMyPhoneActivity, Thv3PingMyPhoneServiceModel aControl) {
        thv3PingMyPhoneActivity.thv3PingMyPhoneServiceModel = aControl;
    }
}
