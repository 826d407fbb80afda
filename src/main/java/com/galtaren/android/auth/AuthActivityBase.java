/*
 * Base for AuthActivity that hooks Hilt injection into the activity lifecycle. The constructor
 * registers a listener that calls inject once the activity's context becomes available, and inject
 * fetches the component from the lazily built ActivityComponentManager and injects this activity.
 * onCreate then takes the SavedStateHandleHolder from that same manager when the application is a
 * component manager, seeding its extras if it is invalid. onDestroy clears the holder. The default
 * view model factory is wrapped by Hilt's activity factory.
 */
package com.galtaren.android.auth;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import app.permissions.BondAwareActivity;

public abstract class AuthActivityBase extends BondAwareActivity implements GeneratedComponentManager {
	/**
	 * Monitor used only to serialize the first creation of componentManager.
	 */
	private final Object componentLock;

	private volatile ActivityComponentManager componentManager;

	private SavedStateHandleHolder savedStateHandleHolder;

	private boolean injected;


	AuthActivityBase() {
		componentLock = new Object();
		injected = false;
		addContextListener();
	}
	private void addContextListener() {
		addOnContextAvailableListener(new OnContextAvailableListener() {
			@Override
			public void onContextAvailable(Context context) {
				inject();
			}
		});
	}
	private void injectIfNeeded() {
		if (getApplication() instanceof GeneratedComponentManager) {
			ActivityComponentManager componentManager;
			componentManager = componentManager();
			savedStateHandleHolder = componentManager.getSavedStateHandleHolder();
			if (savedStateHandleHolder.isInvalid()) {
				savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
			}
		}
	}
	public final ActivityComponentManager componentManager() {
		// The unlocked volatile read skips locking once the manager exists. The second check under
		// the lock stops two racing threads from each building a manager.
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
		// The flag turns later calls into no-ops, so the listener and any subclass call inject
		// this activity only once.
		if (!injected) {
			injected = true;

			((AuthActivityInjector)generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
		}
	}
	@Override
	public final Object generatedComponent() {
		return componentManager().generatedComponent();
	}
	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
	}
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		injectIfNeeded();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stays null when the application is not a component manager, because injectIfNeeded then
		// never assigns it.
		if (savedStateHandleHolder != null) {
			savedStateHandleHolder.clear();
		}
	}
}
