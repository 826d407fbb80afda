/*
 * Gives a view-binding settings fragment Dagger Hilt member injection. A single component manager
 * is built lazily, the host context is wrapped the first time it is needed and then cached, and
 * inject runs once from whichever onAttach overload comes first. The wrapper also backs getContext
 * and every layout inflater, Hilt's factory wraps the default view-model factory, and reattachment
 * to another activity is rejected.
 */
package com.galtaren.android.thv3.sharedevices;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import kotlin.jvm.functions.Function3;
import app.ui.BindingFragment;

public abstract class HiltShareDeviceSettingsFragment<VB extends ViewBinding> extends BindingFragment<VB>
    implements GeneratedComponentManager {
  // Synchronized using componentManagerLock.
  private volatile FragmentComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  /**
   * Makes inject idempotent: both onAttach overloads call it, and only the first call reaches the
   * injector.
   */
  private boolean injected = false;
  private ContextWrapper componentContext;
  /**
   * Defaults to false and is fixed when the wrapper is built, from the context that existed at
   * that moment.
   */
  private boolean disableGetContextFix;

  HiltShareDeviceSettingsFragment(
      Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingInflater) {
    super(bindingInflater);
  }

  private void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      // The lock plus the re-check inside it keep two threads from each building a manager.
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates a new component manager to be stored in this fragment.
   *
   * <p>Override this if you need custom component management behavior.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      // The component must implement ShareDeviceSettingsFragmentInjector and this instance must be
      // a Thv3ShareDeviceSettingsFragment, or a ClassCastException is thrown.
      injected = true;
      ((ShareDeviceSettingsFragmentInjector) generatedComponent()).injectShareDeviceSettingsFragment(((Thv3ShareDeviceSettingsFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public Context getContext() {
    // A null base context means the fragment is not attached; unless the fix is disabled, null is
    // returned instead of a wrapper.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // By onAttach the base context is already set, so the wrapper is built on the host context.
    ensureComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // The wrapper is read before ensureComponentContext, so a wrapper left from an earlier attach
    // is what gets compared with the new activity.
    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    inject();
  }
}
