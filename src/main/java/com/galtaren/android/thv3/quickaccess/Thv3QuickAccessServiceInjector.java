/*
 * Declares the single call a component uses to inject Thv3QuickAccessService.
 */
package com.galtaren.android.thv3.quickaccess;

public interface Thv3QuickAccessServiceInjector {
  void injectService(Thv3QuickAccessService thv3QuickAccessService);
}
