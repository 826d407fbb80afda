package com.galtaren.android.feature.faq.presentation;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.permissions.BondAwareActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for the FAQ activity: injects its dependencies once and owns the saved-state holder.
 */
public abstract class FaqActivityBase extends BondAwareActivity implements GeneratedComponentManager {
  // Guards the lazy creation of the component manager.
  private final Object componentManagerLock = new Object();

  /**
   * volatile so a thread that skips the lock still sees a fully constructed manager.
   */
  private volatile ActivityComponentManager activityComponentManager;

  private SavedStateHandleHolder savedStateHandleHolder;

  private boolean injected;

  FaqActivityBase() {
    this.injected = false;
    // Called in the constructor, so the listener is in place before onCreate runs.
    registerInjectionListener();
  }

  // Injects as soon as a context becomes available.
  private void registerInjectionListener() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        FaqActivityBase.this.inject();
      }
    });
  }

  private void initSavedStateHandleHolder() {
    // Skipped unless the application implements GeneratedComponentManager. The holder then stays null, which
    // onDestroy checks for.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * Returns the component manager, creating it on first use.
   */
  public final ActivityComponentManager getComponentManager() {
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
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  // Injects the activity's dependencies only once.
  protected void inject() {
    if (!injected) {
      // The flag is set before the call, so a repeated context callback cannot inject twice.
      injected = true;
      ((FaqActivityInjector) generatedComponent()).inject((FaqActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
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
    // Null when the application does not implement GeneratedComponentManager.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
