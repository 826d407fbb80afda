/*
 * Hilt base for a HotelSearchBaseFragment that provides a component, a wrapped context and member
 * injection that runs at most once. Each onAttach overload calls super, then initContext builds
 * the context wrapper a single time, then injectFragment casts the generated component to
 * FindHotelFragmentInjector and calls injectFindHotel. getComponentManager lazily creates the
 * FragmentComponentManager that generatedComponent reads from. getContext and onGetLayoutInflater
 * return component-aware contexts, and view models use Hilt's factory wrapped around the default
 * one.
 */
package com.galtaren.android.device.thv3.travel.presentation.hotel.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.galtaren.android.device.thv3.travel.presentation.hotel.fragment.search.HotelSearchBaseFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class AbstractFindHotelFragment extends HotelSearchBaseFragment implements GeneratedComponentManager {
    /**
     * Built on first need and kept, so later attaches are checked against the activity it wraps.
     */
    private ContextWrapper contextWrapper;

    /**
     * False until initContext runs, so a detached fragment reports a null context.
     */
    private boolean contextFixDisabled;

    /**
     * volatile so callers reading it without the lock see a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    /**
     * Lets injectFragment run its injection only on the first call.
     */
    private boolean injected = false;

    @Override
    public void onAttach(Context context) {
        // Calling super first makes the host context available before it is wrapped.
        super.onAttach(context);
        initContext();
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater so inflated views receive the component-wrapped context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    private void initContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Second null check under the lock keeps a single manager per fragment.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    protected void injectFragment() {
        if (!injected) {
            injected = true;
            // The generated component must implement FindHotelFragmentInjector; unsafeCast assumes
            // this is a FindHotelFragment.
            FindHotelFragmentInjector injector = (FindHotelFragmentInjector) generatedComponent();
            FindHotelFragment casted = UnsafeCasts.unsafeCast(this);
            injector.injectFindHotel(casted);
        }
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Stops attaching to another activity while an older wrapper is still held.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        injectFragment();
    }
}
