package app.pairing.hilt2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.BaseFragment;

import com.galtaren.android.thv3.pairing.fragment.timezone.Thv3PairingTimeZoneFragment;

/**
 * Builds its component context lazily and injects once per instance. injectIfNeeded casts f0() to
 * TimeZoneFragmentInjector and the value of c00.d_2.a(this) to Thv3PairingTimeZoneFragment; either
 * cast fails with ClassCastException if the type does not match.
 */
public abstract class HiltFragmentBase extends BaseFragment implements c00.b_2 {

    private ContextWrapper componentContext;
    private boolean contextFromHilt;
    private final Object componentManagerLock = new Object();
    private volatile zz.g_2 componentManager;
    private boolean injected = false;

    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = zz.g_2.b(super.getContext(), this);
            contextFromHilt = vz.a_2.a(super.getContext());
        }
    }

    /**
     * Double-checked locking: the volatile field lets other threads see a fully built instance,
     * and createComponentManager runs at most once.
     */
    public final zz.g_2 d() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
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
        return d().f0();
    }

    protected void injectIfNeeded() {
        if (!injected) {
            // The flag is set before the call, so two attach callbacks or a throwing injection
            // never inject twice.
            injected = true;
            ((TimeZoneFragmentInjector) f0())
                    .injectTimeZoneFragment((Thv3PairingTimeZoneFragment) c00.d_2.a(this));
        }
    }

    @Override
    public Context getContext() {
        // While detached this returns null unless contextFromHilt was set by an earlier attach.
        if (super.getContext() == null && !contextFromHilt) {
            return null;
        }
        // Otherwise, initialize the component context
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return yz.a_2.b(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        // super.onAttach must run first because initializeComponentContext reads
        // super.getContext().
        super.onAttach(context);
        initializeComponentContext();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // cloneInContext returns a new inflater, so the host's inflater keeps its own context.
        return inflater.cloneInContext(zz.g_2.c(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // The condition holds on the first attach, while componentContext is still null, or when
        // zz.g_2.d(wrapper) is this same activity.
        c00.c_2.d(
                wrapper == null || zz.g_2.d(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");

        initializeComponentContext();
        injectIfNeeded();
    }
}
