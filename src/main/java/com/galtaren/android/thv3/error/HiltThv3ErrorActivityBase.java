/*
 * Injects the error activity through Hilt and wires it into Hilt's view model support. The
 * constructor registers a context-available listener, so inject() runs once the activity gets its
 * context. inject() reaches the activity component through a lazily built
 * ActivityComponentManager. After super.onCreate, the saved state holder is fetched and given the
 * default creation extras, and onDestroy clears it. View model lookups go through a Hilt factory
 * that wraps the default one.
 */
package com.galtaren.android.thv3.error;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.thv3.shared.Thv3BondActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class that injects {@link Thv3ErrorActivity} through its Hilt component.
 */
public abstract class HiltThv3ErrorActivityBase extends Thv3BondActivity
    implements GeneratedComponentManager {
  // Generated Component holder.
  private volatile ActivityComponentManager generatedComponent;
  /**
   * Set in onCreate only when the application is a GeneratedComponentManager; otherwise it stays
   * null, which is why onDestroy checks it first.
   */
  private SavedStateHandleHolder componentManager;
  private final Object componentLock = new Object();
  /**
   * Guards inject() so the injector runs at most once per instance; any later call does nothing.
   */
  private boolean injected = false;

  HiltThv3ErrorActivityBase() {
    super();
    registerInjectCallback();
  }

  private void registerInjectCallback() {
    // Injects as soon as the activity has a context.
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  private void injectIfNecessary() {
    // Hands the view model creation extras to the saved state holder while it has none.
    if (getApplication() instanceof GeneratedComponentManager) {
      componentManager = getComponentManager().getSavedStateHandleHolder();
      if (componentManager.isInvalid()) {
        componentManager.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * Lazily creates the component manager of this activity.
   */
  public final ActivityComponentManager getComponentManager() {
    // Double-checked locking: once the volatile field is set, reads skip the lock, and the second
    // check inside the lock stops two threads from each creating a manager.
    if (generatedComponent == null) {
      synchronized (componentLock) {
        if (generatedComponent == null) {
          generatedComponent = createComponentManager();
        }
      }
    }
    return generatedComponent;
  }

  /**
   * Creates the ComponentManager for the Activity.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * Injects the activity once.
   */
  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so a re-entrant call during injection returns without
      // injecting twice.
      injected = true;
      ((Thv3ErrorActivityInjector) generatedComponent()).injectActivity(
          (Thv3ErrorActivity) UnsafeCasts.<Thv3ErrorActivity>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectIfNecessary();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (componentManager != null) {
      componentManager.clear();
    }
  }
}
