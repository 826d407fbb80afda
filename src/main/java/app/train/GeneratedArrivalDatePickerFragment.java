/*
 * Hilt base for TrainArrivalDatePickerFragment. A FragmentComponentManager is made on first use
 * and supplies the component that performs injection. Context and layout inflater are wrapped so
 * that lookups go through that manager, and the default ViewModel factory is wrapped by Hilt's.
 * Attaching, through either onAttach overload, builds the context wrapper first and then injects
 * at most once. The Activity overload also rejects re-attachment to a different activity.
 */
package app.train;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.galtaren.android.device.thv3.travel.presentation.train.fragment.search.TrainArrivalDatePickerFragment;
import com.galtaren.android.device.thv3.travel.presentation.train.fragment.search.TrainDatePickerFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class GeneratedArrivalDatePickerFragment extends TrainDatePickerFragment implements GeneratedComponentManager {
    /**
     * Read without the lock first; only when it is null does a thread lock and check again, so two
     * racing callers cannot both create a manager, and volatile publishes the result.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    private boolean disableGetContext;

    /**
     * Flipped before injection starts, so a second onAttach call or a re-entrant call skips
     * injecting again.
     */
    private boolean injected = false;

    private ContextWrapper contextWrapper;

    @Override()
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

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

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    private void assignContextIfNot() {
        // Only the first call builds the wrapper; the getContext-fix flag is read from the same
        // base context then and never refreshed.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected void injectIfNeeded() {
        if (!injected) {
            // Injection casts the component to TrainArrivalDatePickerFragmentInjector and this to
            // TrainArrivalDatePickerFragment, so any concrete subclass has to be that fragment
            // type.
            injected = true;
            ((TrainArrivalDatePickerFragmentInjector) generatedComponent()).injectTrainArrivalDatePickerFragment((TrainArrivalDatePickerFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override()
    public Context getContext() {
        // Returns null when the base context is gone, unless the fix was found disabled, in which
        // case the previously built wrapper keeps being returned.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        assignContextIfNot();
        return contextWrapper;
    }

    @Override()
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed in as the fallback that Hilt's factory wraps.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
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
        // Cloning the inflater onto a wrapper makes views inflated for this fragment resolve their
        // context through Hilt.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override()
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes on the first attach, when no wrapper exists yet, or when FragmentComponentManager.findActivity of the existing
        // wrapper is this same activity.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        assignContextIfNot();
        injectIfNeeded();
    }
}
