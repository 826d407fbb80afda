package dradefen.details;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.galtaren.android.dradefen.details.MiniSpeakersDetailsFragment;

import app.ui.BaseFragment;

/**
 * Base for the details fragment: supplies the wrapped context, inflater and view-model factory,
 * and injects members once on attach.
 */
public abstract class MiniSpeakersDetailsFragmentBase extends BaseFragment implements c00.b_2 {
    private ContextWrapper contextWrapper;
    private boolean disableGetContextFix;
    private volatile zz.g_2 componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    private void ensureContext() {
        // Built only once, so later calls keep the wrapper from the first attach.
        if (contextWrapper == null) {
            contextWrapper = zz.g_2.b(super.getContext(), this);
            disableGetContextFix = vz.a_2.a(super.getContext());
        }
    }

    public final zz.g_2 getComponentManager() {
        // Double-checked locking: the field is volatile, so a thread that skips the lock never
        // sees a half-built manager.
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
        return getComponentManager().f0();
    }

    protected void injectIfNecessary() {
        // Both onAttach overloads reach here, so the flag keeps injection to one run. It is set
        // before the call, so a failed injection is not retried.
        if (!injected) {
            injected = true;
            ((MiniSpeakersDetailsFragmentInjector) f0())
                    .injectFragment((MiniSpeakersDetailsFragment) c00.d_2.a(this));
        }
    }

    @Override
    public Context getContext() {
        // With no host, null is returned unless the flag from ensureContext is set. Before the
        // first attach the flag is false.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return yz.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        ensureContext();
        injectIfNecessary();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // cloneInContext leaves the inflater from super unchanged.
        return result.cloneInContext(zz.g_2.c(result, this));
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Make sure this fragment isn't being used with another component.
        ContextWrapper wrappedContext = contextWrapper;
        // Runs before ensureContext. A wrapper kept from an earlier attach must belong to this
        // same activity; a fresh fragment passes because the wrapper is still null.
        c00.c_2.d(
                wrappedContext == null || zz.g_2.d(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                + " retained.");
        ensureContext();
        injectIfNecessary();
    }
}
