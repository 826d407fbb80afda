package com.galtaren.android.thv3.pingmyphone;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import app.thv3.shared.BleAddressService;

/**
 * Base for Thv3PingMyPhoneService; injection runs in onCreate rather than from a listener.
 */
public abstract class PingMyPhoneServiceBase extends BleAddressService implements GeneratedComponentManager {
  // Created lazily in getComponent().
  private volatile ServiceComponentManager component;

  // Guards the lazy creation of component.
  private final Object componentLock = new Object();

  // This boolean is used to avoid multi-instantiation of injection points.
  private boolean injected = false;

  PingMyPhoneServiceBase() {
  }

  /**
   * Double-checked locking on a volatile field, so createComponent runs once even with concurrent
   * callers.
   */
  public final ServiceComponentManager getComponent() {
    if (component == null) {
      synchronized (componentLock) {
        if (component == null) {
          component = createComponent();
        }
      }
    }
    return component;
  }

  protected ServiceComponentManager createComponent() {
    return new ServiceComponentManager(this);
  }

  // Inject the BleAddressService, should be called first.
  protected void injectService() {
    if (!injected) {
      injected = true;
      ((PingMyPhoneServiceInjector) generatedComponent()).injectService(((Thv3PingMyPhoneService) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponent().generatedComponent();
  }

  /**
   * Performs injection before super.onCreate().
   */
  @Override
  public void onCreate() {
    // Must come before super.onCreate so injected fields are set before any BleAddressService
    // creation code runs.
    injectService();
    super.onCreate();
  }
}
