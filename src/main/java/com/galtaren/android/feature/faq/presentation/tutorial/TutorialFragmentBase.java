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
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class TutorialFragmentBase<VB extends androidx.viewbinding.ViewBinding> extends BindingFragment<VB> implements GeneratedComponentManager {
    // Component manager holding and providing the dependencies of the Fragment
    private volatile FragmentComponentManager componentManager;

    // Context associated with the component manager of the Fragment
    @Nullable
    private ContextWrapper contextWrapper;

    /**
     * Set together with contextWrapper in initializeContext and never cleared, so it keeps the
     * first host context's result after detach.
     */
    private boolean contextFixDisabled;
    // Lock used to guard the componentManager instantiation
    private final Object componentLock = new Object();
    // Flag to ensure the Fragment is injected only once
    private boolean injected = false;

    TutorialFragmentBase(kotlin.jvm.functions.Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingInflater) {
        super(bindingInflater);
    }

    // Component logic and injection
    private void initializeContext() {
        // Runs once per fragment instance; later attaches reuse the first wrapper, which the check
        // in onAttach(Activity) relies on.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final FragmentComponentManager getComponentManager() {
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

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectFragment() {
        if (!injected) {
            // Set first so the second onAttach overload, or a re-entrant call, does not inject
            // twice.
            injected = true;
            ((TutorialFragmentInjector) generatedComponent()).injectFragment((TutorialFragment) UnsafeCasts.unsafeCast(this));
        }
    }
    // Fragment lifecycle related logic
    @Override
    public Context getContext() {
        // Returns null before the first attach; once contextFixDisabled is true, the stored wrapper
        // is returned even when the fragment has no host context.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        initializeContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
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
        // The clone is bound to the context from FragmentComponentManager.createContextWrapper, so views inflated here do not use the
        // inherited inflater's context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    @CallSuper
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The first initialized context is always the one used, so a different host activity is rejected
        ContextWrapper wrapper = this.contextWrapper;
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Both onAttach overloads initialize and inject; the contextWrapper and injected checks
        // make the second call a no-op.
        initializeContext();
        injectFragment();
    }

}
