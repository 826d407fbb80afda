package com.galtaren.android.thv3.wifisharing;

public final class Thv3WifiService_MembersInjector implements rz.a_2<Thv3WifiService> {

    /**
     * Assigns model directly, so that field must stay non-private.
     */
    public static void injectWifiHelper(Thv3WifiService instance, Thv3WifiSharingModel model) {
        instance.model = model;
    }
}
