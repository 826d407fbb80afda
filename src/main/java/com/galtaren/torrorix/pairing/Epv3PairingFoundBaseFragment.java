package com.galtaren.torrorix.pairing;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.y0_2;

import app.ui.BaseFragment;

public abstract class Epv3PairingFoundBaseFragment extends BaseFragment implements c00.b_2 {
  private ContextWrapper contextWrapper;

  private boolean disableGetContext;

  private volatile zz.g_2 componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  @Override
  public Context getContext() {
    // Returns null while detached, unless disableGetContext was set when the wrapper was created.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public y0_2.b_2 getDefaultViewModelProviderFactory() {
    return yz.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated here use the context produced by zz.g_2.c instead of the original one.
    return inflater.cloneInContext(zz.g_2.c(inflater, this));
  }

  private void ensureContextWrapper() {
    // The wrapper and flag are computed once, on the first attach. Later attaches keep the first
    // context.
    if (contextWrapper == null) {
      contextWrapper = zz.g_2.b(super.getContext(), this);
      disableGetContext = vz.a_2.a(super.getContext());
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

  protected void inject() {
    // Both onAttach overloads call this method, and the flag limits injection to a single run.
    if (!injected) {
      injected = true;
      ((Epv3PairingFoundFragmentInjector) f0()).inject(c00.d_2.a(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Passes only on the first attach, or when reattaching to the same activity the existing
    // wrapper holds, because the wrapper is never rebuilt.
    c00.c_2.d(contextWrapper == null || zz.g_2.d(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    inject();
  }
}
