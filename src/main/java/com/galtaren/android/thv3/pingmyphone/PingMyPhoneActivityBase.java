package com.galtaren.android.thv3.pingmyphone;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import androidx.activity.contextaware.OnContextAvailableListener;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import app.thv3.shared.Thv3BondActivity;

/**
 * Base for Thv3PingMyPhoneActivity: injection runs once from the listener added at construction,
 * and the view-model holder is set up in onCreate.
 */
public abstract class PingMyPhoneActivityBase extends Thv3BondActivity implements GeneratedComponentManager {
  private SavedStateHandleHolder viewModelHolder;
  // Created lazily in getComponentManager().
  private volatile ActivityComponentManager componentManager;

  // Guards the lazy creation of componentManager.
  private final Object componentLock = new Object();

  // This boolean is used to avoid multi-instantiation of injection points.
  private boolean injected = false;

  /**
   * Registers the listener during construction, before any lifecycle callback can fire.
   */
  PingMyPhoneActivityBase() {
    addInjectionListener();
  }

  private void addInjectionListener() {
    // Injects as soon as a context is available.
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            injectActivity();
          }
        });
  }

  /**
   * Does nothing unless the Application implements GeneratedComponentManager, in which case viewModelHolder stays null.
   */
  private void injectIfNeeded() {
    Application app = getApplication();
    if (app instanceof GeneratedComponentManager) {
      this.viewModelHolder = getComponentManager().getSavedStateHandleHolder();
      if (this.viewModelHolder.isInvalid()) {
        this.viewModelHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * Double-checked locking on a volatile field, so createComponentManager runs at most once per
   * instance.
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

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  // Inject the Activity, should be called first.
  protected void injectActivity() {
    // The flag stops a repeated callback from injecting a second time.
    if (!injected) {
      injected = true;
      ((PingMyPhoneActivityInjector) generatedComponent()).injectActivity(((Thv3PingMyPhoneActivity) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  // Wraps the superclass's default factory.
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

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when the Application is not a GeneratedComponentManager.
    if (viewModelHolder != null) {
      viewModelHolder.clear();
    }
  }
}
