package com.galtaren.android.device.thv3.travel.presentation.flight.fragment;

import dagger.MembersInjector;
import solmera.BitmapScanner;
import app.watch.tracking.WatchTracker;

public final class FlightScanFragment_MembersInjector implements MembersInjector<FlightScanFragment> {
	/**
	 * Stores the scanner in the bitmapProcessor field.
	 */
	public static void injectTrackingDependency(FlightScanFragment instance,
			BitmapScanner bitmapProcessor) {
		instance.bitmapProcessor = bitmapProcessor;
	}

	/**
	 * Stores the tracker in the tracker field.
	 */
	public static void injectFlightDependency(FlightScanFragment instance, WatchTracker tracker) {
		instance.tracker = tracker;
	}
}
