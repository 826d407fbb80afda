package com.galtaren.data.thv3.health.receiver;

import javax.inject.Provider;

import dagger.MembersInjector;
import health2.RestartHealthSyncs;

/**
 * Static setter writes straight into the receiver's field. There is no null check, so a null
 * argument leaves the field null.
 */
public final class HealthBootReceiverMembersInjector implements MembersInjector<HealthBootBroadcastReceiver> {
    private final Provider<RestartHealthSyncs> useCaseProvider;

    public HealthBootReceiverMembersInjector(Provider<RestartHealthSyncs> useCaseProvider) {
        this.useCaseProvider = useCaseProvider;
    }

    @Override
    public void injectMembers(HealthBootBroadcastReceiver instance) {
        injectThv3HealthOnPhoneBoot(instance, useCaseProvider.get());
    }

    public static void injectThv3HealthOnPhoneBoot(HealthBootBroadcastReceiver instance, RestartHealthSyncs useCase) {
        instance.thv3HealthOnPhoneBoot = useCase;
    }
}
