package com.galtaren.android.feature.faq.presentation.tutorial;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.ui.BindingFragment;

public abstract class TutorialFragmentBase<VB extends n5.a_2> extends BindingFragment<VB> implements c00.b_2 {
    // Component manager holding and providing the dependencies of the Fragment
    private volatile zz.g_2 componentManager;

    // Context associated with the component manager of the Fragment
    @Nullable
    private ContextWrapper contextWrapper;

    /**
     * Set together with contextWrapper in initializeContext and never cleared, so it keeps the
     * first host context's result after detach.
     */
    private boolean hostContextReady;
    // Lock used to guard the componentManager instantiation
    private final Object componentLock = new Object();
    // Flag to ensure the Fragment is injected only once
    private boolean injected = false;

    TutorialFragmentBase(v10.q_2<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingInflater) {
        super(bindingInflater);
    }

    // Component logic and injection
    private void initializeContext() {
        // Runs once per fragment instance; later attaches reuse the first wrapper, which the check
        // in onAttach(Activity) relies on.
        if (contextWrapper == null) {
            contextWrapper = zz.g_2.b(super.getContext(), this);
            hostContextReady = vz.a_2.a(super.getContext());
        }
    }

    @Override
    public final Object f0() {
        return getComponentManager().f0();
    }

    public final zz.g_2 getComponentManager() {
        // Same double-checked locking as the activity base: a volatile read, then a re-check under
        // the lock.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected zz.g_2 createComponentManager() {
        return new zz.g_2(this);
    }

    protected void injectFragment() {
        if (!injected) {
            // Set first so the second onAttach overload, or a re-entrant call, does not inject
            // twice.
            injected = true;
            ((TutorialFragmentInjector) f0()).injectFragment((TutorialFragment) c00.d_2.a(this));
        }
    }
    // Fragment lifecycle related logic
    @Override
    public Context getContext() {
        // Returns null before the first attach; once hostContextReady is true, the stored wrapper
        // is returned even when the fragment has no host context.
        if (super.getContext() == null && !hostContextReady) {
            return null;
        }
        initializeContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return yz.a_2.b(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone is bound to the context from zz.g_2.c, so views inflated here do not use the
        // inherited inflater's context.
        return inflater.cloneInContext(zz.g_2.c(inflater, this));
    }

    @Override
    @CallSuper
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The first initialized context is always the one used, so a different host activity is rejected
        ContextWrapper wrapper = this.contextWrapper;
        c00.c_2.d(
                wrapper == null || zz.g_2.d(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Both onAttach overloads initialize and inject; the contextWrapper and injected checks
        // make the second call a no-op.
        initializeContext();
        injectFragment();
    }

}
