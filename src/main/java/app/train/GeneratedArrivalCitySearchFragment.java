/*
 * Hilt base for TrainArrivalCitySearchFragment. It lazily creates a FragmentComponentManager,
 * wraps the fragment's context and layout inflater in Hilt's context wrapper, supplies Hilt's
 * default ViewModel factory, and injects the fragment once on its first attach. Both onAttach
 * overloads build the wrapper before they inject. The Activity overload also checks that the
 * fragment is not attached again to a different activity.
 */
package app.train;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.galtaren.android.device.thv3.travel.presentation.train.fragment.search.TrainArrivalCitySearchFragment;
import com.galtaren.android.device.thv3.travel.presentation.train.fragment.search.TrainSearchFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class GeneratedArrivalCitySearchFragment extends TrainSearchFragment implements GeneratedComponentManager {
    /**
     * Created lazily under componentLock, with a second null check inside the lock; volatile makes
     * the finished manager visible to other threads, so at most one instance is made.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    private boolean disableGetContext;

    /**
     * Set before the injector runs, so injection happens once even though both onAttach overloads
     * call injectIfNeeded.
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
        // The wrapper is built once and then kept; disableGetContext is read from the same base
        // context at that moment.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected void injectIfNeeded() {
        if (!injected) {
            // The component is cast to ArrivalCitySearchFragmentInjector and this fragment to
            // TrainArrivalCitySearchFragment, so the concrete subclass must be that type or a
            // ClassCastException follows.
            injected = true;
            ((ArrivalCitySearchFragmentInjector) generatedComponent()).injectFragment((TrainArrivalCitySearchFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override()
    public Context getContext() {
        // While detached, super.getContext() is null and null is returned, unless
        // disableGetContext was read as true; then the method goes on and returns the cached
        // wrapper.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        assignContextIfNot();
        return contextWrapper;
    }

    @Override()
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory receives the superclass's default factory as its delegate.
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
        // The inflater is cloned around a context wrapper, so views inflated for this fragment get
        // Hilt's context instead of the plain one.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override()
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The condition holds on the first attach, when no wrapper exists yet, or when FragmentComponentManager.findActivity of
        // the wrapper is this same activity.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        assignContextIfNot();
        injectIfNeeded();
    }
}
