package com.galtaren.android.splashscreen;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

/**
 * Injectable base for {@link SplashScreenActivity}.
 */
public abstract class SplashScreenBaseActivity extends vl.a_2 implements c00.b_2 {

  // Component manager, created lazily by getComponentManager().
  private volatile zz.a_2 componentManager;

  // Saved state holder, initialized with the default view model creation extras.
  private zz.h_2 savedStateHolder;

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
    H0(new d.b_2() {
      @Override
      public void a(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate. The holder is only set when the application implements c00.b_2;
    // otherwise it stays null.
    initSavedStateHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // This field is null when initSavedStateHolder skipped the application check, so it must be
    // tested first.
    if (savedStateHolder != null) {
      savedStateHolder.a();
    }
  }

  /**
   * Initializes the saved state holder with the default view model creation extras when the
   * application provides generated components.
   */
  private void initSavedStateHolder() {
    if (getApplication() instanceof c00.b_2) {
      savedStateHolder = getComponentManager().b();
      if (savedStateHolder.b()) {
        savedStateHolder.c(getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * Returns the component manager, creating it on first use.
   */
  public final zz.a_2 getComponentManager() {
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
  protected zz.a_2 createComponentManager() {
    return new zz.a_2(this);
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

      // f0() must return an object implementing SplashScreenInjector, or this cast throws
      // ClassCastException.
      SplashScreenInjector hiltInternalInjector = (SplashScreenInjector) f0();
      hiltInternalInjector.injectActivity((SplashScreenActivity) c00.d_2.a(this));
    }
  }

  @Override
  public final Object f0() {
    return getComponentManager().f0();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return yz.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }
}
