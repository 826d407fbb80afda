package com.galtaren.android.feature.faq.presentation.tutorial;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.permissions.BondAwareActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Shared base for the tutorial activity: it builds the component manager lazily and injects once.
 * The object UnsafeCasts.unsafeCast returns must be a TutorialActivity, or the cast in injectActivity fails.
 */
public abstract class TutorialActivityBase extends BondAwareActivity implements GeneratedComponentManager {
    // Component manager holding and providing the dependencies of the Activity
    private volatile ActivityComponentManager componentManager;

    // Lock used to guard the componentManager instantiation
    private final Object componentLock = new Object();
    // Created in onCreate and released in onDestroy
    private SavedStateHandleHolder viewModelHolder;
    // Flag to ensure the Activity is injected only once
    private boolean injected = false;

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    // Register a context listener to trigger the injection of the Activity
    TutorialActivityBase() {
        // Registered from the constructor so the listener is in place before any lifecycle
        // callback of this activity can run.
        registerInjectionCallback();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewModelHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewModelHolder != null) {
            viewModelHolder.clear();
        }
    }

    private void registerInjectionCallback() {
        this.addOnContextAvailableListener(
                new androidx.activity.contextaware.OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(@NonNull Context context) {
                        injectActivity();
                    }
                });
    }

    private void initViewModelHolder() {
        // Skipped when the application does not implement GeneratedComponentManager; viewModelHolder then stays
        // null, hence the null check in onDestroy.
        if (getApplication() instanceof GeneratedComponentManager) {
            ActivityComponentManager componentManager = getComponentManager();
            viewModelHolder = componentManager.getSavedStateHandleHolder();
            if (viewModelHolder.isInvalid()) {
                viewModelHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking: the volatile field lets readers skip the lock once it is set,
        // and the second check stops two threads from each creating a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates the component manager. Subclasses may override this to change the creation behavior.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /**
     * Called by the context listener to inject the Activity. Subclasses may override this to
     * change the injection behavior.
     */
    protected void injectActivity() {
        if (!injected) {
            // Set before injecting, so a re-entrant call does nothing; if injection throws, the
            // flag stays set and injection is not retried.
            injected = true;
            // Throws ClassCastException unless generatedComponent() returns an object implementing
            // TutorialActivityInjector.
            TutorialActivityInjector generatedInjector = ((TutorialActivityInjector) generatedComponent());
            generatedInjector.injectActivity((TutorialActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
