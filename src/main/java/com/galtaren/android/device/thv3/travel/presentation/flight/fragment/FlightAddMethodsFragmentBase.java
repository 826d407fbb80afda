/*
 * Base for a fragment on AddMethodFragment that adds Hilt injection. Attaching through either
 * overload wraps the host context in a component-aware ContextWrapper and then injects this
 * fragment once through a FragmentComponentManager that is created on first use. getContext
 * returns the wrapper, and onGetLayoutInflater clones the inflater around a fresh wrapper, so
 * lookups and inflated views can reach the fragment's component. View models use Hilt's fragment
 * factory wrapped around the default one.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.galtaren.android.device.thv3.travel.presentation.fragment.AddMethodFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class FlightAddMethodsFragmentBase extends AddMethodFragment implements GeneratedComponentManager {
	/**
	 * Created once and kept for the fragment's lifetime; a reattach reuses it instead of wrapping
	 * the new host.
	 */
	private ContextWrapper componentContext;

	private final Object componentLock;

	private volatile FragmentComponentManager componentManager;

	private boolean contextFixDisabled;

	private boolean injected;


	public FlightAddMethodsFragmentBase() {
		componentLock = new Object();
		injected = false;
	}
	private void initializeComponentContext() {
		if (componentContext == null) {
			componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			// Until this runs, contextFixDisabled is false and a detached getContext returns null.
			contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}
	@Override
	public final Object generatedComponent() {
		return componentManager().generatedComponent();
	}
	@Override
	public Context getContext() {
		// A null super context yields null unless contextFixDisabled is true, in which case the
		// existing wrapper is returned.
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
	public final FragmentComponentManager componentManager() {
		if (componentManager == null) {
			// After the first assignment, the volatile read lets callers skip this block. Inside
			// the lock, the repeated test keeps a racing thread from building a second manager.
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
	protected void inject() {
		if (!injected) {
			// The flag is set before the component is asked, so a second attach, even through the
			// other overload, does nothing.
			injected = true;

			((FlightAddMethodsInjector)generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
		}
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
		// The inflater's clone wraps the inflater itself, so views inflated here resolve the
		// fragment's component.
		return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		ContextWrapper componentContext;
		componentContext = this.componentContext;
		// Throws when this fragment reattaches to an activity other than the one behind its kept
		// wrapper. A first attach always passes, since the wrapper is still null.
		Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		// Building the wrapper only after the check lets the check inspect the wrapper left by an
		// earlier attach.
		initializeComponentContext();
		inject();
	}
}
