package com.galtaren.android.splashscreen;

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
 * Injectable base for {@link SplashScreenActivity}.
 */
public abstract class SplashScreenBaseActivity extends BondAwareActivity implements GeneratedComponentManager {

  // Component manager, created lazily by getComponentManager().
  private volatile ActivityComponentManager componentManager;

  // Saved state holder, initialized with the default view model creation extras.
  private SavedStateHandleHolder savedStateHolder;

  // Lock used by the getter for the component manager in case multiple threads try to get it in
  // parallel.
  private final Object componentLock = new Object();

  // Boolean flag used to indicate whether injection has been performed.
  private boolean injected = false;

  /**
   * Creates a new Activity object.
   */
  SplashScreenBaseActivity() {
    super();
    // inject() is guarded by the injected flag, so the callback only injects once, however often
    // it fires.
    registerInjectCallback();
  }

  /**
   * Registers a callback that performs injection once a context is available.
   */
  private void registerInjectCallback() {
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
    // Runs after super.onCreate. The holder is only set when the application implements GeneratedComponentManager;
    // otherwise it stays null.
    initSavedStateHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // This field is null when initSavedStateHolder skipped the application check, so it must be
    // tested first.
    if (savedStateHolder != null) {
      savedStateHolder.clear();
    }
  }

  /**
   * Initializes the saved state holder with the default view model creation extras when the
   * application provides generated components.
   */
  private void initSavedStateHolder() {
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHolder = getComponentManager().getSavedStateHandleHolder();
      if (savedStateHolder.isInvalid()) {
        savedStateHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * Returns the component manager, creating it on first use.
   */
  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // The second check inside the lock keeps two racing threads from creating two managers.
        // The volatile field makes the finished instance visible to threads that never take the
        // lock.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * Injects this activity once.
   * @see #registerInjectCallback()
   */
  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so a re-entrant call returns at once. If injection
      // throws, it is not retried.
      injected = true;

      // generatedComponent() must return an object implementing SplashScreenInjector, or this cast throws
      // ClassCastException.
      SplashScreenInjector hiltInternalInjector = (SplashScreenInjector) generatedComponent();
      hiltInternalInjector.injectActivity((SplashScreenActivity) UnsafeCasts.unsafeCast(this));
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
