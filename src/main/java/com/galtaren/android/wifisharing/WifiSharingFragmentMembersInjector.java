package com.galtaren.android.wifisharing;

import dagger.MembersInjector;

import app.watch.tracking.SpeakerPairingTracker;
import app.watch.tracking.WatchTracker;

/**
 * Each method assigns one field of WifiPasswordDialogFragment directly, so those fields cannot be
 * private.
 */
public final class WifiSharingFragmentMembersInjector implements MembersInjector<WifiPasswordDialogFragment> {
  public static void injectSpeakerTracker(WifiPasswordDialogFragment i, SpeakerPairingTracker speakerTracker) {
    i.speakerTracker = speakerTracker;
  }

  public static void injectWatchTracker(WifiPasswordDialogFragment i, WatchTracker watchTracker) {
    i.watchTracker = watchTracker;
  }
}
