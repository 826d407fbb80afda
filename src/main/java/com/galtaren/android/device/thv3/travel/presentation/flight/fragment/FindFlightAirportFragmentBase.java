/*
 * Base for a fragment on AirportSearchFragment that adds Hilt injection. On attach, through either
 * overload, it wraps the host context in a component-aware ContextWrapper and injects this
 * fragment once via a lazily built FragmentComponentManager. getContext returns that wrapper, and
 * onGetLayoutInflater clones the inflater around a similar wrapper, so views and lookups can reach
 * the fragment's component. The default view model factory is wrapped by Hilt's fragment factory.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.galtaren.android.device.thv3.travel.presentation.flight.fragment.search.AirportSearchFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class FindFlightAirportFragmentBase extends AirportSearchFragment implements GeneratedComponentManager {
	/**
	 * Set on the first attach and never cleared, so every later attach sees the wrapper for the
	 * first host activity.
	 */
	private ContextWrapper componentContext;

	private final Object componentLock;

	private volatile FragmentComponentManager componentManager;

	private boolean contextFixDisabled;

	private boolean injected;


	public FindFlightAirportFragmentBase() {
		componentLock = new Object();
		injected = false;
	}
	private void initializeComponentContext() {
		if (componentContext == null) {
			componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			// contextFixDisabled remains false until the first wrapper is built.
			contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}
	public final FragmentComponentManager componentManager() {
		if (componentManager == null) {
			// The lock plus the second null check ensure that concurrent first calls create only
			// one manager.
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
			injected = true;

			((FindFlightAirportFragmentInjector)generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
		}
	}
	@Override
	public final Object generatedComponent() {
		return componentManager().generatedComponent();
	}
	@Override
	public Context getContext() {
		// Without a super context, this returns null unless contextFixDisabled is true. In that case
		// the previously built wrapper is returned.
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
	/**
	 * Both attach overloads run the same wrapper setup and injection, and the injected flag keeps
	 * a second call from injecting again.
	 */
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
		// Views inflated through this clone get a context wrapper linked to the fragment's
		// component rather than the raw inflater context.
		return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		ContextWrapper componentContext;
		componentContext = this.componentContext;
		// A first attach passes because no wrapper exists yet. A repeat attach passes only when
		// the stored wrapper resolves to the same activity; otherwise it throws with this message.
		Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		// Building the wrapper after the check keeps the check comparing against the previous
		// attach's wrapper.
		initializeComponentContext();
		inject();
	}
}
