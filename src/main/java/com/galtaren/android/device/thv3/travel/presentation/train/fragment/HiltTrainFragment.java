package com.galtaren.android.device.thv3.travel.presentation.train.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.galtaren.android.device.thv3.travel.presentation.fragment.TravelBindingFragment;

/**
 * Same lifecycle as GenericHiltTrainFragment, but it extends TravelBindingFragment and injects a
 * TrainDetailsFragment through TrainBottomSheetFragmentEntryPoint.
 */
public abstract class HiltTrainFragment extends TravelBindingFragment implements c00.b_2 {

    private ContextWrapper componentContext;

    private boolean hasBaseContext;

    private volatile zz.g_2 componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    /**
     * Runs once per instance. Later calls keep the first wrapper.
     */
    private void initContext() {
        if (componentContext == null) {
            componentContext = zz.g_2.b(super.getContext(), this);
            hasBaseContext = vz.a_2.a(super.getContext());
        }
    }

    @Override
    public final Object f0() {
        return componentManager().f0();
    }

    @Override
    public Context getContext() {
        // Returns null only while detached with no base context recorded.
        if (super.getContext() == null && !hasBaseContext) {
            return null;
        } else {
            initContext();
            return componentContext;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return yz.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    // Lazily creates the component manager, guarded by a lock.
    public final zz.g_2 componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // Second check under the lock, so racing threads create one manager. The volatile
                // field publishes it.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected zz.g_2 createComponentManager() {
        return new zz.g_2(this);
    }

    protected void inject() {
        if (!injected) {
            // Set before the call, so an injection that throws is never retried. Both casts throw
            // ClassCastException on a mismatched type.
            injected = true;
            ((TrainBottomSheetFragmentEntryPoint) f0()).inject((TrainDetailsFragment) c00.d_2.a(this));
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
        return localInflater.cloneInContext(zz.g_2.c(localInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Captured before initContext, so a repeated attach is compared against the first wrapper.
        ContextWrapper wrapper = componentContext;
        c00.c_2.d(wrapper == null || zz.g_2.d(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments"
                + " should not be retained.");
        initContext();
        inject();
    }
}
