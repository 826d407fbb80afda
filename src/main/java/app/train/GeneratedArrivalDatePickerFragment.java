package app.train;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.galtaren.android.device.thv3.travel.presentation.train.fragment.search.TrainArrivalDatePickerFragment;
import com.galtaren.android.device.thv3.travel.presentation.train.fragment.search.TrainDatePickerFragment;

/**
 * Base of TrainArrivalDatePickerFragment. When attached, it wraps the context once and runs field
 * injection once.
 */
public abstract class GeneratedArrivalDatePickerFragment extends TrainDatePickerFragment implements c00.b_2 {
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
     * Double-checked locking. The volatile field publishes a fully built instance to other
     * threads, and the lock keeps creation to a single instance.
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
     * Only the first call does work. The wrapper and the disableGetContext value read then are
     * kept for later calls.
     */
    private void assignContextIfNot() {
        if (contextWrapper == null) {
            contextWrapper = zz.g_2.b(super.getContext(), this);
            disableGetContext = vz.a_2.a(super.getContext());
        }
    }

    protected void injectIfNeeded() {
        if (!injected) {
            // The flag is set before the injection call, so whichever onAttach overload runs
            // second skips it.
            injected = true;
            ((TrainArrivalDatePickerFragmentInjector) f0()).injectTrainArrivalDatePickerFragment((TrainArrivalDatePickerFragment) c00.d_2.a(this));
        }
    }

    @Override()
    public Context getContext() {
        // Returns null until the first attach. Later, a null base context returns the stored
        // wrapper only when disableGetContext was set.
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
        // The clone carries the context given here, leaving the inflater it came from unchanged.
        return inflater.cloneInContext(zz.g_2.c(inflater, this));
    }

    @Override()
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes on the first attach, when no wrapper exists yet, or when zz.g_2.d of the existing
        // wrapper is this same activity.
        c00.c_2.d(contextWrapper == null || zz.g_2.d(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        assignContextIfNot();
        injectIfNeeded();
    }
}
