/*
 * Gives WifiPasswordDialogFragment, a dialog fragment, its dependencies from a Hilt fragment
 * component, along with a context bound to that component. initContext wraps the host context once
 * and records the context-fix flag. Both onAttach overloads call initContext and then inject,
 * which the injected flag guards. getContext and the layout inflater hand out the wrapper instead
 * of the raw host context.
 */
package com.galtaren.android.wifisharing;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltWifiSharingFragmentBase extends DialogFragment implements GeneratedComponentManager {
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private boolean contextFixDisabled;

  private final Object componentLock = new Object();

  private boolean injected = false;

  HiltWifiSharingFragmentBase() {}

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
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

  private void initContext() {
    if (componentContext == null) {
      // Only the first call builds the wrapper; after a detach and reattach the same object is
      // returned.
      componentContext =
          FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The wrapper is set up before injection, so getContext already returns it during injection.
    initContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater cloned = super.onGetLayoutInflater(savedInstanceState);
    // A clone with a fresh wrapper, so views inflated for this dialog resolve through the
    // fragment's component while the original inflater stays unchanged.
    return cloned.cloneInContext(FragmentComponentManager.createContextWrapper(cloned, this));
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
    // Stops a second injection when both onAttach overloads run for one attach.
    if (!injected) {
      injected = true;
      ((WifiSharingFragmentInjector) generatedComponent()).injectFragment(
          (WifiPasswordDialogFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Throws IllegalStateException if a wrapper already exists for a different activity, meaning
    // the fragment was kept across hosts.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! "
        + "Hilt Fragments should not be retained.");
    initContext();
    inject();
  }
}
