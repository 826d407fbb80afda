package com.galtaren.android.device.thv3.travel.presentation.flight.fragment.search;

import app.watch.tracking.WatchTracker;
import dagger.MembersInjector;

/**
 * Assigns the tracker straight into the fragment's field, so thv3Tracker must stay visible to this
 * package.
 */
public final class DepartureAirportSearchFragmentMembersInjector implements MembersInjector<FlightDepartureAirportSearchFragment> {

    public static void injectThv3Tracker(FlightDepartureAirportSearchFragment instance, WatchTracker thv3Tracker) {
        instance.thv3Tracker = thv3Tracker;
    }
}
