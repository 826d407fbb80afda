package app.pairing.wifi;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.BaseFragment;
import com.galtaren.android.thv3.pairing.fragment.wifi.Thv3PairingWifiEnablePairedFragment;

/**
 * Base implementation for Hilt Fragments.
 */
public abstract class Thv3PairingWifiEnablePairedFragmentBase extends BaseFragment implements c00.b_2 {
  /**
   * Created on first use and kept for the fragment's lifetime.
   */
  private ContextWrapper contextWrapper;

  private boolean contextInjected;

  /**
   * Volatile field plus lock give double-checked creation, so only one component manager is ever
   * built.
   */
  private volatile zz.g_2 componentManager;

  private final Object componentLock = new Object();

  /**
   * Both onAttach overloads call injectFragmentOnce, and this flag makes injection happen only
   * once.
   */
  private boolean injected = false;

  private void initContext() {
    if (contextWrapper == null) {
      contextWrapper = zz.g_2.b(super.getContext(), this);
      contextInjected = vz.a_2.a(super.getContext());
    }
  }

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

  protected void injectFragmentOnce() {
    if (!injected) {
      // The flag is set before injecting, so a re-entrant call does not inject twice.
      injected = true;
      ((Thv3PairingWifiEnablePairedFragmentComponent) f0()).injectFragment((Thv3PairingWifiEnablePairedFragment) c00.d_2
          .a(this));
    }
  }

  @Override
  public Context getContext() {
    // Before attach this returns null, unless an earlier initContext set contextInjected.
    if (super.getContext() == null && !contextInjected) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return yz.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    injectFragmentOnce();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater inflater = super.onGetLayoutInflater(bundle);
    return inflater.cloneInContext(zz.g_2.c(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Attaching again to a different activity fails this check, so the fragment must not be
    // retained across activities.
    c00.c_2.d(wrapper == null || zz.g_2.d(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    injectFragmentOnce();
  }
}
