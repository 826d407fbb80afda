/*
 * Hooks the pairing-found fragment into Hilt by lazily building a FragmentComponentManager,
 * wrapping the host context so lookups go through that component, and injecting members once on
 * attach. Each onAttach overload calls ensureContext and then injectIfNecessary. Injection casts
 * the component to PairingFoundFragmentInjector and this fragment to
 * P15DrateRoPairingFoundFragment. getContext, the layout inflater and the default ViewModel
 * factory return component-aware versions, so views and view models made through them resolve
 * dependencies from this fragment's component.
 */
package pairing.found;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.galtaren.android.fendatro.pairing.found.P15DrateRoPairingFoundFragment;

import app.ui.BaseFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class PairingFoundFragmentBase extends BaseFragment implements GeneratedComponentManager {
    /**
     * Created on the first ensureContext and kept; while null, onAttach(Activity) treats the
     * fragment as not yet attached.
     */
    private ContextWrapper contextWrapper;
    private boolean disableGetContextFix;
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    private void ensureContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager getComponentManager() {
        // The volatile field plus the lock give double-checked lazy creation, so concurrent
        // callers get one shared manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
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

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    protected void injectIfNecessary() {
        if (!injected) {
            // Setting the flag before injecting means that when both onAttach overloads run,
            // injection happens once.
            injected = true;
            ((PairingFoundFragmentInjector) generatedComponent())
                    .injectFragment((P15DrateRoPairingFoundFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // After detach this returns null rather than the old wrapper, unless the flag read in
        // ensureContext disables that behaviour.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        ensureContext();
        injectIfNecessary();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned into a wrapped context so views it inflates can reach this
        // fragment's component.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Make sure this fragment isn't being used with another component.
        ContextWrapper wrappedContext = contextWrapper;
        // Any wrapper from an earlier attach must come from this same activity, otherwise
        // checkState throws.
        Preconditions.checkState(
                wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                + " retained.");
        ensureContext();
        injectIfNecessary();
    }
}
