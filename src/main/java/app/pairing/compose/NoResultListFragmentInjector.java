package app.pairing.compose;

import com.galtaren.android.pairing.fragment.NoResultListFragment;

/**
 * Injects the members of a NoResultListFragment.
 */
public interface NoResultListFragmentInjector {
  /**
   * HiltNoResultListFragment casts the result of generatedComponent() to this type before injecting.
   */
  void injectNoResultListFragment(NoResultListFragment fragment);
}
