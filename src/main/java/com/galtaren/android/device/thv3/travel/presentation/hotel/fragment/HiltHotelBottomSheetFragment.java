package com.galtaren.android.device.thv3.travel.presentation.hotel.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.galtaren.android.device.thv3.travel.presentation.fragment.DeleteTravelFragment;

/**
 * Base for a bottom-sheet fragment that injects itself on attach. Subclasses must keep both
 * onAttach overloads calling super, or injection is skipped.
 */
public abstract class HiltHotelBottomSheetFragment extends DeleteTravelFragment implements c00.b_2 {
  /**
   * Volatile so that the double-checked read in getComponentManager never sees a half-built
   * instance.
   */
  private volatile zz.g_2 componentManager;

  private final Object componentLock = new Object();

  /**
   * Set once and never cleared, so the fragment is injected at most once in its lifetime, even
   * across detach and reattach.
   */
  private boolean fragmentInjected = false;

  private ContextWrapper contextWrapper;

  private boolean isHiltContext;

  private void initContextWrapper() {
    // The wrapper is built once and cached. isHiltContext is fixed at that moment and never
    // recomputed.
    if (contextWrapper == null) {
      contextWrapper = zz.g_2.b(super.getContext(), /*fragment=*/ this);
      isHiltContext = vz.a_2.a(super.getContext());
    }
  }

  @Override
  public final Object f0() {
    return getComponentManager().f0();
  }

  public final zz.g_2 getComponentManager() {
    if (componentManager == null) {
      synchronized(componentLock) {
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
  public Context getContext() {
    // Gives null only while detached with isHiltContext false. Once it is true, the cached wrapper
    // is returned even after detach.
    if (super.getContext() == null && !isHiltContext) {
      return null;
    } else {
      initContextWrapper();
      return contextWrapper;
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return yz.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  protected void injectIfNeeded() {
    // Injects this fragment only once through the generated component.
    if (!fragmentInjected) {
      // The flag is set before the call, so an injection that throws is not retried on a later
      // attach.
      fragmentInjected = true;
      ((DatePickerInjector) f0()).inject(c00.d_2.<HotelBottomSheetFragment>a(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    // androidx calls onAttach(Activity) from here when the host is an activity, so both paths run
    // and the flag keeps injection to one.
    super.onAttach(context);
    initContextWrapper();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState)  {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(zz.g_2.c(inflater, /*fragment=*/ this));
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // A fragment attached again must stay with the same activity.
    c00.c_2.d(contextWrapper == null || zz.g_2.d(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // This runs after the check, so on first attach the wrapper is still null and the check
    // passes.
    initContextWrapper();
    injectIfNeeded();
  }
}
