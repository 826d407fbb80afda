/*
 * Base fragment that gives a train date picker screen an injection component and injects it on
 * attach. Both onAttach overloads create the context wrapper, then inject casts the lazily built
 * component to TrainDepartureDatePickerFragmentInjector2 and calls injectMembers with this
 * fragment cast to TrainDepartureDatePickerFragment, so the concrete subclass must be that type.
 * The wrapper, not the host context, is what getContext and the cloned layout inflater hand out.
 */
package app.train;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.galtaren.android.device.thv3.travel.presentation.train.fragment.search.TrainDatePickerFragment;
import com.galtaren.android.device.thv3.travel.presentation.train.fragment.search.TrainDepartureDatePickerFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltDepartureDatePickerFragment extends TrainDatePickerFragment implements GeneratedComponentManager {
    /**
     * Set on the first initContext and kept afterwards; the attach check compares later activities
     * against it.
     */
    private ContextWrapper componentContext;
    private boolean contextFixDisabled;
    /**
     * Volatile so the double-checked read in getComponentManager sees a completely constructed
     * manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Ensures the component injects this fragment at most once.
     */
    private boolean injected = false;

    private void initContext() {
        // Only the first call with no wrapper does any work; the fix flag is read from the same
        // host context.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final FragmentComponentManager getComponentManager() {
        // Fast path skips the lock once the manager exists; the inner re-check prevents a
        // duplicate under races.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public Context getContext() {
        // While detached and before the wrapper exists, the flag is still false, so this returns
        // null rather than building a wrapper.
        if (super.getContext() == null && !this.contextFixDisabled) {
            return null;
        }
        initContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (!this.injected) {
            // Flag set before the component call, so a nested inject call is a no-op.
            this.injected = true;
            ((TrainDepartureDatePickerFragmentInjector2) generatedComponent()).injectMembers((TrainDepartureDatePickerFragment) UnsafeCasts.unsafeCast(this));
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
        // Cloning with a fragment wrapper means views inflated here see this fragment's context,
        // not just the activity's.
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Throws if a wrapper already exists for a different activity, since it stays bound to the
        // first host.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        inject();
    }
}
