/*
 * A generic base for view-binding fragments that adds dependency injection around attach. The
 * constructor passes a factory taking an inflater, a parent and a boolean to BindingFragment,
 * which builds the binding of type VB. On attach, ensureContext wraps the host context once, and
 * inject hands this fragment to the generated component, whose manager getComponentManager creates
 * lazily under a lock. The wrapped context from getContext and the cloned inflater from
 * onGetLayoutInflater let lookups through a context or a view reach this fragment's component.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.fragment.search;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import app.ui.BindingFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltViewBindingFragment<VB extends androidx.viewbinding.ViewBinding> extends BindingFragment<VB> implements GeneratedComponentManager {
    private ContextWrapper componentContext;
    private boolean contextFixDisabled;
    private volatile FragmentComponentManager componentManager;
    /**
     * volatile pairs with the locked second check in getComponentManager, so no thread sees a
     * half-built manager.
     */
    private final Object componentLock = new Object();
    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can subclass it.
     */
    HiltViewBindingFragment(kotlin.jvm.functions.Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingFactory) {
        super(bindingFactory);
    }

    /**
     * Runs its body only while componentContext is null, so the first attach fixes both the
     * wrapper and the contextFixDisabled flag.
     */
    private void ensureContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Double-checked: the unlocked read skips locking once the manager exists, and the locked
     * re-read stops two threads from both calling createComponentManager.
     */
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

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    protected void inject() {
        // Guarded so the two onAttach overloads inject only once. The cast requires generatedComponent() to return
        // a MainSettingsCallbacks and UnsafeCasts.unsafeCast(this) to yield a FlightSearchResultsFragment.
        if (!this.injected) {
            this.injected = true;
            ((MainSettingsCallbacks) generatedComponent()).onFlightSearchResults((FlightSearchResultsFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Returns null before the first attach unless contextFixDisabled was already set.
        if (super.getContext() == null && !this.contextFixDisabled) {
            return null;
        }
        ensureContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass's default factory in the fragment factory from
        // DefaultViewModelFactories, so ViewModels requested through this fragment are created
        // through the component.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        inject();
    }

    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated for this fragment receive a context wrapper that points back to it.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Reads the wrapper before ensureContext runs, so only a later attach can fail: if the
        // earlier wrapper's activity differs from this one, checkState throws
        // IllegalStateException.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        inject();
    }
}
