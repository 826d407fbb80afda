/*
 * Fills the three injectable fields of DrateRoPresentationFragment from providers. injectMembers
 * takes one value from each provider per call and hands it to a static setter, which writes the
 * fragment's field directly. The static setters can also be called on their own with values
 * obtained elsewhere.
 */
package com.galtaren.android.fendatro.explore.fragment;

import app.ui.dialog.ErrorListener;

import app.watch.tracking.PageVisitTracker;

import app.fendatro.adapter.DrateRoPresentationAdapter;

import dagger.MembersInjector;

public final class PresentationFragment_MembersInjector implements MembersInjector<DrateRoPresentationFragment> {
    private final javax.inject.Provider<PageVisitTracker> exploreTrackerProvider;
    private final javax.inject.Provider<ErrorListener> errorListenerProvider;
    private final javax.inject.Provider<DrateRoPresentationAdapter> adapterProvider;

    public PresentationFragment_MembersInjector(javax.inject.Provider<PageVisitTracker> exploreTrackerProvider,
            javax.inject.Provider<ErrorListener> errorListenerProvider, javax.inject.Provider<DrateRoPresentationAdapter> adapterProvider) {
        this.exploreTrackerProvider = exploreTrackerProvider;
        this.errorListenerProvider = errorListenerProvider;
        this.adapterProvider = adapterProvider;
    }

    /**
     * Fields are set in the order tracker, error listener, adapter, so if a provider throws, the
     * fields after it stay unset. Whether each get() returns a new or a shared object depends on
     * how that type is bound.
     */
    @Override
    public void injectMembers(DrateRoPresentationFragment instance) {
        injectExploreTracker(instance, exploreTrackerProvider.get());
        injectErrorRendererComponent(instance, errorListenerProvider.get());
        injectDrateRoPresentationAdapter(instance, adapterProvider.get());
    }

    public static void injectExploreTracker(DrateRoPresentationFragment instance, PageVisitTracker pageVisitTracker) {
        instance.exploreTracker = pageVisitTracker;
    }

    public static void injectErrorRendererComponent(DrateRoPresentationFragment instance, ErrorListener errorListener) {
        instance.errorRendererComponent = errorListener;
    }

    public static void injectDrateRoPresentationAdapter(DrateRoPresentationFragment instance, DrateRoPresentationAdapter drateRoPresentationAdapter) {
        instance.drateRoPresentationAdapter = drateRoPresentationAdapter;
    }
}
