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

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base for HotelSearchFragment. It wraps the context, creates the component on demand and
 * injects exactly once when first attached.
 */
public abstract class HiltHotelSearchBaseFragment extends HotelSearchBaseFragment implements GeneratedComponentManager {

   /**
    * The field is volatile so the lock-free first check in componentManager() reads a fully built
    * manager.
    */
   private volatile FragmentComponentManager componentManager;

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
         componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   public final FragmentComponentManager componentManager() {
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
   protected FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager(this);
   }

   protected void inject() {
      if (!injected) {
         // Both onAttach overloads reach inject(), so the flag is raised first. Injection runs
         // once and a failed attempt is not repeated.
         injected = true;
         ((HotelSearchFragmentInjector) generatedComponent())
            .injectFragment((HotelSearchFragment) UnsafeCasts.unsafeCast(this));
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
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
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
      // Views inflated here use the context from FragmentComponentManager.createLayoutInflater, not the
      // bare host context.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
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
      Preconditions.checkState(
         componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
         "onAttach called multiple times with different Context! Hilt Fragments should not"
            + " be retained.");
      initializeComponentContext();
      // initialize the injector of the Fragment once the context is available
      inject();
   }
}
