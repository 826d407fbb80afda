package com.galtaren.android.thv3.bond;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Injectable base for {@link Thv3BondService}.
 */
public abstract class ThvBondServiceBase extends app.thv3.shared.BleAddressService implements GeneratedComponentManager {

    private volatile ServiceComponentManager componentManager;

    // Lock used by the getter for the component manager in case multiple threads try to get it in
    // parallel.
    private final Object componentLock = new Object();

    // Boolean flag used to indicate whether injection has been performed.
    private boolean injected = false;

  ThvBondServiceBase() {
  }

  /**
   * Returns the component manager, creating it on first use.
   */
  public final ServiceComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // The check is repeated under the lock so that racing threads create only one manager.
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
   * Creates the component manager.
   */
  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  /**
   * Injects this service once.
   */
  protected void inject() {
    if (!injected) {
      // The flag is set first, so the service is injected at most once.
      injected = true;

      ThvBondServiceInjector hiltInternalInjector =
          (ThvBondServiceInjector) generatedComponent();
      hiltInternalInjector.injectService((Thv3BondService) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onCreate() {
    // Injects before super.onCreate, so the members are already assigned when the superclass
    // onCreate runs.
    inject();
    super.onCreate();
  }
}
