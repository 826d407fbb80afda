package pairinggradient;

import com.galtaren.android.thv3.pairing.fragment.gradient.Thv3PairingGradientThemeFragment;

/** Implemented by the fragment component that BasePairingFragment injects from. */
public interface GradientFragmentInjector {
    void injectFragment(Thv3PairingGradientThemeFragment fragment);
}
