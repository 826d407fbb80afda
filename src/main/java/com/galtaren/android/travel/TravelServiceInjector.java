/*
 * Injection entry point that the service component exposes for the concrete travel service.
 */
package com.galtaren.android.travel;

public interface TravelServiceInjector {
  void injectService(Thv3OpenTravelService service);
}
