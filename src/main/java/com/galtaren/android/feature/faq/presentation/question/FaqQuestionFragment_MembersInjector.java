package com.galtaren.android.feature.faq.presentation.question;

import app.watch.tracking.FaqTutorialTracker;
import app.watch.tracking.SpeakerPairingTracker;

import dagger.MembersInjector;

/**
 * Each method assigns one field directly, so those fields must stay visible to this package. The
 * parameter names do not match the field names.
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
}
