/*
 * Attaches the departure airport search screen to the Hilt graph. It keeps the same layout as the
 * arrival version, with its own injector interface and target fragment type. A lazily created
 * FragmentComponentManager backs generatedComponent(). inject() casts that component to
 * DepartureAirportSearchInjector and passes this fragment as a
 * FlightDepartureAirportSearchFragment. Each onAttach overload builds the wrapped context before
 * injecting, and a flag lets only the first call inject. getContext() and the inflater returned by
 * onGetLayoutInflater() both expose the wrapper in place of the raw host context.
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
 * Hilt base class that injects {@link FlightDepartureAirportSearchFragment} once it is attached.
 */
public abstract class DepartureAirportSearchBaseFragment extends AirportSearchFragment
    implements GeneratedComponentManager {

    /**
     * Built on the first initComponentContext() call and never reset. A later onAttach(Activity)
     * validates the activity behind it.
     */
    private ContextWrapper componentContext;
    /**
     * Taken from the host context when the wrapper is built. While it is false, getContext()
     * returns null whenever the fragment has no host context.
     */
    private boolean disableGetContextFix;

    /**
     * Only the first call builds anything. After that, the wrapper and the flag stay as first
     * computed.
     */
    private void initComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * volatile, so componentManager() can read it without locking and still see a complete object.
     * Creation happens under the lock after a second null check, so only one instance is made.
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
     * Overridable by a subclass. componentManager() calls it no more than once per fragment.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Switched on before the injector runs, so repeated onAttach calls do not inject a second
     * time.
     */
    private boolean injected = false;

    protected void inject() {
        if (!injected) {
            injected = true;
            ((DepartureAirportSearchInjector) this.generatedComponent()).injectFlightDepartureAirportSearchFragment((FlightDepartureAirportSearchFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Returns null only when the host context is absent and the flag is false. Otherwise it
     * initialises the wrapper if needed and returns it.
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
        // Wraps the superclass factory with Hilt's fragment factory, and ViewModel creation for
        // this fragment uses the result.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        // The superclass attach must come first so that initComponentContext() has a host context
        // to wrap before injection.
        super.onAttach(context);
        initComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The returned inflater is cloned around a wrapper of this fragment, so views it inflates
        // see this fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Evaluated before initComponentContext(). With no wrapper yet, it passes. Otherwise the
        // activity behind the existing wrapper must equal the new one, or checkState throws.
        Preconditions.checkState(
            componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
            "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }
}
