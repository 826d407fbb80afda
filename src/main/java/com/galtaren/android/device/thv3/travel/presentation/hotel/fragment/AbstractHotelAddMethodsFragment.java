/*
 * Hilt base for an AddMethodFragment that adds a component, a wrapped context and member injection
 * that runs at most once. On attach, each overload calls super, then initContext creates the
 * wrapper once, then injectFragment casts the generated component to
 * HotelAddMethodsFragmentInjector and calls inject with this fragment. getComponentManager lazily
 * creates the single FragmentComponentManager used by generatedComponent. getContext and
 * onGetLayoutInflater supply wrapped contexts, and view models are created through Hilt's factory
 * around the default one.
 */
package com.galtaren.android.device.thv3.travel.presentation.hotel.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.galtaren.android.device.thv3.travel.presentation.fragment.AddMethodFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class AbstractHotelAddMethodsFragment extends AddMethodFragment implements GeneratedComponentManager {
    /**
     * Kept from the first initContext call; later attaches must match its activity.
     */
    private ContextWrapper contextWrapper;

    /**
     * Defaults to false before initContext, so getContext returns null while unattached.
     */
    private boolean contextFixDisabled;

    /**
     * volatile to make the lazily created manager visible to threads skipping the lock.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    /**
     * Ensures injectFragment injects at most once per instance.
     */
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Detached fragments get null unless the flag is set, in which case the stored wrapper is
        // returned.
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

    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    // Checked again under the lock so concurrent callers share one manager.
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    private void initContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected void injectFragment() {
        if (!injected) {
            injected = true;
            // Requires the generated component to implement HotelAddMethodsFragmentInjector;
            // unsafeCast assumes this is a HotelAddMethodsFragment.
            HotelAddMethodsFragmentInjector injector = (HotelAddMethodsFragmentInjector) generatedComponent();
            HotelAddMethodsFragment casted = UnsafeCasts.unsafeCast(this);
            injector.inject(casted);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A different activity on a later attach fails here, since the kept wrapper still refers
        // to the first.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        injectFragment();
    }
}
