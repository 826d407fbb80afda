/*
 * Wires this list fragment into the Hilt dependency graph. On attach, it wraps the host context,
 * builds a component manager lazily and runs member injection once. componentManager() keeps a
 * single FragmentComponentManager, and generatedComponent() delegates to it. injectIfNeeded()
 * casts that component to AirlineSearchFragmentInjector and passes this fragment to it as a
 * FlightAirlineSearchFragment. getContext() and onGetLayoutInflater() hand out wrapped contexts
 * rather than the raw host context. Both onAttach overloads call initComponentContext() before
 * injecting, and the injected flag stops a second attach from injecting again.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.fragment.search;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.galtaren.android.device.thv3.travel.presentation.fragment.BaseListFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base class that injects {@link FlightAirlineSearchFragment} once it is attached.
 */
public abstract class AirlineSearchBaseFragment<Key, Item, VH extends RecyclerView.ViewHolder> extends BaseListFragment<Key, Item, VH>
    implements GeneratedComponentManager {

    /**
     * Set by the first initComponentContext() call and never cleared. onAttach(Activity) compares
     * the activity behind it with a newly attached activity.
     */
    private ContextWrapper componentContext;
    /**
     * Read from the host context at the same moment componentContext is built. While it is false,
     * getContext() returns null whenever the underlying fragment context is null.
     */
    private boolean disableGetContextFix;

    /**
     * Builds the wrapper only once. Later calls keep the first wrapper and the first flag value,
     * even if the host context has since changed.
     */
    private void initComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * volatile, so the unlocked first read in componentManager() sees a fully built manager. The
     * lock below makes the second null check and the creation one step, so only one manager is
     * created per fragment.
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
     * Being protected, a subclass may override it. componentManager() calls it at most once per
     * instance.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Flipped before the injector call, so only the first of the two onAttach paths reaches the
     * component.
     */
    private boolean injected = false;

    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((AirlineSearchFragmentInjector) this.generatedComponent()).injectAirlineSearchFragment((FlightAirlineSearchFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Returns null only while the fragment has no host context and the flag is false. Otherwise it
     * ensures the wrapper exists and returns it instead of the raw host context.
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
        // Puts Hilt's fragment factory on top of the superclass factory, so ViewModel lookups in
        // this fragment go through it.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        // The superclass attaches first, so super.getContext() is non-null when
        // initComponentContext() builds the wrapper that injection then relies on.
        super.onAttach(context);
        initComponentContext();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater around a wrapper tied to this fragment, so views inflated here see
        // the fragment's component instead of the activity's.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before initComponentContext(). On a first attach, componentContext is still null
        // and the check passes. On a later attach, the activity found behind the existing wrapper
        // must be this same activity, or checkState throws with the message below.
        Preconditions.checkState(
            componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
            "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained.");
        initComponentContext();
        injectIfNeeded();
    }
}
