/*
 * Hooks a fragment into Hilt. On first attach it builds a wrapped context and then asks the
 * component to inject fields. The component manager is created lazily on first use. getContext and
 * the layout inflater hand out wrapped contexts so lookups resolve through the fragment's
 * component, and the default view-model factory is replaced by Hilt's. The null check on
 * contextWrapper and the injected flag make attach-time work run once per instance.
 */
package fendatro.details;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.BaseFragment;

import com.galtaren.android.fendatro.details.DrateRoDetailsFragment2;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for DrateRoDetailsFragment2 that supplies the Hilt component, a wrapped context and
 * one-time field injection. injectFragment casts this to that subclass, so no other class may
 * extend it.
 */
public abstract class DrateRoDetailsFragmentBase extends BaseFragment implements GeneratedComponentManager {

    /**
     * Built once, on first attach or the first non-null context lookup. onAttach(Activity) also
     * uses it to detect a reattach to a different activity.
     */
    private ContextWrapper contextWrapper;
    /**
     * Captured at the same moment as the wrapper; getContext uses it to decide what to return once
     * the base context is gone.
     */
    private boolean contextFixDisabled;

    /** Initializes base fields that need to be initialized as soon as the context is available. */
    private void initContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * volatile so the double-checked lock below hands other threads a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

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

    /**
     * Overridable hook; it is reached at most once per instance, under componentLock.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected void injectFragment() {
        // Both onAttach overloads call this, and the flag blocks a second injection when both run
        // or the fragment attaches again.
        if (!injected) {
            injected = true;
            DrateRoDetailsFragment2Injector injector =
                ((DrateRoDetailsFragment2Injector) generatedComponent());
            DrateRoDetailsFragment2 drateRoDetailsFragment2 =
                UnsafeCasts.unsafeCast(this);
            injector.injectFragment(drateRoDetailsFragment2);
        }
    }

    private boolean injected = false;

    @Override
    public Context getContext() {
        // With no base context this returns null, unless the fix was disabled when the wrapper was
        // made; then the earlier wrapper is still returned.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the fragment's usual factory in Hilt's, so Hilt can create view models for this
        // fragment.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater superLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater around a wrapper so views it inflates resolve through the fragment
        // component.
        return superLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(superLayoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = contextWrapper;
        // A repeat attach must target the activity the existing wrapper was built for, since the
        // wrapper and injected fields belong to it; otherwise this fails.
        Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        injectFragment();
    }
}
