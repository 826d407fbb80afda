package app.pairing.hilt;

import com.galtaren.android.thv3.pairing.fragment.initials.Thv3PairingInitialsFragment;

/**
 * Implemented by the object generatedComponent() returns; HiltInjectedFragment casts to this type.
 */
public interface PairingInitialsInjector {
    void injectFragment(Thv3PairingInitialsFragment fragment);
}
