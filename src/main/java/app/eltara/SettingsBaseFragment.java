/*
 * Gives a settings fragment its Hilt component and a context that carries it. Both onAttach
 * overloads wrap the host context once and then inject, so the fragment is injected on whichever
 * overload the platform calls. getContext, the layout inflater and the default view-model factory
 * all build on the same component manager, so views and view models resolve from one component.
 * The manager is created lazily and can be reached from several threads through the volatile field
 * and the lock.
 */
package app.eltara;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import app.ui.BaseFragment;
import com.galtaren.android.fendatro.details.settings.fragment.DrateRoSettingsFragment;

/**
 * Hilt base of DrateRoSettingsFragment: the wrapped context, the lazy component manager and one
 * injection on attach.
 */
public abstract class SettingsBaseFragment extends BaseFragment implements GeneratedComponentManager {
    /**
     * Volatile so that a thread reading it outside the lock sees a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private ContextWrapper contextWrapper;
    /**
     * When true, getContext keeps returning the wrapper after the fragment's own context is gone.
     */
    private boolean disableGetContext;
    private boolean injected = false;

    private void initializeContext() {
        // Only the first call builds the wrapper; later attaches reuse it.
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Lazily creates the component manager with double-checked locking.
    public final FragmentComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    // Injects the fields of the concrete fragment once.
    protected void inject() {
        if (!this.injected) {
            // Set before injecting, so the other onAttach overload finds it true and skips the
            // injection.
            this.injected = true;
            ((SettingsFragmentInjector) generatedComponent()).injectSettingsFragment((DrateRoSettingsFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Once detached, the fragment reports no context unless the context fix is disabled.
        if (super.getContext() == null && !this.disableGetContext) {
            return null;
        }
        initializeContext();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone sits over a wrapper of the inflater, so views inflated through it see this
        // fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // The wrapper is built only once, so a later attach to a different activity would keep the
        // old one; the check fails in that case.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        inject();
    }
}
