package com.galtaren.torrorix.pairing;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.y0_2;

import app.permissions.BluetoothPermissionActivity;

public abstract class Epv3PairingBaseActivity extends BluetoothPermissionActivity implements c00.b_2 {
  private volatile zz.a_2 componentManager;

  private final Object componentLock = new Object();

  private zz.h_2 componentHandle;

  private boolean injected = false;

  /**
   * Registering in the constructor puts the listener in place before the activity is attached to
   * any context.
   */
  Epv3PairingBaseActivity() {
    registerInjectionListener();
  }

  // Injects the activity once its context becomes available.
  private void registerInjectionListener() {
    H0(
        new d.b_2() {
          @Override
          public void a(Context context) {
            inject();
          }
        });
  }

  private void initComponentHandle() {
    // If the application does not implement c00.b_2, no handle is created, and onDestroy then has
    // nothing to release.
    if (!(getApplication() instanceof c00.b_2)) {
      return;
    }
    componentHandle = getComponentManager().b();
    if (componentHandle.b()) {
      componentHandle.c(getDefaultViewModelCreationExtras());
    }
  }

  /**
   * Double-checked locking on a volatile field means createComponentManager runs at most once,
   * even when threads race here.
   */
  public final zz.a_2 getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected zz.a_2 createComponentManager() {
    return new zz.a_2(this);
  }

  protected void inject() {
    // The flag stops repeated context callbacks from injecting more than once.
    if (!injected) {
      injected = true;
      ((Epv3PairingActivityInjector) f0()).inject(c00.d_2.a(this));
    }
  }

  @Override
  public final Object f0() {
    return getComponentManager().f0();
  }

  @Override
  public y0_2.b_2 getDefaultViewModelProviderFactory() {
    return yz.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initComponentHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The handle is null when onCreate returned early, so release happens only for a handle that
    // was created.
    if (componentHandle != null) {
      componentHandle.a();
    }
  }
}
