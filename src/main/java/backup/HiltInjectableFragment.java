package backup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.fragment.FragmentContextFix;
import app.ui.BaseFragment;

import hilt.GeneratedComponentOwner;
import hilt.HiltPreconditions;
import hilt.UnsafeCasts;

import com.galtaren.android.thv3.pairing.fragment.backup.Thv3PairingBackupFragment;

import viewmodel.HiltViewModelFactories;

import managers.ComponentManager;

/**
 * inject() casts this to Thv3PairingBackupFragment, so any other subclass fails with
 * ClassCastException on attach.
 */
public abstract class HiltInjectableFragment extends BaseFragment implements GeneratedComponentOwner {
    private ContextWrapper componentContext;
    private boolean getContextFixEnabled;
    private volatile ComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    /**
     * The context is wrapped only once. A later attach keeps the first wrapper, which is why
     * onAttach(Activity) checks that the activity still matches.
     */
    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = ComponentManager.wrapContext(super.getContext(), this);
            getContextFixEnabled = FragmentContextFix.isEnabled(super.getContext());
        }
    }

    /**
     * Double-checked locking: volatile makes the created manager visible to threads that skip the
     * lock.
     */
    public final ComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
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
        // The flag stops a second injection when both onAttach overloads run.
        if (!injected) {
            injected = true;
            ((FragmentInjector) generatedComponent())
                    .injectThv3PairingBackupFragment((Thv3PairingBackupFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Before the first attach, the fix flag is still false, so this returns null. After a
        // detach with the fix enabled, the earlier wrapper is returned.
        if (super.getContext() == null && !getContextFixEnabled) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned so views inflated here get the component-aware context.
        return inflater.cloneInContext(ComponentManager.wrapInflaterContext(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // Fails when the fragment is reattached to a different activity.
        HiltPreconditions.checkState(contextWrapper == null || ComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
