/*
 * Connects a fragment built on TravelBindingFragment to Hilt. The FragmentComponentManager is
 * created once, under a lock, and the same manager serves generatedComponent() for the life of the
 * fragment. Attaching caches a context wrapper and then injects through HotelFragmentInjector,
 * guarded by a flag. getContext() returns that cached wrapper, and onGetLayoutInflater clones the
 * inflater onto a new wrapper, so the component context reaches both callers and inflated views.
 */
package com.galtaren.android.device.thv3.travel.presentation.hotel.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.galtaren.android.device.thv3.travel.presentation.fragment.TravelBindingFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltHotelFragment extends TravelBindingFragment implements GeneratedComponentManager {
  /**
   * Volatile, so that the publication inside the synchronized block is visible to threads that
   * read the field without taking the lock.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Guards injectIfNeeded; once it is true, later attach calls do not inject again.
   */
  private boolean fragmentInjected = false;

  private ContextWrapper contextWrapper;

  private boolean contextFixDisabled;

  private void initContextWrapper() {
    // Cached after the first call. contextFixDisabled keeps the value it had when the wrapper was
    // built.
    if (contextWrapper == null) {
      // super.getContext() is needed here: the overridden getContext() calls initContextWrapper
      // and would recurse.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), /*fragment=*/ this);
      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /* Construct the ComponentManager. */
  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // The repeated null test inside the lock stops a second thread, which waited on the lock,
        // from creating another manager.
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
    // Null only when detached and contextFixDisabled is false. Otherwise the cached wrapper comes back,
    // even after detach.
    if (super.getContext() == null && !contextFixDisabled) {
      return null;
    } else {
      // contextFixDisabled is false until the wrapper is built, so reaching this point without a
      // wrapper implies a non-null base context.
      initContextWrapper();
      return contextWrapper;
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * The flag is set before the inject call, so an inject that throws is not tried again by a later
   * attach.
   */
  protected void injectIfNeeded() {
    if (!fragmentInjected) {
      fragmentInjected = true;
      ((HotelFragmentInjector) generatedComponent()).injectHotelFragment(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    injectIfNeeded();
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

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // A new wrapper is made on every call, and the cloned inflater uses it as the context for the
    // views it inflates.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, /*fragment=*/ this));
  }
}
