package com.galtaren.android.feature.faq.presentation.tutorial;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.permissions.BondAwareActivity;

/**
 * Shared base for the tutorial activity: it builds the component manager lazily and injects once.
 * The object c00.d_2.a returns must be a TutorialActivity, or the cast in injectActivity fails.
 */
public abstract class TutorialActivityBase extends BondAwareActivity implements c00.b_2 {
    // Component manager holding and providing the dependencies of the Activity
    private volatile zz.a_2 componentManager;

    // Lock used to guard the componentManager instantiation
    private final Object componentLock = new Object();
    // Created in onCreate and released in onDestroy
    private zz.h_2 viewModelHolder;
    // Flag to ensure the Activity is injected only once
    private boolean injected = false;

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return yz.a_2.a(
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
            viewModelHolder.a();
        }
    }

    private void registerInjectionCallback() {
        this.H0(
                new d.b_2() {
                    @Override
                    public void a(@NonNull Context context) {
                        injectActivity();
                    }
                });
    }

    private void initViewModelHolder() {
        // Skipped when the application does not implement c00.b_2; viewModelHolder then stays
        // null, hence the null check in onDestroy.
        if (getApplication() instanceof c00.b_2) {
            zz.a_2 componentManager = getComponentManager();
            viewModelHolder = componentManager.b();
            if (viewModelHolder.b()) {
                viewModelHolder.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final Object f0() {
        return getComponentManager().f0();
    }

    public final zz.a_2 getComponentManager() {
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
    protected zz.a_2 createComponentManager() {
        return new zz.a_2(this);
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
            // Throws ClassCastException unless f0() returns an object implementing
            // TutorialActivityInjector.
            TutorialActivityInjector generatedInjector = ((TutorialActivityInjector) f0());
            generatedInjector.injectActivity((TutorialActivity) c00.d_2.a(this));
        }
    }
}
