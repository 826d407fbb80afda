/*
 * Assigns the two trackers to a WifiPasswordDialogFragment. injectMembers takes one object from
 * each provider, the speaker tracker first and the watch tracker second. It passes them to the
 * static setters, which assign the fields drateRoTracker and thv3Tracker directly.
 */
package com.galtaren.android.wifisharing;

import dagger.MembersInjector;

import app.watch.tracking.SpeakerPairingTracker;
import app.watch.tracking.WatchTracker;

public final class WifiSharingFragmentMembersInjector implements MembersInjector<WifiPasswordDialogFragment> {
  private final javax.inject.Provider<SpeakerPairingTracker> speakerTrackerProvider;

  private final javax.inject.Provider<WatchTracker> watchTrackerProvider;

  public WifiSharingFragmentMembersInjector(javax.inject.Provider<SpeakerPairingTracker> speakerTrackerProvider, javax.inject.Provider<WatchTracker> watchTrackerProvider) {
    this.speakerTrackerProvider = speakerTrackerProvider;
    this.watchTrackerProvider = watchTrackerProvider;
  }

  @Override
  public void injectMembers(WifiPasswordDialogFragment instance) {
    // Each provider is called once per injection; whether that yields a shared tracker or a new
    // one depends on the provider.
    injectSpeakerTracker(instance, speakerTrackerProvider.get());
    injectWatchTracker(instance, watchTrackerProvider.get());
  }

  public static void injectSpeakerTracker(WifiPasswordDialogFragment i, SpeakerPairingTracker speakerTracker) {
    i.drateRoTracker = speakerTracker;
  }

  public static void injectWatchTracker(WifiPasswordDialogFragment i, WatchTracker watchTracker) {
    i.thv3Tracker = watchTracker;
  }
}
