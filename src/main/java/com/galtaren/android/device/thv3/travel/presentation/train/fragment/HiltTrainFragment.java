/*
 * Gives the same Hilt wiring to TravelBindingFragment subclasses, with no type parameters and no
 * constructor argument. inject casts the generated component to TrainBottomSheetFragmentEntryPoint
 * and this fragment to TrainDetailsFragment; if the component is not that entry point, the cast
 * throws ClassCastException. Attaching builds the context wrapper first and then injects once.
 * getContext, the inflater and the view-model factory all route through the same component.
 */
package com.galtaren.android.device.thv3.travel.presentation.train.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.galtaren.android.device.thv3.travel.presentation.fragment.TravelBindingFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltTrainFragment extends TravelBindingFragment implements GeneratedComponentManager {

    /**
     * Built once by initContext and then reused. onAttach(Activity) compares its activity with the
     * newly attached one.
     */
    private ContextWrapper componentContext;

    private boolean contextFixDisabled;

    /**
     * Volatile so the double-checked creation in componentManager publishes a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Never reset, so injection runs at most once per instance.
     */
    private boolean injected = false;

    private void initContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Returns null before the first attach, because contextFixDisabled is still false and
        // there is no host context.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        } else {
            initContext();
            return componentContext;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory wraps the base factory and falls back to it.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    // Lazily creates the component manager, guarded by a lock.
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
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

    protected void inject() {
        if (!injected) {
            // Flipped before the call, so an injection that throws is not retried on a later
            // attach.
            injected = true;
            ((TrainBottomSheetFragmentEntryPoint) generatedComponent()).inject((TrainDetailsFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        final LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated here get a context wrapped over this fragment instead of the bare
        // inflater context.
        return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // The first attach has a null wrapper and always passes. A later attach must resolve to
        // the same activity, or the state check fails.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments"
                + " should not be retained.");
        initContext();
        inject();
    }
}
