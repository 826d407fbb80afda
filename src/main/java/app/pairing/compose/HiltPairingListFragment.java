package app.pairing.compose;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.ui.BaseFragment;

import com.galtaren.android.pairing.fragment.PairingListFragment;

/** Hilt base for PairingListFragment; injects its members when attached. */
public abstract class HiltPairingListFragment extends BaseFragment
    implements c00.b_2 {
  /**
   * Created on first need and never cleared, so it outlives a detach.
   */
  private ContextWrapper contextWrapper;

  private boolean hasGeneratedContext;

  /**
   * volatile so a thread that skips the lock never sees a half-built manager; only one is ever
   * created.
   */
  private volatile zz.g_2 componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  private void ensureContextWrapper() {
    // Only the first call captures a context; hasGeneratedContext comes from that same context.
    if (contextWrapper == null) {
      contextWrapper = zz.g_2.b(super.getContext(), this);
      hasGeneratedContext = vz.a_2.a(super.getContext());
    }
  }

  public final zz.g_2 getComponentManager() {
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
    return getComponentManager().f0();
  }

  protected void injectFragment() {
    // Flag goes up before the call, so both onAttach overloads inject only once.
    if (!injected) {
      injected = true;
      ((PairingListFragmentInjector) f0())
          .injectPairingListFragment((PairingListFragment) c00.d_2.a(this));
    }
  }

  @Override
  @Nullable
  public Context getContext() {
    // Null before the first attach; afterwards the stored wrapper is returned even when detached
    // if hasGeneratedContext was true.
    if (super.getContext() == null && !hasGeneratedContext) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  @NonNull
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return yz.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    // super first, so super.getContext() is non-null when the wrapper is built.
    super.onAttach(context);
    ensureContextWrapper();
    injectFragment();
  }

  @CallSuper
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(zz.g_2.c(inflater, this));
  }

  @CallSuper
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Must precede ensureContextWrapper, which keeps any existing wrapper without comparing it.
    c00.c_2.d(contextWrapper == null
                || zz.g_2.d(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    ensureContextWrapper();
    injectFragment();
  }
}
