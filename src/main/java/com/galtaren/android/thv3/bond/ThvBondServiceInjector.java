package com.galtaren.android.thv3.bond;

/**
 * ThvBondServiceBase.inject() casts the generatedComponent() result to this interface and calls it.
 */
public interface ThvBondServiceInjector {
  void injectService(Thv3BondService service);
}
