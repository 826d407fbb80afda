/*
 * Gives LegalContactFragment its Hilt component, a wrapped context and its field injection. On
 * attach, setupComponent wraps the host context first, then the lazily built component is cast to
 * LegalContactFragmentInjector and injects the fragment. getContext and the cloned layout inflater
 * hand out that wrapper, so lookups and inflated views go through the component.
 */
package legal;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.galtaren.android.legal.legalcontact.LegalContactFragment;

import app.ui.BaseFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt's base of LegalContactFragment: the fragment's component, its context and one injection
 * on attach, through LegalContactFragmentInjector.
 */
public abstract class LegalContactBaseFragment extends BaseFragment implements GeneratedComponentManager {
  private ContextWrapper contextWrapper;

  /**
   * Read from the host context on the first wrap and false until then, so getContext returns null
   * before attach.
   */
  private boolean contextFixDisabled;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Only the first call wraps; later calls keep that first wrapper and flag.
   */
  private void setupComponent() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Double-checked locking on the volatile field builds one manager even when threads race; the
   * private lock keeps outside code from holding it.
   */
  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // With no host context and the flag at its default, this returns null rather than wrapping a
    // missing context.
    if (super.getContext() == null && !contextFixDisabled) {
      return null;
    }
    setupComponent();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory in Hilt's fragment factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    setupComponent();
    // The flag stops a second attach from injecting the fields again; the casts throw unless the
    // component implements LegalContactFragmentInjector and this is a LegalContactFragment.
    if (!injected) {
      injected = true;
      ((LegalContactFragmentInjector) generatedComponent()).inject((LegalContactFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning the inflater in a wrapped context lets inflated views reach the fragment's
    // component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
