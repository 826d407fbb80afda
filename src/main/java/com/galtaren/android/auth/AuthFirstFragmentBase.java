/*
 * Base for a fragment on BaseFragment that adds Hilt injection. Either onAttach overload wraps the
 * host context in a component-aware ContextWrapper and then injects this fragment once through a
 * lazily created FragmentComponentManager. getContext and onGetLayoutInflater hand out wrapped
 * contexts, so lookups and inflated views can reach the fragment's component. The default view
 * model factory is wrapped by Hilt's fragment factory.
 */
package com.galtaren.android.auth;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import app.ui.BaseFragment;

public abstract class AuthFirstFragmentBase extends BaseFragment implements GeneratedComponentManager {
	/**
	 * Built once and never reset, so a later attach reuses the wrapper made for the first host
	 * activity.
	 */
	private ContextWrapper componentContext;

	private final Object componentLock;

	private volatile FragmentComponentManager componentManager;

	private boolean contextFixDisabled;

	private boolean injected;


	public AuthFirstFragmentBase() {
		componentLock = new Object();
		injected = false;
	}
	private void initializeComponentContext() {
		if (componentContext == null) {
			componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			// contextFixDisabled stays false until this first runs.
			contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}
	public final FragmentComponentManager componentManager() {
		if (componentManager == null) {
			// The re-check under the lock stops a second thread from replacing a manager that
			// another thread has just created.
			synchronized (componentLock) {
				if (componentManager == null) {
					componentManager = createComponentManager();
				}
			}
		}
		return componentManager;
	}
	protected FragmentComponentManager createComponentManager() {
		return new FragmentComponentManager(this);
	}
	@Override
	public final Object generatedComponent() {
		return componentManager().generatedComponent();
	}
	protected void inject() {
		if (!injected) {
			injected = true;

			((AuthFirstFragmentInjector)generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
		}
	}
	@Override
	public Context getContext() {
		// After detach the super context is null. The earlier wrapper is returned only if
		// contextFixDisabled was set true; otherwise the result is null.
		if (super.getContext() == null && !contextFixDisabled) {
			return null;
		}
		initializeComponentContext();
		return componentContext;
	}
	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		initializeComponentContext();
		inject();
	}
	@Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater inflater;
		inflater = super.onGetLayoutInflater(savedInstanceState);
		// Cloning the inflater around a wrapper of itself gives views inflated here a context tied
		// to this fragment's component.
		return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		ContextWrapper componentContext;
		componentContext = this.componentContext;
		// Fails only on a repeat attach to a different activity than the one the kept wrapper
		// belongs to. On a first attach componentContext is still null, so the check passes.
		Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		// Runs after the check, so the check compares against the wrapper from an earlier attach
		// and not against a freshly built one.
		initializeComponentContext();
		inject();
	}
}
