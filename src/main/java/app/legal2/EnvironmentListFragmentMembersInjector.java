/*
 * Sets the fragment's errorRendererComponent field from a Provider. injectMembers fetches a fresh
 * value from the provider on each call, and the static helper assigns a given ErrorListener
 * directly without any provider.
 */
package app.legal2;

import javax.inject.Provider;
import com.galtaren.android.legal.environmentlist.EnvironmentListFragment;

import app.ui.dialog.ErrorListener;
import dagger.MembersInjector;

public final class EnvironmentListFragmentMembersInjector implements MembersInjector<EnvironmentListFragment> {
  public static void injectErrorRendererComponent(EnvironmentListFragment instance, ErrorListener errorRendererComponent) {
    instance.errorRendererComponent = errorRendererComponent;
  }

  private final Provider<ErrorListener> provider;

  public EnvironmentListFragmentMembersInjector(Provider<ErrorListener> provider) {
    this.provider = provider;
  }

  @Override
  public void injectMembers(EnvironmentListFragment instance) {
    injectErrorRendererComponent(instance, provider.get());
  }
}
