package com.galtaren.android.feature.faq.presentation.section;

import analytics.Epv3Tracker;
import app.watch.tracking.HkmsScreenTracker;
import app.watch.tracking.SpeakerPairingTracker;
import app.watch.tracking.WatchTracker;
import dagger.MembersInjector;

/**
 * Assigns each injected field directly. The fragment's fields must therefore stay accessible from
 * this package.
 */
public final class FaqSectionFragmentMembersInjector implements MembersInjector<FaqSectionFragment> {
  public static void injectEpv3Tracker(FaqSectionFragment instance, Epv3Tracker epv3Tracker) {
    instance.epv3Tracker = epv3Tracker;
  }

  public static void injectAdapter(FaqSectionFragment instance, FaqSectionAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectSpeakerPairingTracker(FaqSectionFragment instance, SpeakerPairingTracker speakerPairingTracker) {
    instance.speakerPairingTracker = speakerPairingTracker;
  }

  public static void injectHkmsScreenTracker(FaqSectionFragment instance, HkmsScreenTracker hkmsScreenTracker) {
    instance.hkmsScreenTracker = hkmsScreenTracker;
  }

  public static void injectWatchTracker(FaqSectionFragment instance, WatchTracker watchTracker) {
    instance.watchTracker = watchTracker;
  }
}
