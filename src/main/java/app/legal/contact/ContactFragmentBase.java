package app.legal.contact;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import component.Casts;
import component.GeneratedComponentOwner;
import component.HiltPreconditions;

import com.galtaren.android.legal.contact.ContactFragment;

import app.fragment.FragmentContextFix;
import manager.ComponentManager;
import app.ui.BaseFragment;
import viewmodel.ViewModelFactories;

// hilt自动生成基类
public abstract class ContactFragmentBase extends BaseFragment implements GeneratedComponentOwner {
    private ContextWrapper contextWrapper;

    private boolean disableGetContextFix;

    /**
     * This is volatile for the double-checked lock in getComponentManager, so other threads never
     * see a partly built manager.
     */
    private volatile ComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    private void initializeContextWrapper() {
        // The wrapper is created only once, and later attaches keep the first wrapper and the flag
        // read with it.
        if (contextWrapper == null) {
            contextWrapper = ComponentManager.createContextWrapper(super.getContext(), /* fragment= */ this);
            disableGetContextFix = FragmentContextFix.isContextFixDisabled(super.getContext());
        }
    }

    public final ComponentManager getComponentManager() {
        // At most one manager is ever created, even under concurrent first calls.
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
        return getComponentManager().generatedComponent();
    }

    protected void inject() {
        // Both onAttach overloads call this, so the flag limits injection to once per instance.
        if (!injected) {
            injected = true;
            ((ContactFragmentInjector) generatedComponent()).injectContactFragment(((ContactFragment) Casts.cast(this)));
        }
    }

    @Override
    public Context getContext() {
        // A null context is not wrapped unless the context fix is disabled.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        // The wrapper is created here on the first call if onAttach has not built it.
        initializeContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.getFactory(/*owner=*/ this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone is bound to the context that wrapInflater returns, so inflated views use it.
        return inflater.cloneInContext(ComponentManager.wrapInflater(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A fragment that was already attached must come back to the same Activity.
        HiltPreconditions.checkState(contextWrapper == null || ComponentManager.getActivityOf(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        // This runs after the check, so on the first attach the wrapper is still null and the
        // check passes.
        initializeContextWrapper();
        inject();
    }
}
