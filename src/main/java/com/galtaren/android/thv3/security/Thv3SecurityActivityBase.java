/*
 * Wires Hilt into Thv3SecurityActivity. The constructor registers a listener so the activity is
 * injected once a context is available, and the activity component manager is built lazily and
 * shared by injection, view model creation and saved state. After super.onCreate,
 * initSavedStateHandle takes the component's SavedStateHandleHolder and seeds it with the default
 * creation extras; onDestroy clears it.
 */
package com.galtaren.android.thv3.security;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import androidx.activity.contextaware.OnContextAvailableListener;


import app.thv3.shared.Thv3BondActivity;


public abstract class Thv3SecurityActivityBase extends Thv3BondActivity implements GeneratedComponentManager {
  // Generated Component
  private volatile ActivityComponentManager activityComponent;

  private final Object componentLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  private boolean injected = false;

  Thv3SecurityActivityBase() {
    super();
    registerOnContextAvailable();
  }

  @Override
  public final Object generatedComponent() {
    return getActivityComponent().generatedComponent();
  }

  public final ActivityComponentManager getActivityComponent() {
    // Volatile field plus double-checked locking creates the manager at most once, even if several
    // threads ask at the same time.
    if (activityComponent == null) {
      synchronized (componentLock) {
        if (activityComponent == null) {
          activityComponent = createComponent();
        }
      }
    }
    return activityComponent;
  }

  protected ActivityComponentManager createComponent() {
    return new ActivityComponentManager( /* context = */ this);
  }

  private void registerOnContextAvailable() {
    // ComponentActivity fires this listener inside its onCreate, so the fields are injected before
    // subclass code that runs after super.onCreate.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  protected void injectActivity() {
    // The flag keeps a second context-available callback from injecting again.
    if (!injected) {
      injected = true;
      ((Thv3SecurityActivityInjector) generatedComponent()).injectActivity(((Thv3SecurityActivity) UnsafeCasts.unsafeCast(this)));
    }
  }

  private void initSavedStateHandle() {
    // Runs only when the Application is itself a component holder; otherwise
    // savedStateHandleHolder stays null and onDestroy skips clearing it.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = getActivityComponent().getSavedStateHandleHolder();
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes the superclass factory to Hilt's activity factory, which then builds view models for
    // this activity.
    return DefaultViewModelFactories.getActivityFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
