/*
 * Gives a TrainStationSearchFragment subclass Hilt injection. Attaching wraps the host context,
 * then injects the fragment through the component cast to FindTrainStationFragmentEntryPoint. That
 * component comes from a lazily created FragmentComponentManager. The context, the inflater and
 * the default view-model factory are all served as Hilt-wrapped forms of what the superclass
 * returns.
 */
package com.galtaren.android.device.thv3.travel.presentation.train.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.galtaren.android.device.thv3.travel.presentation.train.fragment.search.TrainStationSearchFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_FindTrainStationFragment extends TrainStationSearchFragment implements GeneratedComponentManager {
  /**
   * Lazily created under componentManagerLock with a second null check inside, so concurrent
   * callers end up sharing one manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Protected hook that componentManager runs at most once per fragment; overriding it changes
   * which manager backs the component.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = baseContext;
    // Allows the first attach, or a reattach to the same activity; a different activity makes
    // checkState fail.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeContext();
    inject();
  }

  private void initializeContext() {
    // Guarded by baseContext == null, so the wrapper and the fix flag come from the first context
    // seen and are kept afterwards.
    if (baseContext == null) {
      baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  protected void inject() {
    if (!injected) {
      // Set ahead of the inject call, so later onAttach calls skip injection even if the first one
      // failed.
      injected = true;
      ((FindTrainStationFragmentEntryPoint) generatedComponent()).inject((FindTrainStationFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // While detached, report no context unless the context fix is disabled.
    if (super.getContext() == null && !disableContextFix) {
      return null;
    }
    initializeContext();
    return baseContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone's context is a wrapper from FragmentComponentManager, so views inflated with it
    // are built against that wrapper rather than the host context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  private ContextWrapper baseContext;

  private boolean disableContextFix;
}
