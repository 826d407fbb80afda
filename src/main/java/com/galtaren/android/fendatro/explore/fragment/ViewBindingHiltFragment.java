/*
 * Connects a view-binding fragment to Hilt. On attach it wraps the host context, builds the
 * fragment component on first use and injects the fields of DrateRoPresentationFragment once. Both
 * onAttach overloads, getContext and onGetLayoutInflater hand out contexts wrapped by
 * FragmentComponentManager, so lookups made through them reach the fragment's component. The
 * injected and contextWrapper fields are the shared state that limit injection and wrapping to a
 * single time per instance.
 */
package com.galtaren.android.fendatro.explore.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import app.ui.BindingFragment;

import kotlin.jvm.functions.Function3;

import androidx.viewbinding.ViewBinding;

/**
 * Base for DrateRoPresentationFragment. It sets up the wrapped context, the component
 * manager and one-time injection, and hands the binding inflater to BindingFragment.
 */
public abstract class ViewBindingHiltFragment<VB extends ViewBinding> extends BindingFragment<VB> implements GeneratedComponentManager {
    /**
     * volatile, so a manager published inside the lock is seen fully built by threads that read it
     * without locking.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private ContextWrapper contextWrapper;
    private boolean disableGetContext;
    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can extend it; the inflater is passed
     * unchanged to BindingFragment.
     */
    ViewBindingHiltFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingInflater) {
        super(bindingInflater);
    }

    /**
     * Only the first call does work; later calls keep the first wrapper and the flag read at that
     * time.
     */
    private void initializeContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Lazily creates the component manager with double-checked locking.
    public final FragmentComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Protected and non-final, so a subclass may supply its own manager; getComponentManager calls
     * it at most once per instance.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    // Injects the fields of the concrete fragment once.
    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            ((PresentationFragmentInjector) generatedComponent()).injectPresentationFragment((DrateRoPresentationFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // After detach, super.getContext() is null and this returns null, unless the flag read at
        // first attach says the fix is disabled; in that case it falls through to the wrapper.
        if (super.getContext() == null && !this.disableGetContext) {
            return null;
        }
        initializeContext();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view models requested from this fragment can be built from
        // the Hilt component.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        inject();
    }
}
