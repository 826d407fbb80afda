/*
 * Gives a view-binding fragment a Hilt component, a context tied to that component and member
 * injection that runs at most once. Either onAttach overload calls super first, then initContext
 * wraps the host context once, then injectFragment casts the generated component to
 * TravelListPagerFragmentComponent and injects this fragment. getComponentManager lazily builds
 * the single FragmentComponentManager that generatedComponent reads. getContext and
 * onGetLayoutInflater hand out wrapped contexts, and view models come from Hilt's factory layered
 * over the default one.
 */
package com.galtaren.android.device.thv3.travel.presentation.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.ui.BindingFragment;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import kotlin.jvm.functions.Function3;

public abstract class AbstractTravelListPagerFragment<VB extends ViewBinding> extends BindingFragment<VB> implements
        GeneratedComponentManager {
    /**
     * Built by initContext and never replaced afterwards, which is why onAttach(Activity) checks
     * it against each new activity.
     */
    private ContextWrapper contextWrapper;

    /**
     * Stays false until the wrapper is built, so getContext returns null while the fragment has no
     * base context.
     */
    private boolean contextFixDisabled;

    /**
     * volatile so a thread that skips the lock in getComponentManager still sees a fully built
     * manager.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    /**
     * Checked and set by injectFragment, so repeated onAttach calls on one instance inject only
     * once.
     */
    private boolean injected = false;

    AbstractTravelListPagerFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> factory) {
        super(factory);
    }

    private void initContext() {
        if (contextWrapper == null) {
            // super.getContext() is the host context, so this only yields a usable wrapper after
            // super.onAttach has run.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Second check inside the lock stops two racing threads from each creating a
                // manager.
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

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    protected void injectFragment() {
        if (!injected) {
            injected = true;
            // Requires the generated component to implement TravelListPagerFragmentComponent;
            // unsafeCast assumes this instance is a TravelListPagerFragment.
            TravelListPagerFragmentComponent travelListPagerFragmentComponent = ((TravelListPagerFragmentComponent) generatedComponent());
            TravelListPagerFragment travelListPagerFragment = UnsafeCasts.unsafeCast(this);
            travelListPagerFragmentComponent.inject(travelListPagerFragment);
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
        // A wrapper built on an earlier attach must come from the same activity, because
        // initContext will not rebuild it.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
        initContext();
        injectFragment();
    }
}
