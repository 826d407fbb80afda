package com.galtaren.android.device.thv3.travel.presentation.flight.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import kotlin.jvm.functions.Function3;
import app.ui.BindingFragment;

/**
 * Base fragment that routes its context, layout inflater and default ViewModel factory through
 * Hilt's FragmentComponentManager, and injects members on first attach.
 */
public abstract class FlightHiltBaseFragment<VB extends ViewBinding> extends BindingFragment<VB>
        implements GeneratedComponentManagerHolder {
    // Context wrapper we created
    private ContextWrapper contextWrapper;

    // Whether the getContext() fix is disabled, so the wrapper is returned even without a host context
    private boolean contextFixDisabled;

    /**
     * volatile so the double-checked locking in componentManager() never hands another thread a
     * partly built manager.
     */
    private volatile FragmentComponentManager componentManager;

    // Lock for initializing the component manager
    private final Object componentLock = new Object();

    /**
     * Set before inject runs, so if both onAttach overloads fire for one attach, injection happens
     * only once.
     */
    private boolean injected = false;

    /**
     * Passes the binding inflater to the superclass.
     *
     * @param bindingInflater inflates the view binding
     */
    FlightHiltBaseFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingInflater) {
        super(bindingInflater);
    }

    /**
     * Builds the wrapper only once. Later calls keep the first wrapper and the first flag value,
     * even if the host context changes.
     */
    private void initContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Lazily creates the component manager, guarded by double-checked locking.
     */
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Create the {@link FragmentComponentManager}. Subclasses can override this to create their own.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    // Injects this fragment once through its generated component
    protected void injectIfNecessary() {
        if (!injected) {
            injected = true;
            ((FlightScanFragmentInjector) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // With no host context this returns null, matching a plain Fragment. If the flag was set
        // at first attach, the earlier wrapper is returned instead.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt can supply injected view models, falling back to the
        // superclass factory otherwise.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        // super.onAttach must run first so that super.getContext() is non-null when initContext
        // builds the wrapper.
        super.onAttach(context);
        initContext();
        injectIfNecessary();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflating through a wrapped context lets views created by this fragment reach the
        // fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A fragment that already has a context wrapper must not be attached to a different activity.
        ContextWrapper wrapper = contextWrapper;
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
        initContext();
        injectIfNecessary();
    }

}
