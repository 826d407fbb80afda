/*
 * Hooks Epv3DetailsFragment2 into Hilt by supplying a component-aware context and injecting its
 * members when the fragment attaches. A FragmentComponentManager is created on first use and backs
 * generatedComponent(), the stored context wrapper and the wrapped layout inflater. Members are
 * injected through that component, cast to Epv3DetailsFragmentInjector. Each onAttach overload
 * builds the wrapper before calling inject(), so attach must happen before injection.
 * getContext(), onGetLayoutInflater() and getDefaultViewModelProviderFactory() all return
 * Hilt-aware versions of the base results.
 */
package epv3.details;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.BaseFragment;
import com.galtaren.torrorix.details.Epv3DetailsFragment2;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Epv3DetailsFragmentBase extends BaseFragment implements GeneratedComponentManager {
    /**
     * Set on the first initContext() and reused afterwards, so getContext() keeps handing out one
     * wrapper.
     */
    private ContextWrapper componentContext;
    private final Object componentLock = new Object();
    /**
     * volatile lets the first, unsynchronized null check in getComponentManager() safely see a
     * manager built on another thread.
     */
    private volatile FragmentComponentManager componentManager;
    /**
     * Decides in getContext() whether the wrapper is still handed out after the base context goes
     * null.
     */
    private boolean contextFixDisabled;
    /**
     * Keeps repeated onAttach calls from injecting members again.
     */
    private boolean injected;

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking: the lock is taken only while the manager is null, and the second
        // check prevents two threads from creating one each.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Invoked at most once per fragment, inside the synchronized block of getComponentManager().
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public Epv3DetailsFragmentBase() {
        injected = false;
    }

    private void initContext() {
        // The wrapper and the flag are both taken from the same base context, and only on the
        // first call.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected void inject() {
        if (!this.injected) {
            // Marked before the component call, so later attaches return early without going back
            // to the component.
            this.injected = true;
            ((Epv3DetailsFragmentInjector) generatedComponent()).injectEpv3DetailsFragment((Epv3DetailsFragment2) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // Returns null before attach. Once contextFixDisabled is true, the wrapper keeps being
        // returned even if super.getContext() is null.
        if (super.getContext() == null && !this.contextFixDisabled) {
            return null;
        }
        initContext();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the fragment's default factory to Hilt, which returns the factory used for view
        // models scoped to this fragment.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        // super.onAttach goes first so initContext() sees a non-null base context.
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned so views inflate with the context from FragmentComponentManager.createContextWrapper.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Passes on first attach, when there is no wrapper yet. Otherwise FragmentComponentManager.findActivity of the existing
        // wrapper must be this same activity.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Reached only if the check passes, so a mismatched activity throws before any member is
        // injected.
        initContext();
        inject();
    }
}
