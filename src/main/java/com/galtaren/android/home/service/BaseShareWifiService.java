/*
 * Gives Thv3ShareWifiService its Hilt service component and injects the service from onCreate,
 * before LifecycleService's own setup runs. The component manager is built lazily, on its first
 * request, through createComponentManager(). generatedComponent() and inject() both go through
 * that single manager.
 */
package com.galtaren.android.home.service;

import androidx.lifecycle.LifecycleService;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Injectable base for {@link Thv3ShareWifiService}.
 */
public abstract class BaseShareWifiService extends LifecycleService implements GeneratedComponentManager {

  /**
   * Volatile, so that a manager created under componentLock is visible, fully built, to any later
   * unsynchronized read.
   */
  private volatile ServiceComponentManager componentManager;

  // Guards the lazy creation of componentManager.
  private final Object componentLock = new Object();

  // Set once the service has been injected.
  private boolean injected = false;

  BaseShareWifiService() {
  }

  public final ServiceComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          // The inner null check ensures that two threads racing here still create only one
          // manager per service.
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
   * Overridable factory for the manager. The double-checked lock in getComponentManager calls it
   * at most once per instance.
   */
  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((ShareWifiServiceInjector) generatedComponent())
          .injectService((Thv3ShareWifiService) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onCreate() {
    // The service model is assigned before onStartCommand can use it.
    inject();
    super.onCreate();
  }
}
