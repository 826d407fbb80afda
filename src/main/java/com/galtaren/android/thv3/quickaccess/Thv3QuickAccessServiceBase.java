/*
 * Lazily builds a Hilt ServiceComponentManager for this service and injects the concrete
 * Thv3QuickAccessService once, before the base class's onCreate runs. componentManager creates the
 * manager on first use under a lock. generatedComponent reads through it, and injectIfNeeded casts
 * that component to Thv3QuickAccessServiceInjector to fill the service's fields.
 */
package com.galtaren.android.thv3.quickaccess;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;


import app.thv3.shared.BleAddressService;

public abstract class Thv3QuickAccessServiceBase extends BleAddressService implements GeneratedComponentManager {
  // Generated Component
  private volatile ServiceComponentManager component;

  private final Object componentLock = new Object();

  private boolean injected = false;

  Thv3QuickAccessServiceBase() {
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final ServiceComponentManager componentManager() {
    // Double-checked locking: the volatile field lets callers skip the lock once the manager
    // exists, and the inner check stops two threads from both creating one.
    if (component == null) {
      synchronized (componentLock) {
        if (component == null) {
          component = createComponentManager();
        }
      }
    }
    return component;
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager( /* context = */ this);
  }

  protected void injectIfNeeded() {
    if (!injected) {
      // The flag is set before the call, so a second call does nothing, even one made while
      // injection is still running.
      injected = true;
      ((Thv3QuickAccessServiceInjector) generatedComponent())
          .injectService((Thv3QuickAccessService) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onCreate() {
    injectIfNeeded();
    super.onCreate();
  }
}
