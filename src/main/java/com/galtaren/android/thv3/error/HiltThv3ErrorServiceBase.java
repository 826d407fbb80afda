/*
 * Injects the error service through Hilt. onCreate calls inject(), which casts the lazily built
 * service component to the service injector and fills the service's fields, then hands over to the
 * superclass. The component manager is created at most once, guarded by a lock.
 */
package com.galtaren.android.thv3.error;

import app.thv3.shared.BleAddressService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class that injects {@link Thv3ErrorService} through its Hilt component.
 */
public abstract class HiltThv3ErrorServiceBase extends BleAddressService
    implements GeneratedComponentManager {
  // Generated Component holder.
  private volatile ServiceComponentManager componentManager;
  private final Object componentLock = new Object();

  private boolean injected = false;

  HiltThv3ErrorServiceBase() {
  }

  public final ServiceComponentManager getComponentManager() {
    // Double-checked locking on a volatile field, so concurrent callers share one manager.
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
      injected = true;
      ((Thv3ErrorServiceInjector) generatedComponent()).injectService(
          (Thv3ErrorService) UnsafeCasts.<Thv3ErrorService>unsafeCast(this));
    }
  }

  @Override
  public void onCreate() {
    // Injection comes first, so the injected fields are already set while the superclass onCreate
    // runs.
    inject();
    super.onCreate();
  }
}
