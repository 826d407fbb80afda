/*
 * Dagger members injector that sets the fragment's errorRendererComponent field to an
 * ErrorListener. injectMembers asks the provider for a value on each call, and the static
 * injectDependency does the field write for any instance passed to it.
 */
package pairing.found;

import com.galtaren.android.fendatro.pairing.found.P15DrateRoPairingFoundFragment;

import app.ui.dialog.ErrorListener;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class PairingFoundFragmentMembersInjector implements MembersInjector<P15DrateRoPairingFoundFragment> {
  private final Provider<ErrorListener> dependencyProvider;

  public PairingFoundFragmentMembersInjector(Provider<ErrorListener> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public void injectMembers(P15DrateRoPairingFoundFragment instance) {
    injectDependency(instance, dependencyProvider.get());
  }

  public static void injectDependency(P15DrateRoPairingFoundFragment instance,
      ErrorListener dependency) {
    instance.errorRendererComponent = dependency;
  }
}
