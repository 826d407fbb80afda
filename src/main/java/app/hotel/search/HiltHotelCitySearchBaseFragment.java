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

import com.galtaren.android.device.thv3.travel.presentation.hotel.fragment.search.HotelBaseFragment;
import com.galtaren.android.device.thv3.travel.presentation.hotel.fragment.search.HotelCitySearchFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base for HotelCitySearchFragment. It wraps the host context, builds the component on first
 * use and injects once on first attach.
 */
public abstract class HiltHotelCitySearchBaseFragment extends HotelBaseFragment implements GeneratedComponentManager {

   /**
    * The field is volatile so the unlocked read in componentManager() sees a fully built manager.
    */
   private volatile FragmentComponentManager componentManager;

   private final Object componentLock = new Object();

   // Used to determine if we need to attempt the getContext fix below.
   private boolean disableGetContextFix;

   private ContextWrapper componentContext;

   private boolean injected = false;

   /**
    * This runs once per instance. Later calls keep the first wrapper, even after reattaching, and
    * onAttach(Activity) checks that wrapper against the new activity.
    */
   private void initializeComponentContext() {
      if (componentContext == null) {
         componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   public final FragmentComponentManager componentManager() {
      if (componentManager == null) {
         // The second null check under the lock keeps two racing threads from each creating a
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
         // Both onAttach overloads call inject(), and the Context one can reach the Activity one.
         // Setting the flag first makes injection run once, and a failed injection is not retried.
         injected = true;
         ((HotelCitySearchFragmentInjector) generatedComponent())
            .injectHotelCitySearchFragment((HotelCitySearchFragment) UnsafeCasts.unsafeCast(this));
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
      // Views inflated by this fragment get the context from FragmentComponentManager.createLayoutInflater
      // instead of the plain host one.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }

   @Deprecated
   @Override
   @CallSuper
   public void onAttach(@NonNull Activity activity) {
      super.onAttach(activity);

      // If the context was already set, this check ensures that we are using the correctly attached one.
      ContextWrapper componentContext = this.componentContext;
      // A retained fragment reattached to a different activity would keep the old wrapper, so this
      // check rejects it.
      Preconditions.checkState(
         componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
         "onAttach called multiple times with different Context! Hilt Fragments should not"
            + " be retained.");
      initializeComponentContext();
      // initialize the injector of the Fragment once the context is available
      inject();
   }
}
