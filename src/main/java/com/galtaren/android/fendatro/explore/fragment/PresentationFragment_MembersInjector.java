package com.galtaren.android.fendatro.explore.fragment;

import app.ui.dialog.ErrorListener;

import app.watch.tracking.PageVisitTracker;

import presentation.HorizonSpeakerPresentationAdapter;

import dagger.MembersInjector;

/**
 * Each method sets exactly one fragment field, so those fields must be reachable from this
 * package.
 */
public final class PresentationFragment_MembersInjector implements MembersInjector<DrateRoPresentationFragment> {
    /**
     * Assigns the tracker as given; nothing here checks for null.
     */
    public static void injectExploreTracker(DrateRoPresentationFragment instance, PageVisitTracker pageVisitTracker) {
        instance.exploreTracker = pageVisitTracker;
    }

    /**
     * Overwrites any earlier errorRendererComponent on the instance.
     */
    public static void injectErrorRendererComponent(DrateRoPresentationFragment instance, ErrorListener errorListener) {
        instance.errorRendererComponent = errorListener;
    }

    public static void injectDrateRoPresentationAdapter(DrateRoPresentationFragment instance, HorizonSpeakerPresentationAdapter drateRoPresentationAdapter) {
        instance.drateRoPresentationAdapter = drateRoPresentationAdapter;
    }
}
