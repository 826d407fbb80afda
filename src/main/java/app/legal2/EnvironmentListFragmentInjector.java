/*
 * Component-side entry point that injects dependencies into one EnvironmentListFragment.
 */
package app.legal2;

import com.galtaren.android.legal.environmentlist.EnvironmentListFragment;

public interface EnvironmentListFragmentInjector {
  void inject(EnvironmentListFragment fragment);
}
