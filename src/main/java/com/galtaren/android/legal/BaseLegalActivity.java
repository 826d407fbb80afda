/*
 * Lazily builds one component manager per activity and uses it for injection, for
 * generatedComponent() and for the saved-state holder. onCreate gives that holder the default
 * view-model creation extras when it is invalid, and onDestroy clears it. The default view-model
 * factory is wrapped so that Hilt view models are resolved from this activity's component.
 */
package com.galtaren.android.legal;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.permissions.BondAwareActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt's base of LegalContactActivity: the activity's component, injected once as soon as a
 * context is available, through LegalContactActivityInjector.
 */
public abstract class BaseLegalActivity extends BondAwareActivity implements GeneratedComponentManager {
  /**
   * Volatile, so the manager published under componentLock is seen fully constructed by
   * unsynchronized reads in getComponentManager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  private SavedStateHandleHolder savedStateHandleHolder;

  BaseLegalActivity() {
    addOnContextAvailableListener(context -> {
      // The flag turns any later dispatch of this listener into a no-op, so the activity's members
      // are assigned at most once.
      if (!injected) {
        injected = true;
        ((LegalContactActivityInjector) generatedComponent()).inject((LegalContactActivity) UnsafeCasts.unsafeCast(this));
      }
    });
  }

  public final ActivityComponentManager getComponentManager() {
    // The lock is taken only while no manager exists yet, and the second null check inside it
    // keeps racing callers from building two managers.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // When the application is not a Hilt component manager, the holder stays null. The null check
    // in onDestroy covers that case.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
      // Extras are set only on an invalid holder, so a holder that is still valid keeps the extras
      // it already has.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Checked because onCreate can leave the holder unset.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
