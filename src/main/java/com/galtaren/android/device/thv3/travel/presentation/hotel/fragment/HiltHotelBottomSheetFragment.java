/*
 * Connects a fragment built on DeleteTravelFragment to Hilt. It creates one
 * FragmentComponentManager on demand, replaces the fragment's context and layout inflater with
 * component-aware wrappers, and runs member injection at attach time. Each onAttach overload first
 * caches the wrapper through initContextWrapper and then calls injectIfNeeded, which reaches the
 * component through generatedComponent(). The cached wrapper and the contextFixDisabled flag,
 * which is set at the same moment, are the state that getContext() reads later.
 */
package com.galtaren.android.device.thv3.travel.presentation.hotel.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.galtaren.android.device.thv3.travel.presentation.fragment.DeleteTravelFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltHotelBottomSheetFragment extends DeleteTravelFragment implements GeneratedComponentManager {
  /**
   * Volatile so that threads which pass the first, unlocked null check see a manager that is fully
   * built.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Set before the inject call, so a later attach, or both onAttach overloads during one attach,
   * injects only once; a failing inject is not retried.
   */
  private boolean fragmentInjected = false;

  private ContextWrapper contextWrapper;

  private boolean contextFixDisabled;

  private void initContextWrapper() {
    // The wrapper is built once and cached. contextFixDisabled is fixed at that moment and never
    // recomputed.
    if (contextWrapper == null) {
      // Uses super.getContext() and not getContext(), because the override below calls this method
      // and would recurse.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), /*fragment=*/ this);
      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final FragmentComponentManager getComponentManager() {
    // The outer check skips the lock once the manager exists, and the inner check stops two racing
    // threads from each creating one.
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
    // Gives null only while detached with contextFixDisabled false. Once it is true, the cached wrapper
    // is returned even after detach.
    if (super.getContext() == null && !contextFixDisabled) {
      return null;
    } else {
      // contextFixDisabled starts false and is set only together with the wrapper, so if the
      // wrapper does not exist yet here, the base context is non-null.
      initContextWrapper();
      return contextWrapper;
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes the superclass factory to DefaultViewModelFactories, and the result becomes this
    // fragment's default ViewModel factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void injectIfNeeded() {
    // Injects this fragment only once through the generated component.
    if (!fragmentInjected) {
      fragmentInjected = true;
      ((HotelBottomSheetFragmentInjector) generatedComponent()).inject(UnsafeCasts.<HotelBottomSheetFragment>unsafeCast(this));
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
    // Every call builds a new component-manager wrapper around the base inflater and clones the
    // inflater onto it, so views inflated through it get that wrapper as their context.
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
