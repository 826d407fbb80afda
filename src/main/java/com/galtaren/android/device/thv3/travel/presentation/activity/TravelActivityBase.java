/*
 * Base for TravelActivity that ties Hilt injection to the activity lifecycle. A listener added in
 * the constructor calls inject once the context is available. inject pulls the component from a
 * lazily created ActivityComponentManager and injects this activity a single time. In onCreate,
 * when the application is a component manager, the same manager supplies a SavedStateHandleHolder
 * whose extras are set if it is invalid. onDestroy clears that holder. View models get Hilt's
 * activity factory wrapped around the default one.
 */
package com.galtaren.android.device.thv3.travel.presentation.activity;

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

public abstract class TravelActivityBase extends BondAwareActivity implements GeneratedComponentManager {
	/**
	 * Guards only the first construction of componentManager.
	 */
	private final Object componentLock;

	private volatile ActivityComponentManager componentManager;

	private SavedStateHandleHolder savedStateHandleHolder;

	private boolean injected;


	TravelActivityBase() {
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
		// Double-checked creation: the volatile field lets readers skip the lock after setup. The
		// inner check keeps concurrent first callers from building two managers.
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
		// Setting the flag before injecting makes every later call, from the listener or
		// elsewhere, return without injecting again.
		if (!injected) {
			injected = true;

			((TravelActivityInjector)generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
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
		// Null when onCreate skipped the holder lookup because the application was not a component
		// manager.
		if (savedStateHandleHolder != null) {
			savedStateHandleHolder.clear();
		}
	}
}
