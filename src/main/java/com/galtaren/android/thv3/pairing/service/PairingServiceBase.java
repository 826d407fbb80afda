package com.galtaren.android.thv3.pairing.service;

import android.companion.CompanionDeviceService;

import c00.b_2;
import c00.d_2;

import zz.i_2;

/**
 * Base for PairingCompanionDeviceService; injection runs in onCreate rather than from a listener.
 */
public abstract class PairingServiceBase extends CompanionDeviceService implements b_2 {
  // Created lazily in getComponent().
  private volatile i_2 component;

  // Guards the lazy creation of component.
  private final Object componentLock = new Object();

  // This boolean is used to avoid multi-instantiation of injection points.
  private boolean injected = false;

  PairingServiceBase() {
  }

  /**
   * Double-checked locking on a volatile field, so createComponent runs once even with concurrent
   * callers.
   */
  public final i_2 getComponent() {
    if (component == null) {
      synchronized (componentLock) {
        if (component == null) {
          component = createComponent();
        }
      }
    }
    return component;
  }

  protected i_2 createComponent() {
    return new i_2(this);
  }

  // Inject the CompanionDeviceService, should be called first.
  protected void injectService() {
    if (!injected) {
      injected = true;
      ((PairingServiceInjector) f0()).injectService(((PairingCompanionDeviceService) d_2.a(this)));
    }
  }

  @Override
  public final Object f0() {
    return getComponent().f0();
  }

  /**
   * Performs injection before super.onCreate().
   */
  @Override
  public void onCreate() {
    // Must come before super.onCreate so injected fields are set before any creation code in the
    // superclass runs.
    injectService();
    super.onCreate();
  }
}
