/*
 * Fills a FaqSectionFragment's fields from five providers, four trackers and an adapter. The
 * constructor stores the providers. injectMembers then asks each provider for a value and passes
 * it to the matching static setter, which writes the fragment field directly. Each static setter
 * can also be called alone to set a single field.
 */
package com.galtaren.android.feature.faq.presentation.section;

import javax.inject.Provider;
import analytics.Epv3Tracker;
import app.watch.tracking.HkmsScreenTracker;
import app.watch.tracking.SpeakerPairingTracker;
import app.watch.tracking.WatchTracker;
import dagger.MembersInjector;

public final class FaqSectionFragmentMembersInjector implements MembersInjector<FaqSectionFragment> {
  public static void injectEpv3Tracker(FaqSectionFragment instance, Epv3Tracker epv3Tracker) {
    instance.epv3Tracker = epv3Tracker;
  }

  public static void injectAdapter(FaqSectionFragment instance, FaqSectionAdapter adapter) {
    instance.faqSectionAdapter = adapter;
  }

  public static void injectSpeakerPairingTracker(FaqSectionFragment instance, SpeakerPairingTracker speakerPairingTracker) {
    // The SpeakerPairingTracker goes into the field named drateRoTracker, not a field named after
    // its type.
    instance.drateRoTracker = speakerPairingTracker;
  }

  public static void injectHkmsScreenTracker(FaqSectionFragment instance, HkmsScreenTracker hkmsScreenTracker) {
    // The HkmsScreenTracker goes into dradeFenTracker.
    instance.dradeFenTracker = hkmsScreenTracker;
  }

  public static void injectWatchTracker(FaqSectionFragment instance, WatchTracker watchTracker) {
    // The WatchTracker goes into thv3Tracker.
    instance.thv3Tracker = watchTracker;
  }

  private final Provider<Epv3Tracker> epv3TrackerProvider;
  private final Provider<FaqSectionAdapter> adapterProvider;
  private final Provider<SpeakerPairingTracker> speakerPairingTrackerProvider;
  private final Provider<HkmsScreenTracker> hkmsScreenTrackerProvider;
  private final Provider<WatchTracker> watchTrackerProvider;

  public FaqSectionFragmentMembersInjector(Provider<Epv3Tracker> epv3TrackerProvider, Provider<FaqSectionAdapter> adapterProvider, Provider<SpeakerPairingTracker> speakerPairingTrackerProvider, Provider<HkmsScreenTracker> hkmsScreenTrackerProvider, Provider<WatchTracker> watchTrackerProvider) {
    this.epv3TrackerProvider = epv3TrackerProvider;
    this.adapterProvider = adapterProvider;
    this.speakerPairingTrackerProvider = speakerPairingTrackerProvider;
    this.hkmsScreenTrackerProvider = hkmsScreenTrackerProvider;
    this.watchTrackerProvider = watchTrackerProvider;
  }

  @Override
  public void injectMembers(FaqSectionFragment instance) {
    // Each provider's get is called once per injectMembers call, in this fixed order, so a
    // provider that returns new objects gives every fragment its own.
    injectEpv3Tracker(instance, epv3TrackerProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectSpeakerPairingTracker(instance, speakerPairingTrackerProvider.get());
    injectHkmsScreenTracker(instance, hkmsScreenTrackerProvider.get());
    injectWatchTracker(instance, watchTrackerProvider.get());
  }
}
