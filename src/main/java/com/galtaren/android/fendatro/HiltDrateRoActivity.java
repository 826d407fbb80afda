/*
 * Connects DrateRoActivity to its Hilt activity component. The constructor registers a
 * context-available listener that calls inject(), which gets the component lazily through
 * getComponentManager() and casts it to DrateRoActivityInjector. onCreate later takes the
 * SavedStateHandleHolder from that same manager and onDestroy clears it.
 * getDefaultViewModelProviderFactory wraps the inherited factory so view models can come from the
 * component.
 */
package com.galtaren.android.fendatro;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.permissions.BondAwareActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/** Base activity for subclass {@link DrateRoActivity}. */
public abstract class HiltDrateRoActivity extends BondAwareActivity implements GeneratedComponentManager {
  /**
   * Volatile so a thread that skips the lock in getComponentManager sees the fully built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private SavedStateHandleHolder viewModelLifecycle;

  private boolean injected = false;

  HiltDrateRoActivity() {
    super();
    // Registering here puts the listener in place before the activity's onCreate announces that a
    // context exists.
    setupInjection();
  }

  private void setupInjection() {
    // Injects as soon as a context is available
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  private void initViewModelLifecycle() {
    Application app = getApplication();
    boolean isGeneratedApplication = app instanceof GeneratedComponentManager;
    // Only an application owning a generated component hands out the lifecycle handle
    if (isGeneratedApplication) {
      viewModelLifecycle = getComponentManager().getSavedStateHandleHolder();
      // Only an invalid holder receives the default creation extras; a valid one keeps what it
      // already holds.
      if (viewModelLifecycle.isInvalid()) {
        viewModelLifecycle.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // The second null check inside the lock stops two racing threads from each building a
        // manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // Set before the injector runs, so a nested call to inject() returns at once instead of
      // injecting twice.
      injected = true;
      ((DrateRoActivityInjector) generatedComponent())
          .inject((DrateRoActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is passed as the fallback for view models the component does not
    // supply.
    return DefaultViewModelFactories.getActivityFactory(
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
    SavedStateHandleHolder handle = viewModelLifecycle;
    // Null when the application is not a GeneratedComponentManager or onCreate never ran, so the check is required.
    if (handle != null) {
      handle.clear();
    }
  }
}
