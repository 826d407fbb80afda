/*
 * Injects the open-app service through Hilt. onCreate calls inject(), which casts the lazily built
 * service component to the open-app injector and fills the service's fields before the superclass
 * onCreate runs.
 */
package com.galtaren.android.thv3.openapp;

import app.thv3.shared.BleAddressService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class that injects {@link Thv3OpenAppService} through its Hilt component.
 */
public abstract class Thv3OpenAppServiceBase extends BleAddressService
    implements GeneratedComponentManager {
  // Generated Component holder.
  private volatile ServiceComponentManager componentManager;
  private final Object componentLock = new Object();

  private boolean injected = false;

  Thv3OpenAppServiceBase() {
  }

  public final ServiceComponentManager getComponentManager() {
    // Double-checked locking: the volatile read avoids the lock once the manager exists, and the
    // locked check keeps it to one instance.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Creates the ComponentManager for the Service.
   */
  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  /**
   * Injects the service once.
   */
  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so repeated calls, from onCreate or from subclasses,
      // inject only once.
      injected = true;
      ((Thv3OpenAppServiceInjector) generatedComponent()).injectService(
          (Thv3OpenAppService) UnsafeCasts.<Thv3OpenAppService>unsafeCast(this));
    }
  }

  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }
}
