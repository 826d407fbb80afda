package com.galtaren.android.thv3.wifisharing;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_Thv3WifiSharingListFragment extends ip.b_2 implements c00.b_2 {
  // Context wrapper returned by getContext()
  private ContextWrapper contextWrapper;

  private boolean disableGetContext;

  // Generated component manager
  private volatile zz.g_2 componentManager;

  // Used to ensure that createComponentManager() is thread-safe
  private final Object componentManagerLock = new Object();

  public final zz.g_2 getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }

    return componentManager;
  }

  /**
   * Creates the component manager instance for this Fragment.
   */
  protected zz.g_2 createComponentManager() {
    return new zz.g_2(this);
  }

  /**
   * The body runs once. After the first attach, the wrapper and disableGetContext stay fixed for
   * this instance.
   */
  private void initContext() {
    if (contextWrapper == null) {
      contextWrapper = zz.g_2.b(super.getContext(), this);
      disableGetContext = vz.a_2.a(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Returns null before attach or after detach. Once disableGetContext is true, the wrapper kept
    // from the first attach is returned even without a base context.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  // Generated component of this fragment
  @Override
  public final Object f0() {
    return getComponentManager().f0();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      Thv3WifiSharingListFragmentInjector injector = (Thv3WifiSharingListFragmentInjector) f0();
      Thv3WifiSharingListFragment thv3WifiSharingListFragment = (Thv3WifiSharingListFragment) c00.d_2.a(this);

      injector.inject(thv3WifiSharingListFragment);
    }
  }

  // The boolean value used by the inject method will be set to true once the injection has
  // completed. Any attempts to re-injection will be ignored
  private boolean injected = false;


  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return yz.a_2
        .b(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    // super.onAttach comes first so super.getContext() is non-null when initContext builds the
    // wrapper. Both overloads may run, and the injected flag keeps injection to one pass.
    super.onAttach(context);
    initContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
    // The clone makes views inflated here use the context from zz.g_2.c instead of the original.
    return original.cloneInContext(zz.g_2.c(original, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // Passes on first attach. A later attach must use the same activity as the kept wrapper,
    // because the wrapper is never rebuilt.
    c00.c_2.d(
        contextWrapper == null || zz.g_2.d(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }
}
