package com.galtaren.android.epv3.explore;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import app.ui.BindingFragment;

import v10.q_2;

/**
 * Base for the explore fragment: sets up its context wrapper and injects its dependencies on first
 * attach.
 */
public abstract class Epv3ExploreBaseFragment<VB extends n5.a_2> extends BindingFragment<VB> implements c00.b_2 {
  // Guards the lazy creation of the component manager.
  private final Object componentManagerLock = new Object();

  /**
   * volatile so a thread that skips the lock still sees a fully constructed manager.
   */
  private volatile zz.g_2 componentManager;

  private ContextWrapper contextWrapper;

  private boolean isHiltContext;

  private boolean injected;

  Epv3ExploreBaseFragment(q_2<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingInflater) {
    super(bindingInflater);
    this.injected = false;
  }

  private void initContext() {
    if (contextWrapper == null) {
      // Runs only once: contextWrapper is never replaced, even after a later attach to another
      // activity.
      contextWrapper = zz.g_2.b(super.getContext(), this);
      isHiltContext = vz.a_2.a(super.getContext());
    }
  }

  /**
   * Returns the component manager, creating it on first use.
   */
  public final zz.g_2 getComponentManager() {
    // Double-checked locking: the unlocked read keeps later calls cheap, and the recheck under the
    // lock stops two threads both creating a manager.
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
   * Creates a new component manager for this fragment.
   */
  protected zz.g_2 createComponentManager() {
    return new zz.g_2(this);
  }

  @Override
  public final Object f0() {
    return getComponentManager().f0();
  }

  // Injects the fragment's dependencies only once.
  protected void inject() {
    if (!injected) {
      // The flag is set before the call, so a re-entrant call or a second onAttach overload cannot
      // inject twice.
      injected = true;
      ((Epv3ExploreFragmentInjector) f0())
          .inject((Epv3ExploreFragment) c00.d_2.a(this));
    }
  }

  @Override
  public Context getContext() {
    // isHiltContext stays false until initContext runs, so before the first attach this returns
    // null. After that, the stored wrapper is returned even when detached.
    if (super.getContext() == null && !isHiltContext) {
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
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater from super instead of changing it, so that inflater keeps its own
    // context.
    return inflater.cloneInContext(zz.g_2.c(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = contextWrapper;
    // Passes only on first attach, or on re-attach to the activity that is already wrapped.
    c00.c_2.d(wrappedContext == null
            || zz.g_2.d(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }
}
