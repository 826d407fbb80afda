/*
 * Wires Hilt into Thv3SecurityFragment. On attach it wraps the host context in a component-aware
 * ContextWrapper, then injects the fragment once through the component cast to
 * Thv3SecurityFragmentInjector. The component manager is built lazily under a lock, and getContext
 * returns the wrapper instead of the raw context. The layout inflater is cloned over a wrapper so
 * views inflated here see the same component.
 */
package com.galtaren.android.thv3.security;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;



import app.ui.BaseFragment;


public abstract class Thv3SecurityFragmentBase extends BaseFragment implements GeneratedComponentManager {
  // Generated Component
  private volatile FragmentComponentManager fragmentComponent;

  private final Object componentLock = new Object();

  private ContextWrapper componentContext;

  /**
   * Read from the context by ensureContext; while it is false, getContext returns null whenever
   * the fragment has no host context.
   */
  private boolean disableContextFix;

  private boolean injected = false;

  private void ensureContext() {
    // Built once and cached; later attaches reuse the first wrapper, which onAttach(Activity)
    // checks against the new activity.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final FragmentComponentManager componentManager() {
    if (fragmentComponent == null) {
      synchronized (componentLock) {
        if (fragmentComponent == null) {
          fragmentComponent = createComponentManager();
        }
      }
    }
    return fragmentComponent;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager( /* fragment = */ this);
  }

  @Override
  public Context getContext() {
    // Before attach the flag is still false, so callers get null rather than a wrapper around no
    // context.
    if (super.getContext() == null && !disableContextFix) {
      return null;
    }
    ensureContext();
    return componentContext;
  }

  protected void injectFragment() {
    if (!injected) {
      injected = true;
      ((Thv3SecurityFragmentInjector) generatedComponent()).injectFragment(((Thv3SecurityFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A fragment must not be re-attached to a different activity
    ContextWrapper componentContext = this.componentContext;
    // Throws when the cached wrapper belongs to a different activity, as with a fragment kept
    // across activity recreation.
    Preconditions.checkState(
        componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
        + " should not be retained.");
    ensureContext();
    injectFragment();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    // Both attach overloads may run for one attach; the injected flag makes the second
    // injectFragment call a no-op.
    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
