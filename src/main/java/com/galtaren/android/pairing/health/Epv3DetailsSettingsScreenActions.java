/*
 * Injects Thv3PairingHealthFragment from a fragment component that is built lazily on the first
 * generatedComponent() call. Both onAttach overloads first wrap the host context and then inject,
 * so from the first attach onward getContext() returns the wrapper instead of the plain host
 * context. The wrapper and the context-fix flag are computed together once and then reused. The
 * layout inflater, by contrast, is cloned around a fresh wrapper on every onGetLayoutInflater
 * call, so inflated views also see the component's context.
 */
package com.galtaren.android.pairing.health;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.galtaren.android.thv3.pairing.fragment.health.Thv3PairingHealthFragment;

import app.ui.BaseFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The Hilt base of the pairing's health step: it wraps the context and has the component inject
 * the fragment once, on attach.
 */
public abstract class Epv3DetailsSettingsScreenActions extends BaseFragment implements GeneratedComponentManager {
    private ContextWrapper componentContext;
    private boolean contextFixDisabled;
    /**
     * Volatile for the double-checked creation in generatedComponent(), which locks on the
     * fragment itself rather than on a separate lock object.
     */
    private volatile FragmentComponentManager componentManager;
    private boolean injected = false;

    private void initializeContext() {
        if (componentContext == null) {
            // The wrapper and the fix flag are both computed from the same base context, and only
            // while no wrapper exists, so neither changes after the first attach.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (this) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    private void injectOnce() {
        if (!injected) {
            injected = true;
            ((HealthFragmentInjector) generatedComponent())
                    .injectFragment((Thv3PairingHealthFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // contextFixDisabled is false until the first attach, so before any attach, and after a
        // detach with the fix enabled, this returns null. When the fix is disabled, a detached
        // fragment keeps getting its earlier wrapper.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        initializeContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        // super runs first so the base context exists before it is wrapped. When the host is an
        // activity, AndroidX's onAttach(Context) also calls the Activity overload, which then does
        // the wrapping and the injection; the calls below find both already done.
        super.onAttach(context);
        initializeContext();
        injectOnce();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // On a repeated attach, the existing wrapper must belong to this same activity. Attaching
        // to a different activity fails this check, because the component and the wrapped context
        // were built for the first one.
        Preconditions.checkState(
                componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // A new wrapper is built around the inflater on each call, so views inflated through this
        // fragment resolve against its component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
