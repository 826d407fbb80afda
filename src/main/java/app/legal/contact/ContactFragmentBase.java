/*
 * Base for the contact fragment that sets up its dependency-injection component and injects it
 * into a ContactFragment. A component manager is built lazily, once, under a lock. The fragment's
 * own context is wrapped once and reused for getContext, the layout inflater and the attach check.
 * Both onAttach overloads build the wrapper first and then inject, and injection runs only once.
 * The concrete subclass must be a ContactFragment, and the generated component must implement
 * ContactFragmentInjector, or the casts in inject fail.
 */
package app.legal.contact;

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

import com.galtaren.android.legal.contact.ContactFragment;

import app.ui.BaseFragment;

// hilt自动生成基类
public abstract class ContactFragmentBase extends BaseFragment implements GeneratedComponentManager {
    /**
     * Built on the first attach or getContext call and reused afterwards; the Activity overload of
     * onAttach compares its activity with the one this wraps.
     */
    private ContextWrapper contextWrapper;

    /**
     * Read from the base context once, at the same moment the wrapper is built.
     */
    private boolean disableGetContextFix;

    /**
     * Volatile so a thread that skips the lock in getComponentManager still sees a fully built
     * manager.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Both onAttach overloads call inject, so this flag keeps injection to a single run per
     * fragment instance.
     */
    private boolean injected = false;

    /**
     * Only the first call with no wrapper does any work; later calls keep the old wrapper even if
     * the base context has since changed.
     */
    private void initializeContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), /* fragment= */ this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Double-checked locking: the second null test inside the lock stops two threads that both saw
     * null from each building a manager.
     */
    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Overridable hook, called at most once, and only while the lock is held.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before injecting, so a nested or later call does not inject again,
            // even if this injection throws.
            injected = true;
            ((ContactFragmentInjector) generatedComponent()).injectContactFragment(((ContactFragment) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public Context getContext() {
        // A null context is not wrapped unless the context fix is disabled.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        // After the null check, every call returns the same wrapper instance.
        initializeContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt view models are built from the component, and all other view models go to the
        // fragment's default factory.
        return DefaultViewModelFactories.getFragmentFactory(/*owner=*/ this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper must exist before inject builds the component from this fragment.
        initializeContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned with a component-aware context, so views inflated for this
        // fragment see the injected context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A fragment that was already attached must come back to the same Activity.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initializeContextWrapper();
        inject();
    }
}
