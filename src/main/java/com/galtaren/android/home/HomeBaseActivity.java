/*
 * Gives SyncErrorActivity its Hilt activity component and injects it exactly once, from a
 * context-available listener registered in the constructor. The component manager is built lazily
 * and then shared by injection, by generatedComponent() and by the saved-state holder. onCreate
 * seeds that holder with the default view-model creation extras, and onDestroy clears it. The
 * default view-model factory is wrapped so that Hilt view models are created from this activity's
 * component.
 */
package com.galtaren.android.home;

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

/**
 * Injectable base for {@link SyncErrorActivity}.
 */
public abstract class HomeBaseActivity extends BondAwareActivity implements GeneratedComponentManager {

  /**
   * Volatile, so a manager created by one thread under the lock is seen fully constructed by
   * threads that read it outside the lock.
   */
  private volatile ActivityComponentManager componentManager;

  private SavedStateHandleHolder savedStateHolder;

  private final Object componentLock = new Object();

  /**
   * Set before the injector runs, so a repeated context-available dispatch, or a re-entrant
   * inject() call, returns without injecting a second time.
   */
  private boolean injected = false;

  HomeBaseActivity() {
    super();
    // Registered in the constructor so that it is in place before the activity's onCreate
    // dispatches context availability, which means members are injected before any subclass code
    // in onCreate uses them.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The holder is fetched only when the application itself is a Hilt component manager.
    // Otherwise the field stays null, and onDestroy skips clearing it.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHolder = getComponentManager().getSavedStateHandleHolder();
      // Extras are supplied only when the holder reports itself invalid, so a holder that already
      // has extras keeps them.
      if (savedStateHolder.isInvalid()) {
        savedStateHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHolder != null) {
      savedStateHolder.clear();
    }
  }

  public final ActivityComponentManager getComponentManager() {
    // Double-checked locking: the lock is taken only while the manager is still null, so later
    // calls read the volatile field without synchronizing.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((HomeActivityInjector) generatedComponent()).injectActivity((SyncErrorActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
