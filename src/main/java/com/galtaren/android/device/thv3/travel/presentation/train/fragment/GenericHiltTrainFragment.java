/*
 * Connects a generic, binding-based travel form fragment to a Hilt component. Attaching fills
 * componentContext through initContext, and then inject asks the lazily built component for an
 * entry point and hands this fragment to it. getContext and onGetLayoutInflater return wrappers
 * built over this fragment, so later lookups reach the same component. The view-model factory is
 * wrapped the same way. The two flags and the manager are per-instance state that the methods here
 * share.
 */
package com.galtaren.android.device.thv3.travel.presentation.train.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.galtaren.android.device.thv3.travel.presentation.fragment.BaseTravelFormFragment;
import com.galtaren.data.thv3.travel.model.ITravel;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for train form fragments. It wraps the context once, injects members once on attach, and
 * routes view models through DefaultViewModelFactories.getFragmentFactory.
 */
public abstract class GenericHiltTrainFragment<T extends ITravel, VB extends androidx.viewbinding.ViewBinding> extends BaseTravelFormFragment<T, VB> implements GeneratedComponentManager {

    /**
     * Wrapper over the host context, set once and then kept for the fragment's life.
     * onAttach(Activity) also checks a new activity against it.
     */
    private ContextWrapper componentContext;

    /**
     * Read only inside initContext. Until then it is false, so getContext returns null before the
     * first attach.
     */
    private boolean contextFixDisabled;

    /**
     * Volatile, so the unlocked first read in componentManager sees a fully built manager created
     * on another thread.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Once true it never resets, so injection happens at most once per instance even though both
     * onAttach overloads call inject.
     */
    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can call it. The inflater function is
     * passed straight to the base class.
     */
    GenericHiltTrainFragment(kotlin.jvm.functions.Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingInflater) {
        super(bindingInflater);
    }

    /**
     * Runs once per instance. Later calls keep the first wrapper and the first contextFixDisabled
     * value.
     */
    private void initContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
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

    /**
     * Hook for subclasses; componentManager calls it at most once per instance, while holding the
     * lock.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            // Set before the call, so an injection that throws is not retried on a later attach.
            // generatedComponent() must yield a TrainFormFragmentEntryPoint, or the cast throws.
            injected = true;
            ((TrainFormFragmentEntryPoint) generatedComponent()).inject((TrainFormFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // With no host context and the fix on, this returns null and leaves componentContext
        // untouched. Otherwise it returns the stored wrapper, which with the fix disabled can be
        // the one built on an earlier attach.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        } else {
            initContext();
            return componentContext;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The base factory is passed in as the fallback for view models the Hilt factory does not
        // supply.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs after super.onAttach, so super.getContext() already returns the host context when
        // the wrapper is built.
        initContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        final LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater into a wrapper context, so views inflated for this fragment resolve
        // through the component. The inflater returned by super is left as it was.
        return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Read before initContext runs, so on the first attach it is null and the check passes. On
        // a later attach the stored wrapper must lead to the same activity, or checkState fails
        // with the message below.
        ContextWrapper wrapper = componentContext;
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments"
                + " should not be retained.");
        initContext();
        inject();
    }
}
