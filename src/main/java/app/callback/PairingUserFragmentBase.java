package app.callback;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.BaseFragment;
import com.galtaren.android.thv3.pairing.fragment.user.Thv3PairingUserFragment;

/**
 * Base fragment that wraps its context and injects the Thv3PairingUserFragment subclass once on
 * attach.
 */
public abstract class PairingUserFragmentBase extends BaseFragment implements c00.b_2 {
    private ContextWrapper componentContext;
    private final Object componentLock = new Object();
    private volatile zz.g_2 componentManager;
    private boolean contextInitialized;
    private boolean injected;

    /**
     * Double-checked locking creates the manager at most once. The volatile field makes it visible
     * to other threads.
     */
    public final zz.g_2 getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected zz.g_2 createComponentManager() {
        return new zz.g_2(this);
    }

    @Override
    public final Object f0() {
        return getComponentManager().f0();
    }

    public PairingUserFragmentBase() {
        injected = false;
    }

    /**
     * The context is wrapped only once. Later attaches keep the first wrapper.
     */
    private void initContext() {
        if (this.componentContext == null) {
            this.componentContext = zz.g_2.b(super.getContext(), this);
            this.contextInitialized = vz.a_2.a(super.getContext());
        }
    }

    protected void inject() {
        // The flag is set before injecting, so the second onAttach overload does not inject again.
        // This instance must be a Thv3PairingUserFragment for the cast to succeed.
        if (!this.injected) {
            this.injected = true;
            ((PairingUserFragmentInjector) f0()).injectPairingUserFragment((Thv3PairingUserFragment) c00.d_2.a(this));
        }
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // Returns null before attach. Once contextInitialized is true, the wrapper keeps being
        // returned even if super.getContext() is null.
        if (super.getContext() == null && !this.contextInitialized) {
            return null;
        }
        initContext();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return yz.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned so views inflate with the context from zz.g_2.c.
        return onGetLayoutInflater.cloneInContext(zz.g_2.c(onGetLayoutInflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Passes on first attach, when there is no wrapper yet. Otherwise zz.g_2.d of the existing
        // wrapper must be this same activity.
        c00.c_2.d(contextWrapper == null || zz.g_2.d(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        inject();
    }
}
