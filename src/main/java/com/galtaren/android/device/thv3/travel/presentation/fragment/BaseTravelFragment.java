package com.galtaren.android.device.thv3.travel.presentation.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import app.ui.BindingFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseTravelFragment<VB extends androidx.viewbinding.ViewBinding> extends BindingFragment<VB> implements
    GeneratedComponentManager {

  /**
   * Wrapper around the host context; created once and returned by {@link #getContext()}.
   */
  private ContextWrapper contextWrapper;

  /**
   * Flag read from the host context; when set, {@link #getContext()} still returns the wrapper
   * after the host context is gone.
   */
  private boolean contextFixDisabled;

  /**
   * Lazily created component manager.
   */
  private volatile FragmentComponentManager componentManager;

  /**
   * Lock guarding the creation of {@link #componentManager}.
   */
  private final Object componentManagerLock = new Object();

  /**
   * Whether injection has already been done.
   */
  private boolean injectCompleted = false;

  BaseTravelFragment(
      kotlin.jvm.functions.Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingInflater) {
    super(bindingInflater);
  }

  /**
   * Creates {@link #contextWrapper} and reads the context flag on first use.
   */
  private void ensureContext() {
    if (contextWrapper == null) {
      // Created only once. Later getContext calls reuse this wrapper even if the host context
      // changes.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Returns the component manager, creating it once under {@link #componentManagerLock}.
   */
  public final FragmentComponentManager getComponentManager() {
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

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Injects this fragment through the generated component, only the first time it is called.
   */
  protected void injectIfNeeded() {
    // The flag is set before the inject call, so an inject that throws is not retried on the next
    // attach.
    if (!injectCompleted) {
      injectCompleted = true;
      ((MainSettingsCallbacks) generatedComponent()).injectInto(
          (TravelAddTypesFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Returns null only while there is no host context and the flag is false. Otherwise the
    // wrapper is created if needed.
    if (super.getContext() == null && !contextFixDisabled) {
      return null;
    }
    ensureContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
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
        FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
  }

  /**
   * Fails if the fragment is attached again to a different activity, then injects if needed.
   */
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Passes on the first attach, when no wrapper exists yet, or when the same activity attaches
    // again.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContext();
    injectIfNeeded();
  }
}
