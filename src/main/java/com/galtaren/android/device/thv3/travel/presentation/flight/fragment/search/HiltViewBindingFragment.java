package com.galtaren.android.device.thv3.travel.presentation.flight.fragment.search;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import app.ui.BindingFragment;

/**
 * Same context, component manager and injection handling as HiltDatePickerFragmentBase, for a
 * fragment whose views come from the binding factory.
 */
public abstract class HiltViewBindingFragment<VB extends n5.a_2> extends BindingFragment<VB> implements c00.b_2 {
    private ContextWrapper componentContext;
    private boolean contextInjected;
    private volatile zz.g_2 componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    /**
     * Package-private, so only subclasses in this package can call it; the factory is passed
     * straight to BindingFragment.
     */
    HiltViewBindingFragment(v10.q_2<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingFactory) {
        super(bindingFactory);
    }

    private void ensureContext() {
        if (this.componentContext == null) {
            this.componentContext = zz.g_2.b(super.getContext(), this);
            this.contextInjected = vz.a_2.a(super.getContext());
        }
    }

    /**
     * The volatile field plus the lock make createComponentManager run at most once, even under
     * concurrent calls.
     */
    public final zz.g_2 getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected zz.g_2 createComponentManager() {
        return new zz.g_2(this);
    }

    @Override
    public final Object f0() {
        return getComponentManager().f0();
    }

    protected void inject() {
        // Guarded so the two onAttach overloads inject only once. The cast requires f0() to return
        // a MainSettingsCallbacks and c00.d_2.a(this) to yield a FlightSearchResultsFragment.
        if (!this.injected) {
            this.injected = true;
            ((MainSettingsCallbacks) f0()).inject((FlightSearchResultsFragment) c00.d_2.a(this));
        }
    }

    @Override
    public Context getContext() {
        // Returns null before the first attach unless contextInjected was already set.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        ensureContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return yz.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        inject();
    }

    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        return result.cloneInContext(zz.g_2.c(result, this));
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Checked against the wrapper from any earlier attach before ensureContext runs; a
        // different activity fails with the given message.
        c00.c_2.d(contextWrapper == null || zz.g_2.d(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        inject();
    }
}
