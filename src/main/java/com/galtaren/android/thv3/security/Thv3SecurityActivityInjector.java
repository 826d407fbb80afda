/*
 * Declares the single call a component uses to inject Thv3SecurityActivity.
 */
package com.galtaren.android.thv3.security;

public interface Thv3SecurityActivityInjector {

  void injectActivity(Thv3SecurityActivity thv3SecurityActivity);
}
