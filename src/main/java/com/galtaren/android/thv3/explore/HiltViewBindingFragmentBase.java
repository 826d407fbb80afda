/*
 * Injects the presentation fragment through Hilt and gives it a Hilt-aware context. On attach, the
 * fragment wraps its host context once, records whether the get-context fix is disabled, and
 * injects through a lazily built FragmentComponentManager. getContext and the layout inflater both
 * hand out such wrappers, so views and lookups see the fragment's component. A precondition
 * rejects attaching again to a different activity.
 */
package com.galtaren.android.thv3.explore;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.ui.BindingFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import kotlin.jvm.functions.Function3;

/**
 * Base class that injects {@link Thv3PresentationFragment} through its Hilt component.
 */
public abstract class HiltViewBindingFragmentBase<VB extends ViewBinding> extends BindingFragment<VB>
    implements GeneratedComponentManager {
  // Generated Component holder.
  private volatile FragmentComponentManager componentManager;
  /**
   * Created once from the first attach context and then kept; onAttach(Activity) compares its
   * activity with any later host.
   */
  private ContextWrapper contextWrapper;
  private boolean contextFixDisabled;
  private final Object componentLock = new Object();
  private boolean injected = false;

  HiltViewBindingFragmentBase(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingInflater) {
    super(bindingInflater);
  }

  private void ensureContext() {
    if (contextWrapper == null) {
      contextWrapper =
          FragmentComponentManager.createContextWrapper(super.getContext(), /*fragment=*/ this);
      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Before attach, and after detach unless the fix is disabled, the base context is null and so
    // is the result; with the fix disabled, the cached wrapper is returned even then.
    if (super.getContext() == null && !contextFixDisabled) {
      return null;
    }
    ensureContext();
    return contextWrapper;
  }

  /**
   * Lazily creates the component manager of this fragment.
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
   * Creates the ComponentManager for the Fragment.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Injects the fragment once.
   */
  protected void inject() {
    if (!injected) {
      // The flag is set first, so the second of the two onAttach overloads, or any later call,
      // does nothing.
      injected = true;
      ((Thv3PresentationFragmentInjector) generatedComponent())
          .injectFragment((Thv3PresentationFragment) UnsafeCasts.unsafeCast(this));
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
    ensureContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning keeps the base inflater's settings but binds it to a wrapper, so views inflated by
    // this fragment resolve Hilt dependencies through the fragment.
    return localInflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Passes on the first attach, when there is no wrapper yet, or when the cached wrapper still
    // belongs to this activity; a different activity means the fragment was kept across hosts, and
    // the check fails here.
    Preconditions.checkState(
        contextWrapper == null
            || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    ensureContext();
    inject();
  }
}
