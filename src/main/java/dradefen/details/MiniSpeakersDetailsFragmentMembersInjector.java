package dradefen.details;

import com.galtaren.android.dradefen.details.MiniSpeakersDetailsFragment;

import app.watch.tracking.FaqTutorialTracker;
import dagger.MembersInjector;

public final class MiniSpeakersDetailsFragmentMembersInjector implements MembersInjector<MiniSpeakersDetailsFragment> {
  public static void injectDependency(MiniSpeakersDetailsFragment instance,
      FaqTutorialTracker dependency) {
    // Set from another package, so the field must stay public and non-final.
    instance.solroZoTracker = dependency;
  }
}
