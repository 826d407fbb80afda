package com.galtaren.android.device.thv3.travel.presentation.flight.fragment.search;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

/**
 * Hilt base class that injects {@link FlightDepartureAirportSearchFragment} once it is attached.
 */
public abstract class DepartureAirportSearchBaseFragment extends AirportSearchFragment
    implements c00.b_2 {

    private ContextWrapper componentContext;
    private boolean disableGetContextFix;

    /**
     * Initialises once. The wrapper and disableGetContextFix both come from the context present at
     * the first call.
     */
    private void initComponentContext() {
        if (componentContext == null) {
            componentContext = zz.g_2.b(super.getContext(), this);
            disableGetContextFix = vz.a_2.a(super.getContext());
        }
    }

    /**
     * Double-checked locking. volatile lets readers skip the lock after the first creation and
     * still see the finished object.
     */
    private volatile zz.g_2 cachedComponentManager;
    private final Object componentManagerLock = new Object();

    public final zz.g_2 componentManager() {
        if (cachedComponentManager == null) {
            synchronized (componentManagerLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }

    protected zz.g_2 createComponentManager() {
        return new zz.g_2(this);
    }

    private boolean injected = false;

    /**
     * The flag is set before the injector runs, so a second onAttach, or a retry after an
     * exception, does not inject again.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((DepartureAirportSearchInjector) this.f0()).injectDepartureAirportSearchFragment((FlightDepartureAirportSearchFragment) c00.d_2.a(this));
        }
    }

    @Override
    public final Object f0() {
        return componentManager().f0();
    }

    @Override
    public Context getContext() {
        // Returns null when detached unless disableGetContextFix was set. That flag is only set
        // along with the wrapper, which is then returned.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return yz.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The returned inflater is a clone bound to the component context; the superclass inflater
        // is not modified.
        return inflater.cloneInContext(zz.g_2.c(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rejects attaching to an activity other than the one behind the existing wrapper. The
        // check is skipped on first attach, while componentContext is null.
        c00.c_2.d(
            componentContext == null || zz.g_2.d(componentContext) == activity,
            "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }
}
