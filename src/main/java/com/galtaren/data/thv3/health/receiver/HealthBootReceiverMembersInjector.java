package com.galtaren.data.thv3.health.receiver;

import dagger.MembersInjector;
import health2.RestartHealthSyncs;

/**
 * Static setter writes straight into the receiver's field. There is no null check, so a null
 * argument leaves the field null.
 */
public final class HealthBootReceiverMembersInjector implements MembersInjector<HealthBootBroadcastReceiver> {

    public static void injectThv3HealthOnPhoneBoot(HealthBootBroadcastReceiver instance, RestartHealthSyncs useCase) {
        instance.thv3HealthOnPhoneBoot = useCase;
    }
}
