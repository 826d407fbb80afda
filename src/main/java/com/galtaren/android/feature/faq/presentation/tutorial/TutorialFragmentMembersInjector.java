/*
 * Sets five fields on a TutorialFragment from the providers passed to the constructor.
 * injectMembers calls get on each provider and passes the value to the matching static inject
 * method, which assigns one field. The static methods can also be called directly with values from
 * elsewhere. Values are fetched again on each injectMembers call, so whether they are shared
 * depends on the providers.
 */
package com.galtaren.android.feature.faq.presentation.tutorial;

import javax.inject.Provider;
import analytics.Epv3Tracker;
import app.watch.tracking.HkmsScreenTracker;
import app.watch.tracking.SpeakerPairingTracker;
import app.watch.tracking.WatchTracker;
import dagger.MembersInjector;

public final class TutorialFragmentMembersInjector implements MembersInjector<TutorialFragment> {

  public static void injectEpv3Tracker(TutorialFragment instance, Epv3Tracker epv3Tracker) {
    instance.epv3Tracker = epv3Tracker;
  }

  public static void injectSpeakerPairingTracker(TutorialFragment instance,
      SpeakerPairingTracker speakerPairingTracker) {
    // The SpeakerPairingTracker is stored in drateRoTracker, and the next two methods likewise
    // write to fields whose names differ from their parameter names.
    instance.drateRoTracker = speakerPairingTracker;
  }

  public static void injectHkmsScreenTracker(TutorialFragment instance,
      HkmsScreenTracker hkmsScreenTracker) {
    instance.dradeFenTracker = hkmsScreenTracker;
  }

  public static void injectWatchTracker(TutorialFragment instance, WatchTracker watchTracker) {
    instance.thv3Tracker = watchTracker;
  }

  public static void injectTutorialQuestionAdapter(TutorialFragment instance,
      TutorialQuestionAdapter tutorialQuestionAdapter) {
    instance.tutorialQuestionAdapter = tutorialQuestionAdapter;
  }

  private final Provider<Epv3Tracker> epv3TrackerProvider;
  private final Provider<SpeakerPairingTracker> speakerPairingTrackerProvider;
  private final Provider<HkmsScreenTracker> hkmsScreenTrackerProvider;
  private final Provider<WatchTracker> watchTrackerProvider;
  private final Provider<TutorialQuestionAdapter> tutorialQuestionAdapterProvider;

  public TutorialFragmentMembersInjector(Provider<Epv3Tracker> epv3TrackerProvider, Provider<SpeakerPairingTracker> speakerPairingTrackerProvider, Provider<HkmsScreenTracker> hkmsScreenTrackerProvider, Provider<WatchTracker> watchTrackerProvider, Provider<TutorialQuestionAdapter> tutorialQuestionAdapterProvider) {
    this.epv3TrackerProvider = epv3TrackerProvider;
    this.speakerPairingTrackerProvider = speakerPairingTrackerProvider;
    this.hkmsScreenTrackerProvider = hkmsScreenTrackerProvider;
    this.watchTrackerProvider = watchTrackerProvider;
    this.tutorialQuestionAdapterProvider = tutorialQuestionAdapterProvider;
  }

  @Override
  public void injectMembers(TutorialFragment instance) {
    // Fields are set one after another. If a provider's get throws, the fields already assigned
    // stay set and the later ones are left untouched.
    injectEpv3Tracker(instance, epv3TrackerProvider.get());
    injectSpeakerPairingTracker(instance, speakerPairingTrackerProvider.get());
    injectHkmsScreenTracker(instance, hkmsScreenTrackerProvider.get());
    injectWatchTracker(instance, watchTrackerProvider.get());
    injectTutorialQuestionAdapter(instance, tutorialQuestionAdapterProvider.get());
  }
}
