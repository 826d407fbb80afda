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

import com.galtaren.android.device.thv3.travel.presentation.fragment.calendar.ADateRangePickerFragment;
import com.galtaren.android.device.thv3.travel.presentation.hotel.fragment.search.HotelPeriodPickerFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base for HotelPeriodPickerFragment, built on ADateRangePickerFragment. It wraps the
 * context, builds the component lazily and injects once on attach.
 */
public abstract class HiltHotelPeriodPickerBaseFragment extends ADateRangePickerFragment implements GeneratedComponentManager {

   /**
    * The field is volatile so the unlocked read in componentManager() never sees a half-built
    * manager.
    */
   private volatile FragmentComponentManager componentManager;

   private final Object componentLock = new Object();

   // Used to determine if we need to attempt the getContext fix below.
   private boolean disableGetContextFix;

   private ContextWrapper componentContext;

   private boolean injected = false;

   /**
    * The wrapper and the fix flag are set once, from the first attached context. Later attaches
    * reuse them, which is why onAttach(Activity) compares activities.
    */
   private void initializeComponentContext() {
      if (componentContext == null) {
         componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   @NonNull
   @Override
   public final Object generatedComponent() {
      return componentManager().generatedComponent();
   }

   public final FragmentComponentManager componentManager() {
      if (componentManager == null) {
         // The re-check under the lock stops two threads from each creating their own manager.
         synchronized (componentLock) {
            if (componentManager == null) {
               componentManager = createComponentManager();
            }
         }
      }

      return componentManager;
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

   /**
    * Creates a new component manager for this fragment.
    */
   protected FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager(this);
   }

   protected void inject() {
      if (!injected) {
         // The flag is set before injecting because both onAttach overloads call inject().
         // Injection happens once, and is not retried after a failure.
         injected = true;
         ((HotelPeriodPickerFragmentInjector) generatedComponent())
            .injectHotelPeriodPickerFragment((HotelPeriodPickerFragment) UnsafeCasts.unsafeCast(this));
      }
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
      // Inflated views see the context from FragmentComponentManager.createLayoutInflater rather than the
      // host's own.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }

   @Deprecated
   @Override
   @CallSuper
   public void onAttach(@NonNull Activity activity) {
      super.onAttach(activity);

      // If the context was already set, this check ensures that we are using the correctly attached one.
      ContextWrapper componentContext = this.componentContext;
      // Reattaching to a different activity would leave the old wrapper in place, so this check
      // refuses it.
      Preconditions.checkState(
         componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
         "onAttach called multiple times with different Context! Hilt Fragments should not"
            + " be retained.");
      initializeComponentContext();
      // initialize the injector of the Fragment once the context is available
      inject();
   }
}
