/*
 * Connects a BaseTravelFormFragment subclass, typed by a travel model T and a view binding VB, to
 * Hilt. A lazily created FragmentComponentManager supplies the component, and injectIfNeeded casts
 * that component to HotelFormFragmentInjector to inject the fragment once. Both onAttach overloads
 * cache a context wrapper before they inject. getContext() and onGetLayoutInflater hand out
 * wrappers so that code running under this fragment sees the component-aware context. The binding
 * inflater given to the constructor is only forwarded to the base class.
 */
package com.galtaren.android.device.thv3.travel.presentation.hotel.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.galtaren.android.device.thv3.travel.presentation.fragment.BaseTravelFormFragment;
import com.galtaren.data.thv3.travel.model.ITravel;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltHotelFormFragment<T extends ITravel, VB extends androidx.viewbinding.ViewBinding>
    extends BaseTravelFormFragment<T, VB>
    implements GeneratedComponentManager {
  /**
   * Volatile so that a manager published inside the synchronized block is seen fully built by
   * threads that skip the lock.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Turned on before injection starts, so repeated attach calls, or both overloads firing in one
   * attach, inject at most once.
   */
  private boolean fragmentInjected = false;

  private ContextWrapper contextWrapper;

  private boolean contextFixDisabled;

  private void initContextWrapper() {
    // Built on first need and cached. contextFixDisabled is decided at the same moment and not updated
    // afterwards.
    if (contextWrapper == null) {
      // Calls super.getContext() to reach the host context directly; calling this class's
      // getContext() here would loop back into this method.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), /*fragment=*/ this);
      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * HiltHotelFormFragment
   * @param bindingInflater binding inflater
   */
  HiltHotelFormFragment(
      kotlin.jvm.functions.Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingInflater) {
    // The constructor is package-private, so only subclasses in this package can extend the class;
    // the Function3 maps an inflater, a parent and an attach flag to a VB binding.
    super(bindingInflater);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final FragmentComponentManager getComponentManager() {
    // Double-checked locking: the second test inside the lock keeps a thread that waited on the
    // lock from replacing a manager another thread has just created.
    if (componentManager == null) {
      synchronized(componentLock) {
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
  public Context getContext() {
    // Null only while detached and contextFixDisabled is false. Otherwise the cached wrapper is
    // returned, even after detach.
    if (super.getContext() == null && !contextFixDisabled) {
      return null;
    } else {
      // Because contextFixDisabled only becomes true when the wrapper is built, a missing wrapper
      // at this point means the base context is present.
      initContextWrapper();
      return contextWrapper;
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass ViewModel factory through DefaultViewModelFactories so that ViewModels
    // created by default go through Hilt's factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void injectIfNeeded() {
    // Injects this fragment only once through the generated component.
    if (!fragmentInjected) {
      fragmentInjected = true;
      ((HotelFormFragmentInjector) generatedComponent()).injectHotelForm(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState)  {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Wraps a fresh component context around the inflater each time and clones the inflater onto
    // it, so inflated views resolve that context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, /*fragment=*/ this));
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // A fragment attached again must stay with the same activity.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    injectIfNeeded();
  }
}
