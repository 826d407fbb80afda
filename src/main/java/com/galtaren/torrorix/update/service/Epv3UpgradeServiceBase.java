/*
 * A Hilt-style base for the upgrade service. It lazily creates a service component manager under a
 * lock and injects the service's fields once. onCreate injects before calling super.onCreate, so
 * the fields are already set when the lifecycle starts.
 */
package com.galtaren.torrorix.update.service;

import androidx.lifecycle.LifecycleService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Epv3UpgradeServiceBase extends LifecycleService implements GeneratedComponentManager {
    /**
     * Volatile so that the double-checked lock in component publishes a fully built manager.
     */
    private volatile ServiceComponentManager component;
    private final Object lock;
    private boolean injected;

    /**
     * Package-private, so only subclasses in this package can extend it.
     */
    Epv3UpgradeServiceBase() {
        super();
        this.lock = new Object();
        this.injected = false;
    }

    public final ServiceComponentManager component() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }

        return component;
    }

    protected ServiceComponentManager createComponent() {
        return new ServiceComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return component().generatedComponent();
    }

    /**
     * The flag turns repeated calls into no-ops. The component is cast to
     * Epv3UpgradeServiceInjector.
     */
    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((Epv3UpgradeServiceInjector) generatedComponent()).injectService((Epv3UpgradeService) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onCreate() {
        injectIfNeeded();
        super.onCreate();
    }
}
