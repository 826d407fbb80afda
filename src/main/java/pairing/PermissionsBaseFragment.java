/*
 * Gives the pairing's services-step fragment a Hilt context wrapper and a component that is built
 * on first use. On attach, either onAttach overload calls super, wraps the host context once and
 * injects the fragment through PermissionsFragmentInjector, guarded by a flag so that only the
 * first call injects. The wrapper is shared by getContext and the inflater's clone. The lazily
 * built component serves both generatedComponent and injection, so every caller gets the same
 * instance.
 */
package pairing;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.galtaren.android.thv3.pairing.fragment.permissions.Thv3PairingPermissionsFragment;

import app.ui.BaseFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The Hilt base of the pairing's services step: it wraps the context and has the component inject
 * the fragment once, on attach.
 */
public abstract class PermissionsBaseFragment extends BaseFragment implements GeneratedComponentManager {
    /**
     * Null until the first attach or getContext call with a host; once set, it is never replaced.
     */
    private ContextWrapper componentContext;
    /**
     * Read from the host context along with the wrapper; when true, getContext returns the wrapper
     * even after super.getContext() has gone null.
     */
    private boolean contextFixDisabled;

    /**
     * Volatile so that the unlocked first check in componentManager() sees a fully constructed
     * object or null, never a partial one.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    private void initializeContext() {
        // Made once only, so a later host context is not picked up; onAttach(Activity) guards
        // against that case.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    // Checked again inside the lock because two threads may both have seen null
                    // above; without it each would build its own manager.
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
        return componentManager().generatedComponent();
    }

    /**
     * The flag stops both onAttach overloads from injecting twice. The object from generatedComponent() must
     * implement PermissionsFragmentInjector, and this fragment must be the services fragment type;
     * otherwise the casts throw.
     */
    protected void injectOnce() {
        // The flag is set before the cast and the call, so a throw here leaves it true and
        // injection is never attempted again.
        if (!injected) {
            injected = true;
            PermissionsFragmentInjector injector = (PermissionsFragmentInjector) generatedComponent();
            injector.injectFragment((Thv3PairingPermissionsFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        initializeContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // After super.onAttach so that super.getContext() already returns the new host for the
        // wrapper to wrap.
        initializeContext();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries a context wrapped with this fragment, so inflated views can
        // reach the fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater,this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Allows a first attach, when there is no wrapper, or a repeat with the activity the
        // wrapper was made for; any other activity makes it throw with the given message.
        Preconditions.checkState(
                componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initializeContext();
        injectOnce();
    }
}
