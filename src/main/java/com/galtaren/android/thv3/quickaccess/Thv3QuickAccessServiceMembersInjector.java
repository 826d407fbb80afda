package com.galtaren.android.thv3.quickaccess;

import com.galtaren.android.arch.domain.usecase.IDispatchersProvider;

import dagger.MembersInjector;

/**
 * Static setters that write the service's injected fields directly, so those fields must be
 * visible from this package.
 */
public final class Thv3QuickAccessServiceMembersInjector implements MembersInjector<Thv3QuickAccessService> {
    public static void injectDispatchersProvider(Thv3QuickAccessService service, IDispatchersProvider dispatchersProvider) {
        service.dispatchersProvider = dispatchersProvider;
    }

    public static void injectHelper(Thv3QuickAccessService service, Thv3QuickAccessServiceModel serviceModel) {
        service.serviceModel = serviceModel;
    }
}
