/*
 * Fills two fields of a Thv3SecurityFragment: injectMembers takes an ErrorListener and a
 * WatchTracker from their providers at call time and passes each to a static setter.
 */
package com.galtaren.android.thv3.security;

import app.ui.dialog.ErrorListener;

import dagger.MembersInjector;

import app.watch.tracking.WatchTracker;

public final class Thv3SecurityFragmentMembersInjector implements MembersInjector<Thv3SecurityFragment> {
    private final javax.inject.Provider<ErrorListener> errorListenerProvider;

    private final javax.inject.Provider<WatchTracker> trackerProvider;

    public Thv3SecurityFragmentMembersInjector(javax.inject.Provider<ErrorListener> errorListenerProvider,
        javax.inject.Provider<WatchTracker> trackerProvider) {
        this.errorListenerProvider = errorListenerProvider;
        this.trackerProvider = trackerProvider;
    }

    @Override
    public void injectMembers(Thv3SecurityFragment instance) {
        injectFragmentHelper(instance, errorListenerProvider.get());
        injectFragmentDelegate(instance, trackerProvider.get());
    }

    public static void injectFragmentHelper(Thv3SecurityFragment fragment, ErrorListener errorListener) {
        // The ErrorListener is stored in the fragment's deviceInfoHelper field, which must be
        // visible from this package.
        fragment.deviceInfoHelper = errorListener;
    }

    public static void injectFragmentDelegate(Thv3SecurityFragment fragment, WatchTracker tracker) {
        // The tracker goes into thv3Tracker, set after deviceInfoHelper when called from
        // injectMembers.
        fragment.thv3Tracker = tracker;
    }
}
