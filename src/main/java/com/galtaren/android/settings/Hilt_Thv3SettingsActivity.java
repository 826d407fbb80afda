/*
 * Builds the activity component on first use through createComponentManager(), which a subclass
 * may override, and shares it between injection, generatedComponent() and the saved-state holder.
 * onCreate gives that holder the default view-model creation extras when it reports itself
 * invalid, and onDestroy clears it. The default view-model factory is wrapped so that Hilt view
 * models are created from this activity's component.
 */
package com.galtaren.android.settings;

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
 * Hilt base of Thv3SettingsActivity: injects the activity once, as soon as a context is available,
 * through the component's Thv3SettingsActivityInjector. Like the details screen, it stays bound to
 * the watch's bond service through Thv3BondActivity.
 */
public abstract class Hilt_Thv3SettingsActivity extends Thv3BondActivity implements GeneratedComponentManager {
  /**
   * Volatile, so the manager created under componentLock is seen complete by the unsynchronized
   * first null check.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Stays true after the first inject(), so later calls return without touching the component.
   */
  private boolean injected = false;

  Hilt_Thv3SettingsActivity() {
    super();
    // Registered in the constructor, ahead of onCreate's dispatch of context availability, so the
    // activity is injected before its own onCreate code runs.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          // Reached at most once per instance, because the second null check runs under the lock.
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
      // Set before the injector call, so a re-entrant inject() during injection returns at once.
      injected = true;
      ((Thv3SettingsActivityInjector) generatedComponent()).injectActivity(UnsafeCasts.<Thv3SettingsActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The holder is fetched only when the application is itself a Hilt component manager;
    // otherwise it stays null for onDestroy.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
      // Extras are supplied only to an invalid holder, so a valid one keeps what it already has.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when onCreate skipped the holder, in which case there is nothing to clear.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
