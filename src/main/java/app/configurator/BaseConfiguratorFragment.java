/*
 * Base for a fragment that Hilt injects. It wraps the fragment's context and layout inflater so
 * that lookups go through the fragment's own component, which is built lazily by a cached
 * FragmentComponentManager. The fragment is injected once, on the first onAttach. Both onAttach
 * overloads call initContext before injectFragment, so the wrapper exists before injection reads
 * the component. getContext hands out that same wrapper from then on, and the default view-model
 * factory is wrapped so view models can also draw on the component.
 */
package app.configurator;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.ui.BaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseConfiguratorFragment extends BaseFragment
        implements GeneratedComponentManager {
    // Context wrapper returned by getContext().
    private ContextWrapper contextWrapper;
    /**
     * Read once when the wrapper is first built. When true, getContext skips its null check and
     * returns the wrapper even after the underlying context is gone.
     */
    private boolean disableGetContext;
    // Cached component manager.
    private volatile FragmentComponentManager componentManager;
    /**
     * Guards lazy creation of componentManager. Together with the volatile field it forms
     * double-checked locking, so createComponentManager runs once even with concurrent callers.
     */
    private final Object componentLock = new Object();
    /**
     * Set before the inject call, so later attaches never inject again, even if the first
     * injection threw.
     */
    private boolean injected = false;

    /**
     * Builds the wrapper only on the first call, which keeps it tied to the first attached
     * context; the Activity check in onAttach(Activity) relies on this.
     */
    private void initContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @NonNull
    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates a new component manager.
     * Subclasses can override this method to provide a custom {@link FragmentComponentManager}.
     */
    @NonNull
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @NonNull
    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    protected void injectFragment() {
        if (!injected) {
            injected = true;
            // The cast assumes the component implements ConfiguratorFragmentInjector; a component
            // of any other type throws ClassCastException here.
            ConfiguratorFragmentInjector fragmentInjector = (ConfiguratorFragmentInjector) generatedComponent();
            // Injects this fragment once through the generated component
            fragmentInjector.inject(UnsafeCasts.unsafeCast(this));
        }
    }


    @Override
    public Context getContext() {
        // Before attach there is no base context, so this returns null rather than building a
        // wrapper around null, unless the flag read in initContext disables the check.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the inherited factory so view models can be created with dependencies from the
        // component, passing the inherited factory along as the delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @CallSuper
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        initContext();
        injectFragment();
    }

    @NonNull
    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries a wrapper bound to this fragment, so views inflated through
        // it resolve against the fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @SuppressWarnings("deprecation")
    @CallSuper
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);

        // The wrapper is built once and kept. Attaching to a different Activity later would leave
        // it pointing at the old one, so this throws IllegalStateException instead.
        Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should"
                        + " not be retained.");

        initContext();
        injectFragment();
    }


}
