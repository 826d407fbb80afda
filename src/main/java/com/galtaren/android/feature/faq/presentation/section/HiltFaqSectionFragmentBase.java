/*
 * Base fragment that connects a view-binding fragment to Hilt's per-fragment dependency component.
 * On attach it wraps the host context, then injects members once through the
 * FaqSectionFragmentInjector taken from a lazily built component manager. getContext and the
 * layout inflater both hand out wrapped contexts. The default ViewModel factory is routed through
 * Hilt's fragment factory.
 */
package com.galtaren.android.feature.faq.presentation.section;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.ui.BindingFragment;
import kotlin.jvm.functions.Function3;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltFaqSectionFragmentBase<VB extends ViewBinding> extends BindingFragment<VB> implements GeneratedComponentManager {
  /**
   * Volatile so the double-checked creation in getComponentManager publishes a fully built manager
   * to other threads.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Read by getContext when there is no host context; initContext sets it from the host context.
   */
  private boolean contextFixDisabled = false;

  /**
   * Keeps repeated attach callbacks from injecting twice.
   */
  private boolean injectionDone = false;

  HiltFaqSectionFragmentBase(Function3<? super LayoutInflater, ? super ViewGroup, ? super java.lang.Boolean, ? extends VB> bindingInflater) {
    super(bindingInflater);
  }

  /**
   * Wraps the host context once and records whether the get-context fix is enabled for it.
   */
  private void initContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Created once by initContext and kept after the first attach; onAttach(Activity) compares it
   * with the new activity.
   */
  private ContextWrapper contextWrapper;

  /**
   * Returns the component manager, creating it lazily under {@code componentLock}.
   */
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

  /**
   * Creates the component manager for this fragment.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Injects the members of this fragment, only once.
   */
  protected void inject() {
    if (!injectionDone) {
      injectionDone = true;
      FaqSectionFragmentInjector injector = ((FaqSectionFragmentInjector) generatedComponent());
      injector.injectFragment((FaqSectionFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Before attach this returns null. When the fix is disabled it instead falls through and
    // returns any wrapper left from an earlier attach.
    if (super.getContext() == null && !contextFixDisabled) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The wrapper is built before inject runs. Both attach callbacks call this pair, and the
    // guards make the work happen once.
    initContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone keeps the inflater's settings but gives views inflated from it the wrapped
    // context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Fails when an attach comes from a different activity than the one the existing wrapper was
    // built for.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }
}
