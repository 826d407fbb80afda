package app.train;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.galtaren.android.device.thv3.travel.presentation.train.fragment.search.TrainArrivalCitySearchFragment;
import com.galtaren.android.device.thv3.travel.presentation.train.fragment.search.TrainSearchFragment;

/**
 * Base of TrainArrivalCitySearchFragment. On attach it builds a context wrapper once and injects
 * fields once.
 */
public abstract class GeneratedArrivalCitySearchFragment extends TrainSearchFragment implements c00.b_2 {
    private volatile zz.g_2 componentManager;

    private final Object componentLock = new Object();

    private boolean disableGetContext;

    private boolean injected = false;

    private ContextWrapper contextWrapper;

    @Override()
    public final Object f0() {
        return componentManager().f0();
    }

    /**
     * Double-checked locking. The volatile field lets other threads see a fully built instance,
     * and the lock ensures only one is created.
     */
    public final zz.g_2 componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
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

    /**
     * Runs once. Later calls keep the first wrapper and the disableGetContext value read at that
     * time.
     */
    private void assignContextIfNot() {
        if (contextWrapper == null) {
            contextWrapper = zz.g_2.b(super.getContext(), this);
            disableGetContext = vz.a_2.a(super.getContext());
        }
    }

    protected void injectIfNeeded() {
        if (!injected) {
            // The flag is set before injecting, so the two onAttach overloads inject only once
            // between them.
            injected = true;
            ((ArrivalCitySearchFragmentInjector) f0()).injectFragment((TrainArrivalCitySearchFragment) c00.d_2.a(this));
        }
    }

    @Override()
    public Context getContext() {
        // Before the first attach this returns null. After that, a null base context still yields
        // the stored wrapper, but only if disableGetContext was set.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        assignContextIfNot();
        return contextWrapper;
    }

    @Override()
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return yz.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override()
    public void onAttach(Context context) {
        super.onAttach(context);
        assignContextIfNot();
        injectIfNeeded();
    }

    @Override()
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // A clone is returned, so the context passed here applies only to this fragment's
        // inflation, not to the inflater it was cloned from.
        return inflater.cloneInContext(zz.g_2.c(inflater, this));
    }

    @Override()
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The condition holds on the first attach, when no wrapper exists yet, or when zz.g_2.d of
        // the wrapper is this same activity.
        c00.c_2.d(contextWrapper == null || zz.g_2.d(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        assignContextIfNot();
        injectIfNeeded();
    }
}
