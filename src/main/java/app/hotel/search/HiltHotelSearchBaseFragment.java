package app.hotel.search;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.galtaren.android.device.thv3.travel.presentation.hotel.fragment.search.HotelSearchBaseFragment;
import com.galtaren.android.device.thv3.travel.presentation.hotel.fragment.search.HotelSearchFragment;

import app.fragment.FragmentContextFix;
import internal.GeneratedComponentOwner;
import internal.HiltPreconditions;
import internal.UnsafeCast;
import managers.ComponentManager;
import viewmodel.HiltViewModelFactories;

/**
 * Hilt base for HotelSearchFragment. It wraps the context, creates the component on demand and
 * injects exactly once when first attached.
 */
public abstract class HiltHotelSearchBaseFragment extends HotelSearchBaseFragment implements GeneratedComponentOwner {

   /**
    * The field is volatile so the lock-free first check in componentManager() reads a fully built
    * manager.
    */
   private volatile ComponentManager componentManager;

   private final Object componentLock = new Object();

   // Used to determine if we need to attempt the getContext fix below.
   private boolean disableGetContextFix;

   private ContextWrapper componentContext;

   private boolean injected = false;

   /**
    * Only the first call does anything. A later attach keeps the old wrapper, and
    * onAttach(Activity) verifies that it still matches the activity.
    */
   private void initializeComponentContext() {
      if (componentContext == null) {
         componentContext = ComponentManager.createContextWrapper(super.getContext(), this);
         disableGetContextFix = FragmentContextFix.isContextFixDisabled(super.getContext());
      }
   }

   public final ComponentManager componentManager() {
      if (componentManager == null) {
         // The field is checked again inside the lock so concurrent callers create only one
         // manager.
         synchronized (componentLock) {
            if (componentManager == null) {
               componentManager = createComponentManager();
            }
         }
      }

      return componentManager;
   }

   /**
    * Creates a new component manager for this fragment.
    */
   protected ComponentManager createComponentManager() {
      return new ComponentManager(this);
   }

   protected void inject() {
      if (!injected) {
         // Both onAttach overloads reach inject(), so the flag is raised first. Injection runs
         // once and a failed attempt is not repeated.
         injected = true;
         ((HotelSearchFragmentInjector) generatedComponent())
            .injectFragment((HotelSearchFragment) UnsafeCast.unsafeCast(this));
      }
   }

   @NonNull
   @Override
   public final Object generatedComponent() {
      return componentManager().generatedComponent();
   }

   // Returns null while detached, unless the fix is disabled.
   @Override
   @Nullable
   public Context getContext() {
      if (super.getContext() == null && !disableGetContextFix) {
         return null;
      }
      initializeComponentContext();
      return componentContext;
   }

   @NonNull
   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return HiltViewModelFactories.createFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   @CallSuper
   public void onAttach(@NonNull Context context) {
      super.onAttach(context);
      initializeComponentContext();
      // initialize the injector of the Fragment once the context is available
      inject();
   }

   @Override
   @NonNull
   public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // Views inflated here use the context from ComponentManager.createLayoutInflater, not the
      // bare host context.
      return inflater.cloneInContext(ComponentManager.createLayoutInflater(inflater, this));
   }

   @Deprecated
   @Override
   @CallSuper
   public void onAttach(@NonNull Activity activity) {
      super.onAttach(activity);

      // If the context was already set, this check ensures that we are using the correctly attached one.
      ContextWrapper componentContext = this.componentContext;
      // A fragment kept across activities would hold a stale wrapper, and this check rejects that
      // case.
      HiltPreconditions.checkState(
         componentContext == null || ComponentManager.getActivity(componentContext) == activity,
         "onAttach called multiple times with different Context! Hilt Fragments should not"
            + " be retained.");
      initializeComponentContext();
      // initialize the injector of the Fragment once the context is available
      inject();
   }
}
