/*
 * Lets a service get its dependencies from a Hilt service component before the parent's onCreate
 * runs. onCreate calls inject, which takes the component from a lazily built manager, casts it to
 * TravelServiceInjector and passes this object cast to Thv3OpenTravelService; the injected flag
 * limits injection to one call.
 */
package com.galtaren.android.travel;

import app.thv3.shared.BleAddressService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltTravelServiceBase extends BleAddressService implements GeneratedComponentManager {
  private volatile ServiceComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  HiltTravelServiceBase() {}

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Double-checked locking: the volatile read skips the lock once the manager exists, and the
   * second check stops two racing threads from each creating one.
   */
  public final ServiceComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((TravelServiceInjector) generatedComponent()).injectService((Thv3OpenTravelService) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }
}
