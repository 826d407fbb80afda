/*
 * Gives a view-binding fragment a Hilt component, a component-aware context and member injection
 * that happens at most once. Both onAttach overloads call super, then initContext wraps the host
 * context a single time, then injectFragment casts the generated component to
 * TravelMailFragmentComponent and injects this fragment as a TravelMailFragment.
 * getComponentManager lazily creates one FragmentComponentManager that generatedComponent reads
 * from. getContext and onGetLayoutInflater return wrapped contexts, and view models are created
 * through Hilt's factory around the default one.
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

public abstract class AbstractTravelMailFragment<VB extends ViewBinding> extends BindingFragment<VB> implements
        GeneratedComponentManager {
    /**
     * Created once by initContext and kept for the fragment's life; onAttach(Activity) checks it
     * against each new activity.
     */
    private ContextWrapper contextWrapper;

    /**
     * False until the wrapper is built, so before attach getContext returns null when the base
     * context is null.
     */
    private boolean contextFixDisabled;

    /**
     * volatile so the unlocked read in getComponentManager never sees a partly built manager.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    /**
     * Makes injectFragment a no-op after its first run on this instance.
     */
    private boolean injected = false;

    AbstractTravelMailFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> factory) {
        super(factory);
    }

    private void initContext() {
        if (contextWrapper == null) {
            // Reads the host context from super, so it must follow super.onAttach to wrap a
            // non-null context.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Re-checked under the lock so only one manager is ever assigned.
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
            // The cast requires the generated component to implement TravelMailFragmentComponent,
            // and unsafeCast assumes this is a TravelMailFragment.
            TravelMailFragmentComponent travelMailFragmentComponent = ((TravelMailFragmentComponent) generatedComponent());
            TravelMailFragment travelMailFragment = UnsafeCasts.unsafeCast(this);
            travelMailFragmentComponent.inject(travelMailFragment);
        }
    }

    @Override
    public Context getContext() {
        // With the flag false a detached fragment gets null; with it true the wrapper from the
        // earlier attach is returned.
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
        // Rejects reattaching to a different activity, since the existing wrapper would keep
        // pointing at the old one.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
        initContext();
        injectFragment();
    }
}
