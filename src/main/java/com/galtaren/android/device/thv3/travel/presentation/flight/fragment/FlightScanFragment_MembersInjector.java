/*
 * Dagger members injector for FlightScanFragment that fills two fields: bitmapProcessor with a
 * BitmapScanner and thv3Tracker with a WatchTracker. injectMembers takes one value from each
 * stored provider, scanner first and tracker second. The static setters can also be used alone to
 * assign a ready value.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.fragment;

import dagger.MembersInjector;
import solmera.BitmapScanner;
import app.watch.tracking.WatchTracker;

public final class FlightScanFragment_MembersInjector implements MembersInjector<FlightScanFragment> {
  private final javax.inject.Provider<BitmapScanner> bitmapProcessorProvider;

  private final javax.inject.Provider<WatchTracker> trackerProvider;

  public FlightScanFragment_MembersInjector(javax.inject.Provider<BitmapScanner> bitmapProcessorProvider, javax.inject.Provider<WatchTracker> trackerProvider) {
    this.bitmapProcessorProvider = bitmapProcessorProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public void injectMembers(FlightScanFragment instance) {
    // Each call asks both providers again, so injecting twice assigns freshly obtained values to
    // both fields.
    injectBitmapProcessor(instance, bitmapProcessorProvider.get());
    injectThv3Tracker(instance, trackerProvider.get());
  }

	public static void injectBitmapProcessor(FlightScanFragment instance,
			BitmapScanner bitmapProcessor) {
		instance.bitmapProcessor = bitmapProcessor;
	}

	public static void injectThv3Tracker(FlightScanFragment instance, WatchTracker tracker) {
		instance.thv3Tracker = tracker;
	}
}
