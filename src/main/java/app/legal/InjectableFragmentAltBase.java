/*
 * Lets a dialog fragment get its dependencies from a Hilt fragment component. On attach it wraps
 * the host context once, then casts the component from the lazily built FragmentComponentManager
 * to FragmentInjector and has it inject this instance as a GdprDialogFragment. getContext and the
 * layout inflater both hand out wrapped contexts, and view models get Hilt's default factory. Both
 * onAttach overloads call inject(), and the injected flag keeps the injection to a single pass per
 * instance.
 */
package app.legal;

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

/**
 * Base fragment for DI injection with Hilt constraints
 */
public abstract class InjectableFragmentAltBase extends androidx.fragment.app.DialogFragment implements GeneratedComponentManager {
    /**
     * Wrapper around the host context, built on the first attach and reused afterwards.
     */
    private ContextWrapper componentContext;
    /**
     * Read from the host context when the wrapper is built. When true, getContext keeps returning
     * the wrapper even after the fragment loses its host context.
     */
    private boolean contextFixDisabled;
    /**
     * volatile, so the double-checked creation in componentManager() hands other threads a fully
     * built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    /**
     * Package-private, so only classes in app.legal can extend this base.
     */
    InjectableFragmentAltBase() {}

    private void initComponentContext() {
        if (componentContext == null) {
            // Uses super.getContext() because this class's own getContext would re-enter this
            // method.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Detached fragments report no context unless the fix is disabled
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the normal factory so view models for this fragment can be created through Hilt.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater with a wrapped context, so views inflated for this fragment see the
        // component context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final FragmentComponentManager componentManager() {
        // Created lazily with double-checked locking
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
        // Called at most once per instance, under the lock. A subclass may override it to supply
        // another manager.
        return new FragmentComponentManager(this);
    }

  /**
   * Injects this fragment's dependencies only if it has not been
   * injected before.
   */
  protected void inject() {
    if (!injected) {
      // The flag is set before the component call. The cast that follows throws ClassCastException
      // if this instance is not a GdprDialogFragment or the component does not implement
      // FragmentInjector.
      injected = true;
      ((FragmentInjector) generatedComponent()).injectFragment((GdprDialogFragment) UnsafeCasts.unsafeCast(this));
    }
  }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Once the wrapper exists, its activity must be the one now attaching, which rejects a
        // second attach to a different activity.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }
}
