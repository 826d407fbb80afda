package com.galtaren.android.thv3.wifisharing;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_Thv3WifiService extends app.thv3.shared.BleAddressService implements GeneratedComponentManager {
  // Generated component manager
  private volatile ServiceComponentManager componentManager;

  // Used to ensure that createComponentManager() is thread-safe
  private final Object componentManagerLock = new Object();

  Hilt_Thv3WifiService() {
  }

  /**
   * Double-checked locking: the volatile field lets later calls skip the lock, and the second null
   * check inside stops two threads creating separate managers.
   */
  public final ServiceComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }

    return componentManager;
  }

  // Generated component of this service
  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Creates the component manager instance for this Service.
   */
  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      Thv3WifiServiceInjector injector = ((Thv3WifiServiceInjector) generatedComponent());
      Thv3WifiService scanService = (Thv3WifiService) UnsafeCasts.unsafeCast(this);

      injector.inject(scanService);
    }
  }

  // The boolean value used by the inject method will be set to true once the injection has
  // completed. Any attempts to re-injection will be ignored
  private boolean injected = false;

  @Override
  public void onCreate() {
    // Injection runs before super.onCreate so injected fields are already set when the base
    // class's onCreate runs.
    inject();
    super.onCreate();
  }
}
