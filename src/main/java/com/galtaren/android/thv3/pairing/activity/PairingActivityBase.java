package com.galtaren.android.thv3.pairing.activity;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import c00.b_2;
import c00.d_2;
import app.thv3.shared.Thv3BondActivity;

/**
 * Base for Thv3PairingActivity: injection runs once from the listener added at construction, and
 * the view-model holder is set up in onCreate.
 */
public abstract class PairingActivityBase extends Thv3BondActivity implements b_2 {
  private zz.h_2 viewModelHolder;
  // Created lazily in getComponentManager().
  private volatile zz.a_2 componentManager;

  // Guards the lazy creation of componentManager.
  private final Object componentLock = new Object();

  // This boolean is used to avoid multi-instantiation of injection points.
  private boolean injected = false;

  /**
   * Registers the listener during construction, before any lifecycle callback can fire.
   */
  PairingActivityBase() {
    addInjectionListener();
  }

  private void addInjectionListener() {
    // Injects as soon as a context is available.
    H0(
        new d.b_2() {
          @Override
          public void a(Context context) {
            injectActivity();
          }
        });
  }

  /**
   * Does nothing unless the Application implements b_2, in which case viewModelHolder stays null.
   */
  private void injectIfNeeded() {
    Application app = getApplication();
    if (app instanceof b_2) {
      this.viewModelHolder = getComponentManager().b();
      if (this.viewModelHolder.b()) {
        this.viewModelHolder.c(getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * Double-checked locking on a volatile field, so createComponentManager runs at most once per
   * instance.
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

  // Inject the Activity, should be called first.
  protected void injectActivity() {
    // The flag stops a repeated callback from injecting a second time.
    if (!injected) {
      injected = true;
      ((PairingActivityInjector) f0()).injectActivity(((Thv3PairingActivity) d_2.a(this)));
    }
  }

  @Override
  public final Object f0() {
    return getComponentManager().f0();
  }

  // Wraps the superclass's default factory.
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return yz.a_2.a(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when the Application is not a b_2.
    if (viewModelHolder != null) {
      viewModelHolder.a();
    }
  }
}
