/*
 * Adds Hilt injection to a BaseTravelFormFragment that binds a travel model of type T and a view
 * binding of type VB. Once attached, it wraps the host context and calls
 * FlightFormFragmentInjector.injectForm on itself cast to FlightFormFragment. The injected flag
 * makes this happen a single time per instance. The component behind that call comes from a
 * FragmentComponentManager created on first use under double-checked locking. getContext,
 * onGetLayoutInflater and getDefaultViewModelProviderFactory expose wrappers bound to the same
 * fragment.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import com.galtaren.android.device.thv3.travel.presentation.fragment.BaseTravelFormFragment;
import com.galtaren.data.thv3.travel.model.ITravel;
import androidx.viewbinding.ViewBinding;
import kotlin.jvm.functions.Function3;

public abstract class TravelBindingHiltFragment<T extends ITravel, VB extends ViewBinding> extends BaseTravelFormFragment<T, VB> implements GeneratedComponentManager {
  private ContextWrapper contextWrapper;

  private boolean injected;

  private boolean contextFixDisabled;

  private volatile FragmentComponentManager componentManager;

  /**
   * Dedicated lock object, used only while creating the component manager.
   */
  private final Object componentManagerLock = new Object();

  /**
   * Package-private, so only classes in this package can subclass it; the binding inflater is
   * passed unchanged to the superclass.
   */
  TravelBindingHiltFragment(
      @NonNull Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingInflater) {
    super(bindingInflater);
    injected = false;
  }

  private void ensureContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Runs only when no wrapper exists yet, so the flag reflects the context of the first
      // attach.
      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager componentManager() {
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

  protected void inject() {
    if (!injected) {
      // Set before the injector call, so later onAttach calls skip injection.
      injected = true;
      ((FlightFormFragmentInjector) generatedComponent()).injectForm((FlightFormFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns null when detached unless the flag read at attach time is true, in which case the
    // earlier wrapper is kept.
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

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @Deprecated
  @CallSuper
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Captured before ensureContext so that the state check sees the wrapper from any previous
    // attach and rejects attaching to a different activity.
    final ContextWrapper wrapper = contextWrapper;
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContext();
    inject();
  }
}
