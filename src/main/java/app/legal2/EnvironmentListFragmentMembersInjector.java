package app.legal2;

import com.galtaren.android.legal.environmentlist.EnvironmentListFragment;

import app.ui.dialog.ErrorListener;
import dagger.MembersInjector;

public final class EnvironmentListFragmentMembersInjector implements MembersInjector<EnvironmentListFragment> {
  /**
   * Stores the given ErrorListener in errorRendererComponent; null is stored as is.
   */
  public static void injectFactory(EnvironmentListFragment instance, ErrorListener factory) {
    instance.errorRendererComponent = factory;
  }
}
