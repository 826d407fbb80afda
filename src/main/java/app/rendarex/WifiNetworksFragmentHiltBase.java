/*
 * Hooks dependency injection into the fragment's attach lifecycle. Either onAttach overload first
 * wraps the host context once, then asks the component, obtained lazily through componentManager,
 * to inject the fragment a single time. getContext and onGetLayoutInflater hand out wrapped
 * contexts, so code and inflated views see the fragment's component.
 * getDefaultViewModelProviderFactory wraps the superclass factory for view models. Injection
 * passes this as a DrateRoWifiNetworksFragment, so subclasses must be of that type.
 */
package app.rendarex;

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
import com.galtaren.android.fendatro.pairing.wifi.DrateRoWifiNetworksFragment;

public abstract class WifiNetworksFragmentHiltBase extends BaseFragment
    implements GeneratedComponentManager {
  private ContextWrapper contextWrapper;
  private boolean contextFixDisabled;

  @Override
  public Context getContext() {
    // With no host context, null is returned unless the context fix is disabled.
    // contextFixDisabled is only set once a wrapper has been built.
    if (super.getContext() == null && !contextFixDisabled) {
      return null;
    } else {
      ensureContextWrapper();
      return contextWrapper;
    }
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      // The wrapper and the flag are built once and kept. Later attaches reuse them, and the
      // Activity overload checks them against the new host.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixDisabled= FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }


  private boolean initContext = false;

  protected void injectIfNeeded() {
    // Both onAttach overloads call this, so the flag limits injection to one call per fragment
    // instance. The flag is set before injecting.
    if (!initContext) {
      initContext = true;
      ((WifiNetworksFragmentInjector) generatedComponent()).injectWifiNetworksFragment(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }


  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater inflater = super.onGetLayoutInflater(bundle);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivityContext = contextWrapper;
    // A wrapper left from an earlier attach must point at the same activity; attaching to a
    // different activity fails the state check.
    Preconditions.checkState(wrappedActivityContext == null || FragmentComponentManager.findActivity(wrappedActivityContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectIfNeeded();
  }

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Returns the component manager for this fragment.
   */
  public final FragmentComponentManager componentManager() {
    // Based on double-checked locking.
    if (componentManager == null) {
      // The volatile field and the second null check under the lock ensure that only one manager
      // is created, even if threads race.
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



  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
