package com.galtaren.android.feature.faq.presentation.question;

import javax.inject.Provider;
import app.watch.tracking.FaqTutorialTracker;
import app.watch.tracking.SpeakerPairingTracker;

import dagger.MembersInjector;

/**
 * Fills three fields of FaqQuestionFragment. injectMembers takes one value from each stored
 * provider and passes it to the matching static setter. Each static setter writes one field and
 * can also be called directly with a ready value: injectFactory writes faqQuestionAdapter,
 * injectHelper writes iotDataHelper, and injectNavigator writes solroZoTracker.
 */
public final class FaqQuestionFragment_MembersInjector implements MembersInjector<FaqQuestionFragment> {
  public static void injectFactory(FaqQuestionFragment instance, FaqQuestionAdapter factory) {
    instance.faqQuestionAdapter = factory;
  }

  public static void injectHelper(FaqQuestionFragment instance, SpeakerPairingTracker helper) {
    instance.iotDataHelper = helper;
  }

  public static void injectNavigator(FaqQuestionFragment instance, FaqTutorialTracker navigator) {
    instance.solroZoTracker = navigator;
  }

  private final Provider<FaqQuestionAdapter> adapterProvider;
  private final Provider<SpeakerPairingTracker> speakerPairingTrackerProvider;
  private final Provider<FaqTutorialTracker> faqTutorialTrackerProvider;

  public FaqQuestionFragment_MembersInjector(Provider<FaqQuestionAdapter> adapterProvider, Provider<SpeakerPairingTracker> speakerPairingTrackerProvider, Provider<FaqTutorialTracker> faqTutorialTrackerProvider) {
    this.adapterProvider = adapterProvider;
    this.speakerPairingTrackerProvider = speakerPairingTrackerProvider;
    this.faqTutorialTrackerProvider = faqTutorialTrackerProvider;
  }

  @Override
  public void injectMembers(FaqQuestionFragment instance) {
    // Providers are read in a fixed order: adapter, then SpeakerPairingTracker, then
    // FaqTutorialTracker. If one get throws, the setters after it do not run, and fields already
    // set keep their new values.
    injectFactory(instance, adapterProvider.get());
    injectHelper(instance, speakerPairingTrackerProvider.get());
    injectNavigator(instance, faqTutorialTrackerProvider.get());
  }
}
