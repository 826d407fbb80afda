/*
 * Hooks a fragment into a Hilt-generated component. It wraps the host context with this fragment,
 * builds a component manager lazily, and injects the fragment from that component when it is
 * attached. Both onAttach overloads first set up the wrapped context and then call inject.
 * getContext and onGetLayoutInflater hand out contexts that FragmentComponentManager has wrapped
 * with this fragment. getComponentManager creates one manager under a lock, and generatedComponent
 * and inject both use it.
 */
package fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.BaseFragment;
import com.galtaren.android.thv3.details.mymodesettings.Thv3MyModeSettingsFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A fragment with Hilt support
 */
public abstract class HiltBaseFragment extends BaseFragment implements GeneratedComponentManager {

    /**
     * Built once by initContext, from the superclass context of the first call that reaches it,
     * and then reused.
     */
    private ContextWrapper baseContext;
    /**
     * Read only when baseContext is built; getContext uses it to decide whether to return null
     * when there is no superclass context.
     */
    private boolean contextFixDisabled;

    /**
     * Volatile so the unlocked first read in getComponentManager sees a fully built manager once
     * another thread has stored it.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Both onAttach overloads call inject, and the Context overload of the framework can also call
     * the Activity overload; this flag lets only the first call inject.
     */
    private boolean injected = false;

    /**
     * Later calls do nothing, even if the superclass context has changed since the wrapper was
     * built.
     */
    private void initContext() {
        if (baseContext == null) {
            baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Returns the component manager for this.
    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking: the outer test skips the lock after the manager exists, and the
        // inner test stops a second thread from creating another manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    // Creates the component manager.
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            // The object returned by generatedComponent must implement MyModeSettingsInjector, and this must
            // resolve to Thv3MyModeSettingsFragment, or the casts throw.
            MyModeSettingsInjector injector = (MyModeSettingsInjector) generatedComponent();
            injector.inject((Thv3MyModeSettingsFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    // Without a base context, returns null unless the flag read in initContext allows the wrapped context.
    @Override
    public Context getContext() {
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        } else {
            // Builds the wrapper on demand if getContext runs before onAttach.
            initContext();
            return baseContext;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory is given the superclass default factory as its delegate.
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned rather than changed in place, with a context wrapped from the
        // inflater and this fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The check only applies once a wrapper exists; a second attach to a different activity
        // throws instead of reusing a context tied to the old one.
        Preconditions.checkState(
                baseContext == null
                        || FragmentComponentManager.findActivity(baseContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initContext();
        inject();
    }
}
