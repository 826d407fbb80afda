/*
 * Hilt base for a HotelBaseFragment that supplies a component, a wrapped context and member
 * injection that runs at most once. Each onAttach overload calls super, then initContext builds
 * the context wrapper once, then injectFragment casts the generated component to
 * FindHotelCityFragmentInjector and calls injectFindHotelCity on this fragment.
 * getComponentManager lazily creates the FragmentComponentManager behind generatedComponent.
 * getContext and onGetLayoutInflater hand out component-aware contexts, and view models come from
 * Hilt's factory over the default one.
 */
package com.galtaren.android.device.thv3.travel.presentation.hotel.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.galtaren.android.device.thv3.travel.presentation.hotel.fragment.search.HotelBaseFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class AbstractFindHotelCityFragment extends HotelBaseFragment implements GeneratedComponentManager {
    /**
     * Set once by initContext and never rebuilt; checked against the activity on later attaches.
     */
    private ContextWrapper contextWrapper;

    /**
     * Remains false until the wrapper exists, so getContext returns null when the base context is
     * missing.
     */
    private boolean contextFixDisabled;

    /**
     * volatile so the unlocked fast path in getComponentManager sees a complete manager.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    /**
     * Prevents injectFragment from injecting twice on one instance.
     */
    private boolean injected = false;

    @Override
    public void onAttach(Context context) {
        // super must run first so super.getContext() is set when initContext wraps it.
        super.onAttach(context);
        initContext();
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated with the cloned inflater get a context wrapped around the component.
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
                // Re-checked while holding the lock so two threads cannot both create a manager.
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
            // Requires the generated component to implement FindHotelCityFragmentInjector;
            // unsafeCast assumes this is a FindHotelCityFragment.
            FindHotelCityFragmentInjector injector = (FindHotelCityFragmentInjector) generatedComponent();
            FindHotelCityFragment casted = UnsafeCasts.unsafeCast(this);
            injector.injectFindHotelCity(casted);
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
        // A wrapper from an earlier attach must belong to this same activity, since initContext
        // keeps the first wrapper.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        injectFragment();
    }
}
