/*
 * Base class for the details activity that wires it into Hilt's generated component. The
 * constructor registers a context listener that injects the activity exactly once, through the
 * component cast to ActivityInjector. The component manager is created lazily and shared by
 * generatedComponent() and initializeComponent(). onCreate sets up the saved-state holder, and
 * onDestroy clears it. View models get Hilt's activity factory, which wraps the default factory.
 */
package com.galtaren.android.thv3.details;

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

public abstract class Thv3DetailsHiltActivity extends Thv3BondActivity implements GeneratedComponentManager {
  /**
   * Declared volatile so that the double-checked creation in getComponentManager publishes a fully
   * built manager to other threads.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  private SavedStateHandleHolder viewModelComponent;

  private boolean injected = false;

  /**
   * The listener is registered in the constructor, before any context exists, so injection runs as
   * soon as the context arrives and before code that relies on the injected fields.
   */
  Thv3DetailsHiltActivity() {
    addInjectionListener();
  }

  // Injects the activity as soon as a context becomes available.
  private void addInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * Skipped unless the application implements GeneratedComponentManager. In that case viewModelComponent stays null
   * and onDestroy releases nothing.
   */
  private void initializeComponent() {
    if (getApplication() instanceof GeneratedComponentManager) {
      viewModelComponent = getComponentManager().getSavedStateHandleHolder();
      if (viewModelComponent.isInvalid()) {
        viewModelComponent.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  protected void inject() {
    // The flag makes repeated calls do nothing, so the component's inject method runs at most once
    // per activity instance.
    if (!injected) {
      injected = true;
      ((ActivityInjector) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Gets the component manager of this activity, creating it once on first use.
   */
  public final ActivityComponentManager getComponentManager() {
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
    // Wraps the superclass factory with Hilt's activity factory, which is then used whenever a
    // view model is requested without an explicit factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    // super.onCreate runs first, so the activity is created before the saved-state holder is
    // fetched and given its creation extras.
    super.onCreate(savedInstanceState);
    initializeComponent();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The null check covers the case where initializeComponent never set the holder.
    if (viewModelComponent != null) {
      viewModelComponent.clear();
    }
  }
}
