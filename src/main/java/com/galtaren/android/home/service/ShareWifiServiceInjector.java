package com.galtaren.android.home.service;

/**
 * BaseShareWifiService.inject() casts the generatedComponent() result to this interface.
 */
public interface ShareWifiServiceInjector {
  void injectService(Thv3ShareWifiService service);
}
