package app.legal2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.galtaren.android.legal.environmentlist.EnvironmentListFragment;

import app.fragment.FragmentContextFix;
import app.ui.BaseFragment;
import c00.b_2;
import c00.c_2;
import c00.d_2;
import yz.a_2;
import zz.g_2;

public abstract class EnvironmentListFragmentBase extends BaseFragment implements b_2 {
  /**
   * @see FragmentContextFix
   */
  private boolean contextFixDisabled;

  private ContextWrapper contextWrapper;

  private volatile g_2 componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Runs its body only once; later calls keep the first wrapper and flag, even after a reattach.
   */
  private void setupComponent() {
    if (this.contextWrapper == null) {
      this.contextWrapper = g_2.b(super.getContext(), this);
      this.contextFixDisabled = FragmentContextFix.isContextFixDisabled(super.getContext());
    }
  }

  /**
   * The field is volatile so a thread skipping the lock sees a fully built instance.
   */
  public final g_2 getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return this.componentManager;
  }

  protected g_2 createComponentManager() {
    return new g_2(this);
  }

  @Override
  public final Object f0() {
    return getComponentManager().f0();
  }

  /**
   * The flag is set before inject runs, so a reentrant call or a failed inject is never retried.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((EnvironmentListFragmentInjector) f0()).inject((EnvironmentListFragment) d_2.a(this));
    }
  }

  @Override
  public Context getContext() {
    // With no base context, null is returned unless the fix is disabled, which returns the earlier
    // wrapper instead.
    if (super.getContext() == null && !contextFixDisabled) {
      return null;
    }
    setupComponent();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    // Both onAttach overloads set up and inject; the guards make repeated calls no-ops.
    super.onAttach(context);
    setupComponent();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(g_2.c(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Holds when no wrapper exists yet or its g_2.d result is this same activity.
    c_2.d(wrapper == null || g_2.d(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    setupComponent();
    injectIfNeeded();
  }
}
