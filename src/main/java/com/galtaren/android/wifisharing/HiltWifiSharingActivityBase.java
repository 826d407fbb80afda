/*
 * Injects WifiSharingPasswordActivity from a Hilt activity component and sets up saved-state
 * support for its view models. The constructor registers a listener that calls inject once the
 * context is available. onCreate then fetches the SavedStateHandleHolder and onDestroy clears it.
 * All three use the single component manager created under componentLock.
 */
package com.galtaren.android.wifisharing;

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

public abstract class HiltWifiSharingActivityBase extends BondAwareActivity implements GeneratedComponentManager {
  private volatile ActivityComponentManager activityComponentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  private SavedStateHandleHolder lifecycleHandle;

  HiltWifiSharingActivityBase() {
    super();
    // Registering here, before any context exists, is the only way inject runs, since nothing else
    // in this class calls it.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return getActivityComponentManager().generatedComponent();
  }

  /**
   * The volatile field and the second check under the lock keep this to one manager, even if
   * threads race on first use.
   */
  public final ActivityComponentManager getActivityComponentManager() {
    if (activityComponentManager == null) {
      synchronized (componentLock) {
        if (activityComponentManager == null) {
          activityComponentManager = createActivityComponentManager();
        }
      }
    }
    return activityComponentManager;
  }

  protected ActivityComponentManager createActivityComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // The flag flips before injecting, so the listener cannot inject twice even if it fires
      // again.
      injected = true;
      ((WifiSharingPasswordActivityInjector) generatedComponent()).injectActivity((WifiSharingPasswordActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectIfNeeded();
  }

  private void injectIfNeeded() {
    // When the application is not a component manager, no holder is fetched, and onDestroy skips
    // clearing because the field stays null.
    if (getApplication() instanceof GeneratedComponentManager) {
      lifecycleHandle = getActivityComponentManager().getSavedStateHandleHolder();
      // An invalid holder gets the activity's default creation extras; a valid holder is left as
      // it is.
      if (lifecycleHandle.isInvalid()) {
        lifecycleHandle.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (lifecycleHandle != null) {
      lifecycleHandle.clear();
    }
  }
}
