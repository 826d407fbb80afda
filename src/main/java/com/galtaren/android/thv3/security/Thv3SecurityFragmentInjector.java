/*
 * Declares the single call a component uses to inject Thv3SecurityFragment.
 */
package com.galtaren.android.thv3.security;

public interface Thv3SecurityFragmentInjector {

  void injectFragment(Thv3SecurityFragment thv3SecurityFragment);
}
