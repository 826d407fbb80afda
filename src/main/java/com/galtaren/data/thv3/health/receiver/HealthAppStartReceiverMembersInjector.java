package com.galtaren.data.thv3.health.receiver;

import dagger.MembersInjector;
import health2.StartHealthSyncs;

/**
 * Static setter writes straight into the receiver's field. There is no null check, so a null
 * argument leaves the field null.
 */
public final class HealthAppStartReceiverMembersInjector implements MembersInjector<HealthAppStartBroadcastReceiver> {

    public static void injectThv3HealthOnAppStart(HealthAppStartBroadcastReceiver instance, StartHealthSyncs useCase) {
        instance.thv3HealthOnAppStart = useCase;
    }
}
