/*
 * Base for a fragment that gets its dependencies from a lazily built Hilt fragment component. On
 * attach, setupComponent builds a context wrapper from the fragment's base context once.
 * injectIfNeeded then casts the generated component to EnvironmentListFragmentInjector and injects
 * this fragment, also only once. getContext and the layout inflater hand out the wrapped context
 * instead of the raw one, and the default view-model factory is routed through Hilt's fragment
 * factories.
 */
package app.legal2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.galtaren.android.legal.environmentlist.EnvironmentListFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import app.ui.BaseFragment;

public abstract class EnvironmentListFragmentBase extends BaseFragment implements GeneratedComponentManager {
  /**
   * @see FragmentGetContextFix
   */
  private boolean contextFixDisabled;

  private ContextWrapper contextWrapper;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  private void setupComponent() {
    // Runs only once, so later calls keep the first wrapper and flag, even after a new attach.
    if (this.contextWrapper == null) {
      this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      this.contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager getComponentManager() {
    // Double-checked locking; the field is volatile so other threads see a fully built manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return this.componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  protected void injectIfNeeded() {
    // Either onAttach overload may run, possibly both; the flag is set before injecting, so
    // injection happens once per instance.
    if (!injected) {
      injected = true;
      ((EnvironmentListFragmentInjector) generatedComponent()).inject((EnvironmentListFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // While detached this returns null unless the fix is disabled; in that case the wrapper made
    // earlier is returned.
    if (super.getContext() == null && !contextFixDisabled) {
      return null;
    }
    setupComponent();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    setupComponent();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned around a wrapper of itself, so views it inflates see the fragment
    // component's context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Holds when no wrapper exists yet or its FragmentComponentManager.findActivity result is this same activity.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    setupComponent();
    injectIfNeeded();
  }
}
