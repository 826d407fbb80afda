package com.galtaren.android.device.thv3.travel.presentation.flight.fragment.search;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

/**
 * Hilt base class that injects {@link FlightArrivalAirportSearchFragment} once it is attached.
 */
public abstract class ArrivalAirportSearchBaseFragment extends AirportSearchFragment
    implements c00.b_2 {

    private ContextWrapper componentContext;
    private boolean disableGetContextFix;

    /**
     * Runs only until the first wrapper exists. disableGetContextFix is read from the same context
     * at that moment and is never updated.
     */
    private void initComponentContext() {
        if (componentContext == null) {
            componentContext = zz.g_2.b(super.getContext(), this);
            disableGetContextFix = vz.a_2.a(super.getContext());
        }
    }

    /**
     * Double-checked locking. volatile ensures other threads see a fully created manager without
     * locking on every call.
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
     * Setting the flag first means that, of the two onAttach overloads, only the first call
     * injects.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((ArrivalAirportSearchInjector) (this.f0())).injectArrivalAirportSearchFragment((FlightArrivalAirportSearchFragment) c00.d_2.a(this));
        }
    }

    @Override
    public final Object f0() {
        return componentManager().f0();
    }

    @Override
    public Context getContext() {
        // The null check uses the unwrapped context. A set disableGetContextFix implies
        // componentContext already exists, so the old wrapper is returned.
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
        // Cloning keeps the original inflater untouched while views inflate against the wrapped
        // context.
        return inflater.cloneInContext(zz.g_2.c(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A retained fragment re-attached to another activity fails here. The first attach passes
        // because componentContext is still null.
        c00.c_2.d(
            componentContext == null || zz.g_2.d(componentContext) == activity,
            "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }
}
