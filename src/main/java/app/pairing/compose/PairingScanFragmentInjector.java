package app.pairing.compose;

import com.galtaren.android.pairing.fragment.PairingScanFragment;

/**
 * Injects the members of a PairingScanFragment.
 */
public interface PairingScanFragmentInjector {
  /**
   * HiltPairingScanFragment casts the result of generatedComponent() to this type before injecting.
   */
  void injectPairingScanFragment(PairingScanFragment fragment);
}
