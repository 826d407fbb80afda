/*
 * Adds Dagger Hilt member injection to a bond-aware activity. A listener registered in the
 * constructor injects the activity once its context is available, through a lazily created
 * component manager. onCreate attaches Hilt's saved-state holder for view models, and onDestroy
 * clears it.
 */
package com.galtaren.android.thv3.sharedevices;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import app.permissions.BondAwareActivity;

public abstract class ShareDeviceHiltActivity extends BondAwareActivity
        implements GeneratedComponentManager {
  // Synchronized using componentManagerLock.
  private volatile ActivityComponentManager activityComponentManager;
  private final Object componentManagerLock = new Object();
  /**
   * Stays null unless the application is a GeneratedComponentManager, which is why onDestroy
   * checks it before clearing.
   */
  private SavedStateHandleHolder viewModelHolder;
  private boolean injected = false;

  ShareDeviceHiltActivity() {
    // Registered from the constructor so the listener exists before the activity's context is made
    // available.
    registerInjectionListener();
  }

  private void registerInjectionListener() {
    // Inject as soon as the activity's context becomes available.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void initViewModelComponent() {
    // Without a component-managing application, no holder is fetched and view-model setup is
    // skipped.
    if (getApplication() instanceof GeneratedComponentManager) {
      viewModelHolder = getComponentManager().getSavedStateHandleHolder();
      // Extras from getDefaultViewModelCreationExtras are set only when the holder reports itself
      // invalid.
      if (viewModelHolder.isInvalid()) {
        viewModelHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  public final ActivityComponentManager getComponentManager() {
    if (activityComponentManager == null) {
      synchronized (componentManagerLock) {
        // Re-checked under the lock so racing threads still create only one manager.
        if (activityComponentManager == null) {
          activityComponentManager = createComponentManager();
        }
      }
    }
    return activityComponentManager;
  }

  /**
   * Creates a new component manager to be stored in this activity.
   *
   * <p>Override this if you need custom component management behavior.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    // The flag keeps a repeated context callback from injecting a second time; the cast requires
    // this object to be a ShareDeviceActivity.
    if (!injected) {
      injected = true;
      ((ShareDeviceActivityInjector) generatedComponent()).injectShareDeviceActivity(
          ((ShareDeviceActivity) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initViewModelComponent();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (viewModelHolder != null) {
      viewModelHolder.clear();
    }
  }
}
