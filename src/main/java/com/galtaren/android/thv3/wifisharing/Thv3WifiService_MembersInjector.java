package com.galtaren.android.thv3.wifisharing;

import dagger.MembersInjector;

public final class Thv3WifiService_MembersInjector implements MembersInjector<Thv3WifiService> {

    /**
     * Assigns model directly, so that field must stay non-private.
     */
    public static void injectWifiHelper(Thv3WifiService instance, Thv3WifiSharingModel model) {
        instance.model = model;
    }
}
