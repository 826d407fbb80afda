/*
 * Connects a view-binding fragment to Dagger Hilt. On attach it wraps the host context with
 * FragmentComponentManager, then injects the fragment once through the component, cast to
 * Epv3ExploreFragmentInjector. The component manager is built lazily under a lock and shared by
 * generatedComponent and inject. getContext and onGetLayoutInflater hand out wrapped contexts
 * instead of the raw host context, and the default ViewModel factory is wrapped through
 * DefaultViewModelFactories. Both onAttach overloads run initContext and then inject, so either
 * overload alone completes setup.
 */
package com.galtaren.android.epv3.explore;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import app.ui.BindingFragment;

import kotlin.jvm.functions.Function3;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Epv3ExploreBaseFragment<VB extends androidx.viewbinding.ViewBinding> extends BindingFragment<VB> implements GeneratedComponentManager {
  // Guards the lazy creation of the component manager.
  private final Object componentManagerLock = new Object();

  /**
   * Volatile so that the unlocked null check in getComponentManager sees a fully built manager
   * published by another thread.
   */
  private volatile FragmentComponentManager componentManager;

  /**
   * Created once by initContext and never cleared, so it keeps wrapping the first host context for
   * the fragment's whole life.
   */
  private ContextWrapper contextWrapper;

  private boolean contextFixDisabled;

  /**
   * Set before the component is asked to inject, so a second or reentrant call to inject returns
   * without injecting again.
   */
  private boolean injected;

  Epv3ExploreBaseFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingInflater) {
    super(bindingInflater);
    this.injected = false;
  }

  private void initContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // The flag is read once, together with creating the wrapper, and stays fixed after that.
      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Returns the component manager, creating it on first use.
   */
  public final FragmentComponentManager getComponentManager() {
    // Double-checked locking: the outer check skips the lock once the manager exists, and the
    // inner check stops two threads that both saw null from building two managers.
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
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  // Injects the fragment's dependencies only once.
  protected void inject() {
    if (!injected) {
      injected = true;
      ((Epv3ExploreFragmentInjector) generatedComponent())
          .inject((Epv3ExploreFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // contextFixDisabled stays false until initContext runs, so before the first attach this returns
    // null. After that, the stored wrapper is returned even when detached.
    if (super.getContext() == null && !contextFixDisabled) {
      return null;
    }
    // If super already has a context but onAttach has not yet run initContext, the wrapper is
    // created here.
    initContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }


  @Override
  public void onAttach(Context context) {
    // The guards in initContext and inject make repeat calls no-ops, whichever onAttach overload
    // runs first.
    super.onAttach(context);
    initContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // A fresh wrapper around the inflater is built on each call, separate from contextWrapper, so
    // views inflated through it get a context tied to this fragment.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = contextWrapper;
    // The first attach passes because no wrapper exists yet. A later attach passes only when the
    // wrapper's activity is this same activity; otherwise the check fails with the message below,
    // since the wrapper is never rebuilt for a new host.
    Preconditions.checkState(wrappedContext == null
            || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // Runs after the check, so the first attach stores the wrapper that later attaches are
    // compared against.
    initContext();
    inject();
  }
}
