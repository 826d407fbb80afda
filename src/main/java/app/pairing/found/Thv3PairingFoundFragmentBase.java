package app.pairing.found;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.y0_2;

import app.fragment.FragmentContextFix;
import app.ui.BaseFragment;
import components.GeneratedComponentOwner;
import components.Preconditions;
import com.galtaren.android.thv3.pairing.fragment.found.Thv3PairingFoundFragment;
import viewmodels.ViewModelFactories;
import managers.ComponentManager;

/**
 * Lazily builds its component, wraps the base context, and injects at most once when attached.
 */
public abstract class Thv3PairingFoundFragmentBase extends BaseFragment implements GeneratedComponentOwner {
    private ContextWrapper contextWrapper;
    private boolean contextReady;
    private volatile ComponentManager componentManager;
    private final Object lock;
    private boolean injected;

    public Thv3PairingFoundFragmentBase() {
        this.lock = new Object();
        this.injected = false;
    }

    /**
     * The body runs only once; later calls keep the first wrapper even if the base context
     * changes.
     */
    private void initContext() {
        if (contextWrapper == null) {
            contextWrapper = ComponentManager.wrapContext(super.getContext(), this);
            contextReady = FragmentContextFix.isContextFixDisabled(super.getContext());
        }
    }

    /**
     * Double-checked locking: a volatile read first, then creation under the lock, so
     * createComponentManager runs at most once.
     */
    public final ComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }

        return componentManager;
    }

    protected ComponentManager createComponentManager() {
        return new ComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected void inject() {
        // Both onAttach overloads call this, and the flag makes the second call a no-op.
        if (!injected) {
            injected = true;
            ((Thv3PairingFoundFragmentInjector) generatedComponent()).injectFragment((Thv3PairingFoundFragment) components.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // With no base context and contextReady false, returns null without building a wrapper.
        if (super.getContext() == null && !contextReady) {
            return null;
        }

        initContext();
        return contextWrapper;
    }

    @Override
    public y0_2.b_2 getDefaultViewModelProviderFactory() {
        return ViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // cloneInContext returns a new inflater and leaves the one from super unchanged.
        return layoutInflater.cloneInContext(ComponentManager.wrapInflaterContext(layoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A repeat attach is allowed only to the same activity the existing wrapper was built
        // from.
        Preconditions.checkState(contextWrapper == null || ComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        inject();
    }
}
