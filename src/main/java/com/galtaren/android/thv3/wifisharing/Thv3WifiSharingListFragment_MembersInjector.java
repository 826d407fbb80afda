package com.galtaren.android.thv3.wifisharing;

import dagger.MembersInjector;

/**
 * Each method assigns a field directly, so those fields must stay non-private and reachable from
 * this package.
 */
public final class Thv3WifiSharingListFragment_MembersInjector implements MembersInjector<Thv3WifiSharingListFragment> {

    public static void injectDeviceHelper(Thv3WifiSharingListFragment instance, fp.a_2 dialogComponent) {
        instance.dialogComponent = dialogComponent;
    }

    public static void injectViewModelFactory(Thv3WifiSharingListFragment instance, fp.b_2 errorRendererComponent) {
        instance.errorRendererComponent = errorRendererComponent;
    }

    public static void injectLogger(Thv3WifiSharingListFragment instance, sq.k_2 thv3Tracker) {
        instance.thv3Tracker = thv3Tracker;
    }
}
