/*
 * Hilt base that connects Thv3SettingsLocaleFragment to its component. Each attach calls super,
 * then initContext wraps the host context one time, then injectIfNeeded casts generatedComponent()
 * to SettingsLocaleFragmentInjector and injects once. The component manager behind it is created
 * lazily under a lock, and getContext, the inflater and the view model factory all hand out
 * Hilt-wrapped versions.
 */
package com.galtaren.android.settings;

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

public abstract class Thv3SettingsLocaleFragmentBase extends BaseFragment implements GeneratedComponentManager {
  /**
   * Set once by componentManager(); volatile so that a non-null read also sees the manager's
   * finished construction.
   */
  private volatile FragmentComponentManager componentManagerCache;

  private final Object componentManagerLock = new Object();

  /**
   * Prevents double injection, since onAttach(Context) and onAttach(Activity) both reach
   * injectIfNeeded.
   */
  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  private void initContext() {
    // The wrapper and flag are captured on the first call only; every later call returns without
    // changing them.
    if (baseContext == null) {
      baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Before the first attach contextFixDisabled is false, so this returns null. After attach it keeps
    // returning baseContext, even once detached.
    if (super.getContext() == null && !contextFixDisabled) {
      return null;
    } else {
      initContext();
      return baseContext;
    }
  }

  public final FragmentComponentManager componentManager() {
    // Double-checked creation: the outer test avoids locking once the manager is set, and the
    // inner test stops two concurrent creations.
    if (componentManagerCache == null) {
      synchronized (componentManagerLock) {
        if (componentManagerCache == null) {
          componentManagerCache = createComponentManager();
        }
      }
    }
    return componentManagerCache;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void injectIfNeeded() {
    if (!injected) {
      // Flipped before injecting, so if the cast or the injection throws, a later attach will not
      // try again.
      injected = true;
      SettingsLocaleFragmentInjector injector = ((SettingsLocaleFragmentInjector) generatedComponent());
      // The explicit cast throws ClassCastException unless this is a Thv3SettingsLocaleFragment;
      // unsafeCast itself checks nothing.
      Thv3SettingsLocaleFragment thisThv3SettingsLocaleFragment = (Thv3SettingsLocaleFragment) UnsafeCasts.unsafeCast(this);
      injector.injectLocaleFragment(thisThv3SettingsLocaleFragment);
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {

    LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated with this clone receive a context wrapped for the fragment rather than the
    // bare host context.
    return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
  }

  private ContextWrapper baseContext;

  private boolean contextFixDisabled;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = baseContext;
    // The check passes on first attach, when baseContext is null; on a later attach, the first
    // wrapper's activity must match, or IllegalStateException is thrown.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    injectIfNeeded();
  }
}
