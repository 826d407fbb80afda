/*
 * Dagger members injector that sets the fragment's solroZoTracker field to a FaqTutorialTracker.
 * injectMembers asks the provider for a value on each call, while the static injectDependency
 * performs the field write and accepts any instance directly.
 */
package dradefen.details;

import com.galtaren.android.dradefen.details.MiniSpeakersDetailsFragment;

import app.watch.tracking.FaqTutorialTracker;
import dagger.MembersInjector;

public final class MiniSpeakersDetailsFragmentMembersInjector implements MembersInjector<MiniSpeakersDetailsFragment> {
  private final javax.inject.Provider<FaqTutorialTracker> dependencyProvider;

  public MiniSpeakersDetailsFragmentMembersInjector(javax.inject.Provider<FaqTutorialTracker> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public void injectMembers(MiniSpeakersDetailsFragment instance) {
    injectDependency(instance, dependencyProvider.get());
  }

  public static void injectDependency(MiniSpeakersDetailsFragment instance,
      FaqTutorialTracker dependency) {
    instance.solroZoTracker = dependency;
  }
}
