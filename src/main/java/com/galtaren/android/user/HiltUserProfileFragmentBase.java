/*
 * Gives the user profile fragment its dependencies from a Hilt fragment component and hands out a
 * context wrapper tied to that component. Each onAttach overload wraps the host context once in
 * initContext and then injects. getContext returns that cached wrapper, and onGetLayoutInflater
 * clones the inflater with a wrapper so inflated views see the component too.
 */
package com.galtaren.android.user;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.BaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltUserProfileFragmentBase extends BaseFragment implements GeneratedComponentManager {
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private boolean contextFixDisabled;

  private final Object componentLock = new Object();

  private boolean injected = false;

  private void initContext() {
    if (componentContext == null) {
      // Built only on the first call; later calls, including those after a reattach, reuse this
      // wrapper.
      componentContext =
          FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Read once together with the wrapper, then reused by getContext for every later null check.
      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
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
    // Guards against a second injection when both onAttach overloads run for one attach, or when
    // the fragment is attached again.
    if (!injected) {
      injected = true;
      ((UserProfileFragmentInjector) generatedComponent()).injectFragment((UserProfileFragment2) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // With no base context (before attach or after detach), returns null unless
    // contextFixDisabled is set; then the cached wrapper is returned.
    if (super.getContext() == null && !contextFixDisabled) {
      return null;
    } else {
      initContext();
      return componentContext;
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The wrapper is set up before injection, so getContext already returns it while members are
    // being injected.
    initContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater cloned = super.onGetLayoutInflater(savedInstanceState);
    // The host's inflater is left untouched; only views inflated through this clone get the
    // wrapper that points at this fragment.
    return cloned.cloneInContext(FragmentComponentManager.createContextWrapper(cloned, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // A wrapper built earlier must belong to this same activity. Otherwise checkState throws with
    // the message below, because the cached wrapper would still point at the old host.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! "
        + "Hilt Fragments should not be retained.");
    initContext();
    inject();
  }
}
