/*
 * Base for a Hilt-injected fragment. It builds a FragmentComponentManager lazily under
 * double-checked locking. It routes getContext and layout inflation through a context wrapper tied
 * to this fragment. On attach it casts the generated component to RalreniaFragmentInjector and
 * injects this instance once. The wrapper is created by ensureContextWrapper, which both attach
 * overloads and getContext call before returning it.
 */
package app.ralrenia;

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
import com.galtaren.android.thv3.mywatchfaces.Thv3MyRalreniaFragment;

/**
 * Base fragment that injects {@link Thv3MyRalreniaFragment} through its generated component.
 */
public abstract class HiltFragmentBase extends BaseFragment implements GeneratedComponentManager {
    private final Object componentLock = new Object();
    private ContextWrapper contextWrapper;
    /**
     * Set only in ensureContextWrapper, so it reads false until the wrapper has been built.
     */
    private boolean contextFixDisabled;
    // Keeping track of context injection in order to prevent multiple injections.
    private boolean hasInjectedContext = false;

    /**
     * Volatile so the unlocked first check in componentManager sees a manager that was fully built
     * under componentLock.
     */
    private volatile FragmentComponentManager componentManager;

    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), /* fragment = */ this);
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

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
     * Runs at most once per instance, inside the lock; subclasses may override it to supply a
     * different manager.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager( /* fragment= */ this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected void injectOnce() {
        if (!hasInjectedContext) {
            // The flag is set before injecting, and both onAttach overloads call this method, so
            // injection happens only once per instance.
            hasInjectedContext = true;
            RalreniaFragmentInjector injector
                    = (RalreniaFragmentInjector) generatedComponent();
            // The cast holds only when the concrete subclass is Thv3MyRalreniaFragment.
            injector.inject((Thv3MyRalreniaFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    // Without a host context the wrapper is only handed out when the context fix is active.
    @Override
    public Context getContext() {
        // Before the wrapper exists contextFixDisabled is false, so a fragment with no host
        // context gets null; once that flag is true, the wrapper is returned even without a host
        // context.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        } else {
            ensureContextWrapper();
            return contextWrapper;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the superclass factory to Hilt's fragment factory helper, whose result this
        // fragment uses to create view models.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater =
                super.onGetLayoutInflater( /* savedInstanceState= */ savedInstanceState);
        // Views inflated through this inflater get a context wrapped around this fragment instead
        // of the inflater's own context.
        return layoutInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(layoutInflater, /* fragment = */ this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A fragment re-attached to a different activity fails this check, because the existing
        // wrapper still resolves to the earlier activity.
        Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContextWrapper();
        injectOnce();
    }
}
