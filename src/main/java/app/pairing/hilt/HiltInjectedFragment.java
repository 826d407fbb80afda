package app.pairing.hilt;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.galtaren.android.thv3.pairing.fragment.initials.Thv3PairingInitialsFragment;

import app.ui.BaseFragment;

/**
 * Hilt注入的fragment基类
 */
public abstract class HiltInjectedFragment extends BaseFragment implements c00.b_2 {
    private ContextWrapper componentContext;
    private boolean contextInjected;

    private volatile zz.g_2 componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    /**
     * Wraps the host context once; later calls reuse the first wrapper.
     */
    private void initializeContext() {
        if (componentContext == null) {
            componentContext = zz.g_2.b(super.getContext(), this);
            contextInjected = vz.a_2.a(super.getContext());
        }
    }

    /**
     * Double-checked locking, with a volatile field and a private lock, creates the manager only
     * once when callers race.
     */
    public final zz.g_2 componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected zz.g_2 createComponentManager() {
        return new zz.g_2(this);
    }

    @Override
    public final Object f0() {
        return componentManager().f0();
    }

    /**
     * The flag stops both onAttach overloads from injecting twice. The object from f0() must
     * implement PairingInitialsInjector, and this fragment must be the initials fragment type;
     * otherwise the casts throw.
     */
    protected void injectOnce() {
        if (!injected) {
            injected = true;
            PairingInitialsInjector injector = (PairingInitialsInjector) f0();
            injector.injectFragment((Thv3PairingInitialsFragment) c00.d_2.a(this));
        }
    }

    @Override
    public Context getContext() {
        // Before attach, returns null instead of wrapping a null context.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        initializeContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return yz.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone makes inflated views see the wrapped context rather than the plain host.
        return inflater.cloneInContext(zz.g_2.c(inflater,this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails unless this is the first attach or the wrapper's base is the same activity.
        c00.c_2.d(
                componentContext == null || zz.g_2.d(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initializeContext();
        injectOnce();
    }
}
