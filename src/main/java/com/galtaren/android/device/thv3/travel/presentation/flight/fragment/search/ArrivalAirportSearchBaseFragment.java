/*
 * Hooks an airport search fragment into the Hilt graph in the same way the airline search base
 * does, but it extends AirportSearchFragment. componentManager() lazily creates one
 * FragmentComponentManager, and generatedComponent() exposes its component. inject() casts that
 * component to ArrivalAirportSearchInjector and hands it this fragment as a
 * FlightArrivalAirportSearchFragment. Both onAttach overloads build the wrapped context first and
 * then inject, and the injected flag limits injection to one call. getContext() and
 * onGetLayoutInflater() return wrapped contexts so later lookups see this fragment's component.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.fragment.search;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base class that injects {@link FlightArrivalAirportSearchFragment} once it is attached.
 */
public abstract class ArrivalAirportSearchBaseFragment extends AirportSearchFragment
    implements GeneratedComponentManager {

    /**
     * Created by the first initComponentContext() call and kept for the fragment's lifetime.
     * onAttach(Activity) checks a new activity against it.
     */
    private ContextWrapper componentContext;
    /**
     * Captured from the host context together with the wrapper. While it is false, getContext()
     * yields null whenever no host context is present.
     */
    private boolean disableGetContextFix;

    /**
     * Does nothing once the wrapper exists, so a later host context does not replace the first
     * wrapper or flag.
     */
    private void initComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * volatile, so the unlocked read in componentManager() sees a fully built manager. The lock
     * makes the inner check and assignment atomic, giving one manager per fragment.
     */
    private volatile FragmentComponentManager cachedComponentManager;
    private final Object componentManagerLock = new Object();

    public final FragmentComponentManager componentManager() {
        if (cachedComponentManager == null) {
            synchronized (componentManagerLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }

    /**
     * A subclass may override this. componentManager() invokes it at most once.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Set before the injector is called. onAttach(Context) and onAttach(Activity) both call
     * inject(), and only the first call gets past this flag.
     */
    private boolean injected = false;

    protected void inject() {
        if (!injected) {
            injected = true;
            ((ArrivalAirportSearchInjector) (this.generatedComponent())).injectFlightArrivalAirportSearchFragment((FlightArrivalAirportSearchFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Returns null only when there is no host context and the flag is false. In every other case
     * it lazily builds the wrapper and returns that wrapper.
     */
    @Override
    public Context getContext() {
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Layers Hilt's fragment factory over the default one, so view models requested by this
        // fragment are created through it.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        // Attaching the superclass first makes super.getContext() available to
        // initComponentContext() before injection.
        super.onAttach(context);
        initComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries a wrapper tied to this fragment, so inflated views resolve
        // against its component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Checked before the wrapper is built. A first attach passes because componentContext is
        // null. A repeat attach must come from the activity behind the existing wrapper, or
        // checkState throws.
        Preconditions.checkState(
            componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
            "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }
}
