/*
 * Base class for Thv3WifiSharingListFragment that lazily builds a FragmentComponentManager, wraps
 * the fragment's context and runs member injection when the fragment attaches. Both onAttach
 * overloads call initContext and then inject, and inject reaches the component through
 * generatedComponent and getComponentManager. getContext and onGetLayoutInflater hand out the
 * wrapped context instead of the host's own. View model creation is routed through
 * DefaultViewModelFactories, and the injected flag limits injection to the first attach.
 */
package com.galtaren.android.thv3.wifisharing;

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

public abstract class Hilt_Thv3WifiSharingListFragment extends app.ui.BaseFragment implements GeneratedComponentManager {
  // Context wrapper returned by getContext()
  private ContextWrapper contextWrapper;

  /**
   * Read once from the base context in initContext. When true, getContext no longer returns null
   * just because the base context is null.
   */
  private boolean disableGetContext;

  // Generated component manager
  private volatile FragmentComponentManager componentManager;

  // Used to ensure that createComponentManager() is thread-safe
  private final Object componentManagerLock = new Object();

  /**
   * Double-checked locking: the volatile field lets the unsynchronized first read see a fully
   * built manager, and the lock keeps two threads from each creating one.
   */
  public final FragmentComponentManager getComponentManager() {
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
   * Creates the component manager instance for this Fragment.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  private void initContext() {
    // Guarded by the null check, so the wrapper and the flag are computed once and later attaches
    // reuse them.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // While the base context is null this returns null, unless disableGetContext is true, in which
    // case it falls through to initContext and returns the wrapper.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  // Generated component of this fragment
  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so any later call is ignored, even if the first
      // injection throws.
      injected = true;
      Thv3WifiSharingListFragmentInjector injector = (Thv3WifiSharingListFragmentInjector) generatedComponent();
      Thv3WifiSharingListFragment thv3WifiSharingListFragment = (Thv3WifiSharingListFragment) UnsafeCasts.unsafeCast(this);

      injector.inject(thv3WifiSharingListFragment);
    }
  }

  // The boolean value used by the inject method will be set to true once the injection has
  // completed. Any attempts to re-injection will be ignored
  private boolean injected = false;


  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes the superclass factory to DefaultViewModelFactories and returns the factory it gives
    // back for this fragment's view models.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Builds the wrapper before injecting. Because of the injected flag, inject does work only on
    // the first attach.
    initContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
    // The clone makes views inflated here use the context from FragmentComponentManager.createContextWrapper instead of the original.
    return original.cloneInContext(FragmentComponentManager.createContextWrapper(original, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The local copy is read before initContext runs, so the check sees only a wrapper left from
    // an earlier attach.
    ContextWrapper contextWrapper = this.contextWrapper;
    // Passes on a first attach, when there is no wrapper yet, or when the wrapper resolves to the
    // same activity. Otherwise it throws with the message below.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }
}
