package fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.BaseFragment;
import com.galtaren.android.thv3.details.mymodesettings.Thv3MyModeSettingsFragment;

/**
 * A fragment with Hilt support
 */
public abstract class HiltBaseFragment extends BaseFragment implements c00.b_2 {

    private ContextWrapper baseContext;
    private boolean contextAllowed;

    private volatile zz.g_2 componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    private void initContext() {
        // Runs only once; later calls keep the first wrapped context and flag.
        if (baseContext == null) {
            baseContext = zz.g_2.b(super.getContext(), this);
            contextAllowed = vz.a_2.a(super.getContext());
        }
    }

    // Returns the component manager for this.
    public final zz.g_2 getComponentManager() {
        // Double-checked locking on the volatile field creates the manager at most once across
        // threads.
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
    protected zz.g_2 createComponentManager() {
        return new zz.g_2(this);
    }

    @Override
    public final Object f0() {
        return getComponentManager().f0();
    }

    protected void inject() {
        // Both onAttach overloads call this, and the flag keeps injection to a single run.
        if (!injected) {
            injected = true;
            // The object returned by f0 must implement MyModeSettingsInjector, and this must
            // resolve to Thv3MyModeSettingsFragment, or the casts throw.
            MyModeSettingsInjector injector = (MyModeSettingsInjector) f0();
            injector.inject((Thv3MyModeSettingsFragment) c00.d_2.a(this));
        }
    }

    // Without a base context, returns null unless the flag read in initContext allows the wrapped context.
    @Override
    public Context getContext() {
        if (super.getContext() == null && !contextAllowed) {
            return null;
        } else {
            initContext();
            return baseContext;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return yz.a_2.b(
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
        // Inflated views get a context built from the inflater and this fragment, not the plain
        // activity context.
        return inflater.cloneInContext(zz.g_2.c(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Reattaching is accepted only when it is to the same activity the stored context wraps.
        c00.c_2.d(
                baseContext == null
                        || zz.g_2.d(baseContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initContext();
        inject();
    }
}
