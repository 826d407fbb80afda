/*
 * Connects P15DrateRoPairingActivity to Hilt on top of BluetoothPermissionActivity. The
 * constructor registers a listener that injects the activity's fields once a context is available.
 * onCreate then fetches the component's SavedStateHandleHolder, and onDestroy clears it. The
 * component manager is built lazily on first use by inject, generatedComponent or
 * initViewModelComponent, and is kept for the activity's life.
 */
package com.galtaren.android.fendatro.pairing.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import app.permissions.BluetoothPermissionActivity;

/**
 * Base for P15DrateRoPairingActivity. It injects via a context listener and holds the
 * retained component holder from onCreate to onDestroy.
 */
public abstract class PairingHiltActivity extends BluetoothPermissionActivity implements GeneratedComponentManager {
    /**
     * volatile, so a manager assigned under componentManagerLock is fully visible to reads made
     * without the lock.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;
    /**
     * Written by initViewModelComponent during onCreate and cleared in onDestroy.
     */
    private SavedStateHandleHolder retainedComponentHolder;

    /**
     * Registering in the constructor puts the listener in place before any context is dispatched.
     */
    PairingHiltActivity() {
        registerContextListener();
    }

    // Injects as soon as a context becomes available.
    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                PairingHiltActivity.this.inject();
            }
        });
    }

    private void initViewModelComponent() {
        // If the application does not implement GeneratedComponentManager, the holder stays null and onDestroy skips it.
        // Extras are passed only when the holder is invalid.
        if ((getApplication() instanceof GeneratedComponentManager) && (this.retainedComponentHolder = getComponentManager().getSavedStateHandleHolder()).isInvalid()) {
            this.retainedComponentHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    // Lazily creates the component manager with double-checked locking.
    public final ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Protected and non-final, so a subclass can return its own manager; getComponentManager calls
     * it at most once.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        // The flag is set before injecting, so further context dispatches, or a call made during
        // injection, skip the work.
        if (!this.injected) {
            this.injected = true;
            ((PairingActivityInjector) generatedComponent()).injectPairingActivity((P15DrateRoPairingActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view models requested from this activity can be built from
        // the Hilt component.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the holder is fetched once the base activity has set
        // itself up.
        initViewModelComponent();
    }

    @Override
    protected void onDestroy() {
        // The holder is cleared after super.onDestroy; when it was never set, nothing is cleared.
        super.onDestroy();
        SavedStateHandleHolder componentLifecycleHandle = this.retainedComponentHolder;
        if (componentLifecycleHandle != null) {
            componentLifecycleHandle.clear();
        }
    }
}
