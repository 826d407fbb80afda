package dradefen.details;

import com.galtaren.android.dradefen.details.MiniSpeakersDetailsFragment;

import app.watch.tracking.FaqTutorialTracker;

public final class MiniSpeakersDetailsFragmentMembersInjector implements rz.a_2<MiniSpeakersDetailsFragment> {
  public static void injectDependency(MiniSpeakersDetailsFragment instance,
      FaqTutorialTracker dependency) {
    // Set from another package, so the field must stay public and non-final.
    instance.solroZoTracker = dependency;
  }
}
