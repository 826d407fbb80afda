package com.galtaren.data.thv3.health.receiver;

import javax.inject.Provider;

import dagger.MembersInjector;
import health2.StartHealthSyncs;

/**
 * Static setter writes straight into the receiver's field. There is no null check, so a null
 * argument leaves the field null.
 */
public final class HealthAppStartReceiverMembersInjector implements MembersInjector<HealthAppStartBroadcastReceiver> {
    private final Provider<StartHealthSyncs> useCaseProvider;

    public HealthAppStartReceiverMembersInjector(Provider<StartHealthSyncs> useCaseProvider) {
        this.useCaseProvider = useCaseProvider;
    }

    @Override
    public void injectMembers(HealthAppStartBroadcastReceiver instance) {
        injectThv3HealthOnAppStart(instance, useCaseProvider.get());
    }

    public static void injectThv3HealthOnAppStart(HealthAppStartBroadcastReceiver instance, StartHealthSyncs useCase) {
        instance.thv3HealthOnAppStart = useCase;
    }
}
