package com.galtaren.android.pairing;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.permissions.BondAwareActivity;

/** Base activity for subclass {@link DeviceScanActivity}. */
public abstract class HiltDeviceScanActivity extends BondAwareActivity implements c00.b_2 {
  /**
   * Volatile so the unlocked null check in getComponentManager never sees a partly built manager.
   */
  private volatile zz.a_2 componentManager;

  private final Object componentLock = new Object();

  private zz.h_2 viewModelLifecycle;

  /**
   * Guards inject so the members are set at most once per instance.
   */
  private boolean injected = false;

  HiltDeviceScanActivity() {
    super();
    setupInjection();
  }

  private void setupInjection() {
    // Injects as soon as a context is available
    H0(
        new d.b_2() {
          @Override
          public void a(Context context) {
            inject();
          }
        });
  }

  private void initViewModelLifecycle() {
    Application app = getApplication();
    boolean isGeneratedApplication = app instanceof c00.b_2;
    // Only an application owning a generated component hands out the lifecycle handle
    if (isGeneratedApplication) {
      viewModelLifecycle = getComponentManager().b();
      if (viewModelLifecycle.b()) {
        viewModelLifecycle.c(getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * Double-checked locking: the manager is created at most once, and the lock is taken only while
   * it is still null.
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
    if (!injected) {
      // Set before the call, so a repeated or re-entrant call returns at once.
      injected = true;
      ((DeviceScanActivityInjector) f0())
          .inject((DeviceScanActivity) c00.d_2.a(this));
    }
  }

  @Override
  public final Object f0() {
    return getComponentManager().f0();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return yz.a_2.a(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initViewModelLifecycle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    zz.h_2 handle = viewModelLifecycle;
    // Null when the application is not a c00.b_2 or onCreate never ran.
    if (handle != null) {
      handle.a();
    }
  }
}
