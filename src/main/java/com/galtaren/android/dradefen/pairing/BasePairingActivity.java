package com.galtaren.android.dradefen.pairing;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.permissions.BluetoothPermissionActivity;
import app.ui.dialog.DialogActions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base activity for subclass {@link DradeFenPairingActivity}: the Hilt injection, the privacy policy
 * question and the way out of the pairing.
 */
public abstract class BasePairingActivity extends BluetoothPermissionActivity implements GeneratedComponentManager {
  /** Set by the component when the activity is injected. */
  DialogActions dialogComponent;

  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private SavedStateHandleHolder componentHandle;

  private boolean injected = false;

  /**
   * Registering in the constructor puts the listener in place before the activity is attached to
   * any context.
   */
  BasePairingActivity() {
    registerInjectionListener();
  }

  // Injects the activity once its context becomes available.
  private void registerInjectionListener() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  private void initComponentHandle() {
    // If the application does not implement GeneratedComponentManager, no handle is created, and onDestroy then has
    // nothing to release.
    if (!(getApplication() instanceof GeneratedComponentManager)) {
      return;
    }
    componentHandle = getComponentManager().getSavedStateHandleHolder();
    if (componentHandle.isInvalid()) {
      componentHandle.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  /**
   * Double-checked locking on a volatile field means createComponentManager runs at most once,
   * even when threads race here.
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

  protected void inject() {
    // The flag stops repeated context callbacks from injecting more than once.
    if (!injected) {
      injected = true;
      ((DradeFenPairingActivityInjector) generatedComponent()).inject(UnsafeCasts.<DradeFenPairingActivity>unsafeCast(this));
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

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initComponentHandle();
  }

  /** The privacy policy question asked before the speaker is linked. */
  protected PrivacyDialog privacyDialog() {
    return (onPositive, onNegative) -> dialogComponent.displayConfirmationDialog(onPositive, onNegative);
  }

  /** Ends the pairing without a speaker: the caller gets RESULT_CANCELED. */
  protected PairingController pairingController() {
    return () -> {
      setResult(RESULT_CANCELED);
      finish();
    };
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The handle is null when onCreate returned early, so release happens only for a handle that
    // was created.
    if (componentHandle != null) {
      componentHandle.clear();
    }
  }
}
