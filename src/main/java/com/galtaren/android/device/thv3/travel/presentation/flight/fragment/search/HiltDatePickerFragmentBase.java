/*
 * A dependency-injection-aware base for a date picker fragment. On attach it wraps the host
 * context once, then injects the fragment exactly once through a lazily built component.
 * getComponentManager creates the FragmentComponentManager under double-checked locking, and
 * generatedComponent reads through it. inject casts that component to
 * FlightDepartureDatePickerComponent and casts this to FlightDepartureDatePickerFragment.
 * getContext and onGetLayoutInflater hand out wrapped contexts, so code that finds the component
 * through a context or an inflated view reaches this fragment's component.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.fragment.search;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.galtaren.android.device.thv3.travel.presentation.fragment.calendar.ADatePickerFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltDatePickerFragmentBase extends ADatePickerFragment implements GeneratedComponentManager {
    private ContextWrapper componentContext;
    private boolean contextFixDisabled;
    /**
     * volatile so that the unlocked first read in getComponentManager sees a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    /**
     * Builds the wrapper and reads the flag only on the first call. Later attaches keep the first
     * wrapper, and onAttach(Activity) relies on that to spot a different activity.
     */
    private void ensureContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * An overridable hook; getComponentManager calls it at most once per fragment.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public Context getContext() {
        // Returns null before attach. Once the wrapper exists it is still returned after super's
        // context is gone, provided contextFixDisabled was set.
        if (super.getContext() == null && !this.contextFixDisabled) {
            return null;
        }
        ensureContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * The flag is set before injecting, so when both onAttach overloads run, the second call skips
     * injection.
     */
    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            ((FlightDepartureDatePickerComponent) generatedComponent()).inject((FlightDepartureDatePickerFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater around a component-aware wrapper, so views this fragment inflates
        // get a context tied to it.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Compares against the wrapper from any earlier attach, before ensureContext can create
        // one. On the first attach the wrapper is null and the check passes; reattaching to
        // another activity throws IllegalStateException.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        inject();
    }
}
