package com.galtaren.android.fendatro.explore.fragment;

/**
 * inject() casts the result of generatedComponent() to this type before calling it.
 */
public interface PresentationFragmentInjector {
    void injectPresentationFragment(DrateRoPresentationFragment presentationFragment);
}
