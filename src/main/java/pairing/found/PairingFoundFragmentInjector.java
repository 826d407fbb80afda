package pairing.found;

import com.galtaren.android.fendatro.pairing.found.P15DrateRoPairingFoundFragment;

/**
 * generatedComponent() is cast to this, so the component must implement it or injection fails.
 */
public interface PairingFoundFragmentInjector {
    void injectFragment(P15DrateRoPairingFoundFragment fragment);
}
