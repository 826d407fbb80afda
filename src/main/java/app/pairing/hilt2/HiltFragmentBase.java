/*
 * Connects a fragment to a dependency component. A FragmentComponentManager made on first demand
 * answers generatedComponent(); on attach the host context is wrapped and the fragment's members
 * are assigned through TimeZoneFragmentInjector. getContext(), onGetLayoutInflater() and the
 * default ViewModel factory hand out wrapped forms of the superclass results. Both onAttach
 * overloads share the cached wrapper, the manager and the injection flag.
 */
package app.pairing.hilt2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.BaseFragment;

import com.galtaren.android.thv3.pairing.fragment.timezone.Thv3PairingTimeZoneFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Builds its component context lazily and injects once per instance. injectIfNeeded casts generatedComponent() to
 * TimeZoneFragmentInjector and the value of UnsafeCasts.unsafeCast(this) to Thv3PairingTimeZoneFragment; either
 * cast fails with ClassCastException if the type does not match.
 */
public abstract class HiltFragmentBase extends BaseFragment implements GeneratedComponentManager {

    /**
     * Wrapper around the first super.getContext() seen; once set it is never replaced, and
     * onAttach(Activity) compares later hosts against it.
     */
    private ContextWrapper componentContext;
    /**
     * Captured together with componentContext and read only by getContext() while the fragment is
     * detached.
     */
    private boolean contextFixDisabled;
    private final Object componentManagerLock = new Object();
    /**
     * volatile so that a manager published under componentManagerLock is seen fully built by
     * threads that read it without taking the lock.
     */
    private volatile FragmentComponentManager componentManager;
    /**
     * Set before the injector call, so an injection that throws is not retried by a later attach.
     */
    private boolean injected = false;

    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Double-checked creation: the unlocked check skips the lock once a manager exists, and the
     * check inside the lock stops two racing threads from each building one.
     */
    public final FragmentComponentManager d() {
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

    @Override
    public final Object generatedComponent() {
        return d().generatedComponent();
    }

    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((TimeZoneFragmentInjector) generatedComponent())
                    .injectTimeZoneFragment((Thv3PairingTimeZoneFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // While detached this returns null unless contextFixDisabled was set by an earlier attach.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        // Otherwise, initialize the component context
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is handed to getFragmentFactory together with this fragment, and
        // that call's result is what ViewModel lookups on this fragment receive.
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper is built before injection, so injected code that calls getContext() already
        // receives it.
        initializeComponentContext();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through the returned clone get a wrapper built from the original inflater
        // as their context, not the plain host context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // The condition holds on the first attach, while componentContext is still null, or when
        // FragmentComponentManager.findActivity(wrapper) is this same activity.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");

        initializeComponentContext();
        injectIfNeeded();
    }
}
