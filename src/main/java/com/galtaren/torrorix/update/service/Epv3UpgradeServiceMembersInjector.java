/*
 * Sets the upgrade service's two fields from dagger Providers. injectMembers takes the shared
 * singleton first and the service model second. injectHandler assigns epv3SharedSingleton and
 * injectManager assigns serviceModel, despite their names.
 */
package com.galtaren.torrorix.update.service;

import torrorix.shared.Epv3SharedSingleton;
import dagger.MembersInjector;

public final class Epv3UpgradeServiceMembersInjector implements MembersInjector<Epv3UpgradeService> {
    private final javax.inject.Provider<Epv3SharedSingleton> epv3SharedSingletonProvider;
    private final javax.inject.Provider<Epv3UpgradeServiceModel> epv3UpgradeServiceModelProvider;

    public Epv3UpgradeServiceMembersInjector(javax.inject.Provider<Epv3SharedSingleton> epv3SharedSingletonProvider,
        javax.inject.Provider<Epv3UpgradeServiceModel> epv3UpgradeServiceModelProvider) {
        this.epv3SharedSingletonProvider = epv3SharedSingletonProvider;
        this.epv3UpgradeServiceModelProvider = epv3UpgradeServiceModelProvider;
    }

    @Override
    public void injectMembers(Epv3UpgradeService instance) {
        // If the first provider throws, serviceModel is never assigned.
        injectHandler(instance, epv3SharedSingletonProvider.get());
        injectManager(instance, epv3UpgradeServiceModelProvider.get());
    }

    /**
     * Writes the field directly, so the field must not be private, and callers can set any value
     * without a provider.
     */
    public static void injectHandler(Epv3UpgradeService epv3UpgradeService, Epv3SharedSingleton epv3SharedSingleton) {
        epv3UpgradeService.epv3SharedSingleton = epv3SharedSingleton;
    }

    public static void injectManager(Epv3UpgradeService epv3UpgradeService, Epv3UpgradeServiceModel epv3UpgradeServiceModel) {
        epv3UpgradeService.serviceModel = epv3UpgradeServiceModel;
    }
}
