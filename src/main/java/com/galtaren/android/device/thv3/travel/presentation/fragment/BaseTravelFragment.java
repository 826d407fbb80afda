package com.galtaren.android.device.thv3.travel.presentation.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import app.ui.BindingFragment;

public abstract class BaseTravelFragment<VB extends n5.a_2> extends BindingFragment<VB> implements
    c00.b_2 {

  /**
   * Wrapper around the host context; created once and returned by {@link #getContext()}.
   */
  private ContextWrapper contextWrapper;

  /**
   * Flag read from the host context; when set, {@link #getContext()} still returns the wrapper
   * after the host context is gone.
   */
  private boolean injected;

  /**
   * Lazily created component manager.
   */
  private volatile zz.g_2 componentManager;

  /**
   * Lock guarding the creation of {@link #componentManager}.
   */
  private final Object componentManagerLock = new Object();

  /**
   * Whether injection has already been done.
   */
  private boolean injectCompleted = false;

  BaseTravelFragment(
      v10.q_2<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingInflater) {
    super(bindingInflater);
  }

  /**
   * Creates {@link #contextWrapper} and reads the context flag on first use.
   */
  private void ensureContext() {
    if (contextWrapper == null) {
      // Created only once. Later getContext calls reuse this wrapper even if the host context
      // changes.
      contextWrapper = zz.g_2.b(super.getContext(), this);
      injected = vz.a_2.a(super.getContext());
    }
  }

  /**
   * Returns the component manager, creating it once under {@link #componentManagerLock}.
   */
  public final zz.g_2 getComponentManager() {
    // Double-checked locking. The volatile field ensures the unlocked read sees a fully
    // constructed manager.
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

  /**
   * Injects this fragment through the generated component, only the first time it is called.
   */
  protected void injectIfNeeded() {
    // The flag is set before the inject call, so an inject that throws is not retried on the next
    // attach.
    if (!injectCompleted) {
      injectCompleted = true;
      ((MainSettingsCallbacks) f0()).inject(
          (TravelAddTypesFragment) c00.d_2.a(this));
    }
  }

  @Override
  public Context getContext() {
    // Returns null only while there is no host context and the flag is false. Otherwise the
    // wrapper is created if needed.
    if (super.getContext() == null && !injected) {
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
  public void onAttach(Context context) {
    // Both onAttach overloads call ensureContext and injectIfNeeded. The guards make the second
    // call a no-op.
    super.onAttach(context);
    ensureContext();
    injectIfNeeded();
  }

  /**
   * Returns the base inflater cloned into a context built by the component manager.
   */
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return baseLayoutInflater.cloneInContext(
        zz.g_2.c(baseLayoutInflater, this));
  }

  /**
   * Fails if the fragment is attached again to a different activity, then injects if needed.
   */
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Passes on the first attach, when no wrapper exists yet, or when the same activity attaches
    // again.
    c00.c_2.d(
        contextWrapper == null || zz.g_2.d(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContext();
    injectIfNeeded();
  }
}
