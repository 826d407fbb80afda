package app.pairing.compose;

import com.galtaren.android.pairing.fragment.PairingListFragment;

/**
 * Injects the members of a PairingListFragment.
 */
public interface PairingListFragmentInjector {
  /**
   * HiltPairingListFragment casts the result of generatedComponent() to this type before injecting.
   */
  void injectPairingListFragment(PairingListFragment fragment);
}
