/*
 * Implemented by the generated component to inject the pairing-found fragment's fields.
 */
package app.pairing.found;

import com.galtaren.android.thv3.pairing.fragment.found.Thv3PairingFoundFragment;

public interface Thv3PairingFoundFragmentInjector {
    void injectFragment(Thv3PairingFoundFragment thv3PairingFoundFragment);
}
