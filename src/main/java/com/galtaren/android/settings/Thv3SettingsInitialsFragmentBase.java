package com.galtaren.android.settings;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.BaseFragment;

/**
 * Base for Thv3SettingsInitialsFragment. Members are injected once, on the first attach.
 */
public abstract class Thv3SettingsInitialsFragmentBase extends BaseFragment implements c00.b_2 {
  /**
   * Marked volatile so a thread that skips the lock still sees a fully built instance.
   */
  private volatile zz.g_2 componentManagerCache;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @Override
  public final Object f0() {
    return componentManager().f0();
  }

  private void initContext() {
    if (baseContext == null) {
      baseContext = zz.g_2.b(super.getContext(), this);
      isHiltEnabled = vz.a_2.a(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Before the first attach isHiltEnabled is false, so this returns null. After attach it keeps
    // returning baseContext, even once detached.
    if (super.getContext() == null && !isHiltEnabled) {
      return null;
    } else {
      initContext();
      return baseContext;
    }
  }

  public final zz.g_2 componentManager() {
    if (componentManagerCache == null) {
      synchronized (componentManagerLock) {
        if (componentManagerCache == null) {
          componentManagerCache = createComponentManager();
        }
      }
    }
    return componentManagerCache;
  }

  protected zz.g_2 createComponentManager() {
    return new zz.g_2(this);
  }

  protected void injectIfNeeded() {
    if (!injected) {
      // Set before the inject call. Both onAttach overloads can run for one attach, and this stops
      // the second from injecting again.
      injected = true;
      InitialsFragmentInjector injector = ((InitialsFragmentInjector) f0());
      Thv3SettingsInitialsFragment thisInitialsFragment = (Thv3SettingsInitialsFragment) c00.d_2.a(this);
      injector.injectInitialsFragment(thisInitialsFragment);
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return yz.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {

    LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
    return result.cloneInContext(zz.g_2.c(result, this));
  }

  private ContextWrapper baseContext;

  private boolean isHiltEnabled;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = baseContext;
    // Runs before initContext. On the first attach baseContext is null, so this passes.
    c00.c_2.d(wrapper == null || zz.g_2.d(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    injectIfNeeded();
  }
}
