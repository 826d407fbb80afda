package com.galtaren.android.feature.faq.presentation;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.permissions.BondAwareActivity;

/**
 * Base for the FAQ activity: injects its dependencies once and owns the saved-state holder.
 */
public abstract class FaqActivityBase extends BondAwareActivity implements c00.b_2 {
  // Guards the lazy creation of the component manager.
  private final Object componentManagerLock = new Object();

  /**
   * volatile so a thread that skips the lock still sees a fully constructed manager.
   */
  private volatile zz.a_2 activityComponentManager;

  private zz.h_2 savedStateHandleHolder;

  private boolean injected;

  FaqActivityBase() {
    this.injected = false;
    // Called in the constructor, so the listener is in place before onCreate runs.
    registerInjectionListener();
  }

  // Injects as soon as a context becomes available.
  private void registerInjectionListener() {
    H0(new d.b_2() {
      @Override
      public void a(Context context) {
        FaqActivityBase.this.inject();
      }
    });
  }

  private void initSavedStateHandleHolder() {
    // Skipped unless the application implements c00.b_2. The holder then stays null, which
    // onDestroy checks for.
    if (getApplication() instanceof c00.b_2) {
      savedStateHandleHolder = getComponentManager().b();
      if (savedStateHandleHolder.b()) {
        savedStateHandleHolder.c(getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * Returns the component manager, creating it on first use.
   */
  public final zz.a_2 getComponentManager() {
    // Double-checked locking: only one manager is ever created per activity.
    if (activityComponentManager == null) {
      synchronized (componentManagerLock) {
        if (activityComponentManager == null) {
          activityComponentManager = createComponentManager();
        }
      }
    }
    return activityComponentManager;
  }

  /**
   * Creates a new component manager for this activity.
   */
  protected zz.a_2 createComponentManager() {
    return new zz.a_2(this);
  }

  @Override
  public final Object f0() {
    return getComponentManager().f0();
  }

  // Injects the activity's dependencies only once.
  protected void inject() {
    if (!injected) {
      // The flag is set before the call, so a repeated context callback cannot inject twice.
      injected = true;
      ((FaqActivityInjector) f0()).inject((FaqActivity) c00.d_2.a(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return yz.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate.
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when the application does not implement c00.b_2.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.a();
    }
  }
}
