package com.galtaren.android.thv3.details;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.thv3.shared.Thv3BondActivity;

/**
 * Injection happens at most once per instance, from the listener added in the constructor. The
 * view-model component exists only between onCreate and onDestroy.
 */
public abstract class Thv3DetailsHiltActivity extends Thv3BondActivity implements c00.b_2 {
  private volatile zz.a_2 componentManager;

  private final Object componentLock = new Object();

  protected zz.a_2 createComponentManager() {
    return new zz.a_2(this);
  }

  private zz.h_2 viewModelComponent;

  private boolean injected = false;

  /**
   * Registers the listener during construction, so it is in place before any lifecycle callback
   * runs.
   */
  Thv3DetailsHiltActivity() {
    addInjectionListener();
  }

  // Injects the activity as soon as a context becomes available.
  private void addInjectionListener() {
    H0(new d.b_2() {
      @Override
      public void a(Context context) {
        inject();
      }
    });
  }

  /**
   * Skipped unless the application implements c00.b_2. In that case viewModelComponent stays null
   * and onDestroy releases nothing.
   */
  private void initializeComponent() {
    if (getApplication() instanceof c00.b_2) {
      viewModelComponent = getComponentManager().b();
      if (viewModelComponent.b()) {
        viewModelComponent.c(getDefaultViewModelCreationExtras());
      }
    }
  }

  protected void inject() {
    if (!injected) {
      // Set before the call, so a repeated listener callback, or an injection that throws, never
      // injects a second time.
      injected = true;
      ((ActivityInjector) f0()).inject(c00.d_2.a(this));
    }
  }

  @Override
  public final Object f0() {
    return getComponentManager().f0();
  }

  /**
   * Gets the component manager of this activity, creating it once on first use.
   */
  public final zz.a_2 getComponentManager() {
    // Double-checked locking. The volatile field makes a manager built on one thread fully visible
    // to the others.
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
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return yz.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initializeComponent();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when initializeComponent was skipped or onCreate never ran.
    if (viewModelComponent != null) {
      viewModelComponent.a();
    }
  }
}
