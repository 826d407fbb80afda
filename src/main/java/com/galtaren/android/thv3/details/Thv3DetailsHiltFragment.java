package com.galtaren.android.thv3.details;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.BaseFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base fragment that sets up Hilt injection for {@link Thv3DetailsFragment2}.
 */
public abstract class Thv3DetailsHiltFragment extends BaseFragment implements GeneratedComponentManager {

    // Context wrapper handed out by getContext() and used for layout inflation.
    private ContextWrapper contextWrapper;

    private boolean contextFixDisabled;

    private volatile FragmentComponentManager fragmentComponentManager;

    // Guards the lazy creation of the component manager.
    private final Object componentLock = new Object();

    // Whether the fragment has already been injected.
    private boolean injected = false;

    /**
     * Returns the wrapped context, or null while the fragment has no context and
     * contextFixDisabled is not set.
     */
    @Override
    public Context getContext() {
        // Returns the wrapper once a base context exists, or while contextFixDisabled is true. The
        // flag can keep the wrapper visible after super.getContext() turns null.
        if (super.getContext() != null || contextFixDisabled) {
            ensureContext();
            return contextWrapper;
        }
        return null;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    // Creates the context wrapper once the base context is available.
    private void ensureContext() {
        // Built only once. Later calls keep the first wrapper and flag even if the base context
        // changes.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Gets the component manager of this fragment, creating it once on first use.
     */
    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking. Volatile makes the manager built under the lock visible to every
        // thread; createComponentManager runs at most once.
        if (fragmentComponentManager == null) {
            synchronized (componentLock) {
                if (fragmentComponentManager == null) {
                    fragmentComponentManager = createComponentManager();
                }
            }
        }
        return fragmentComponentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /** Injects the fragment once. */
    protected void inject() {
        if (!injected) {
            // Set first, so the two onAttach overloads, which both call here, inject only once.
            injected = true;
            ((FragmentInjector) generatedComponent())
                    .inject(UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * Returns a layout inflater cloned into the wrapped context.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
       LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
       // Works on a clone and leaves the inflater returned by super unchanged.
       return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public void onAttach(Context context) {
        // When the host is an activity, super.onAttach(context) also calls the onAttach(Activity)
        // overload. The steps below may therefore already have run.
        super.onAttach(context);
        ensureContext();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Passes on the first attach, when no wrapper exists yet, or when FragmentComponentManager.findActivity of the existing
        // wrapper is this same activity.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        inject();
    }
}
