package app.callback;

import com.galtaren.android.thv3.pairing.fragment.user.Thv3PairingUserFragment;

/**
 * Implemented by the object from generatedComponent(). PairingUserFragmentBase.inject() casts to it.
 */
public interface PairingUserFragmentInjector {
    void injectPairingUserFragment(Thv3PairingUserFragment thv3PairingUserFragment);
}
