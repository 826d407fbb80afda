/*
 * Builds the object graph behind Hilt for the whole app and fills the fields of screens, services,
 * receivers and view models. The path starts at Builder.build, which needs the application context
 * module and returns SingletonC. SingletonC hands out ActivityRetainedCBuilder and
 * ServiceCBuilder, an ActivityRetainedC hands out ActivityCBuilder, and an ActivityC hands out
 * FragmentCBuilder and ViewModelCBuilder; each child keeps a reference to its parents. SingletonC
 * caches most objects it builds, so screens and services share one repository or tracker, while
 * ActivityC caches its SnackbarMessenger, DialogComponent and calendar dialog for one activity.
 * View models are built fresh on each request.
 */
package app.di;

import android.app.Activity;
import android.app.Service;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.feedback.SnackbarMessenger;
import app.pairing2.DeviceScanSharedViewModelKey;
import com.galtaren.android.thv3.pairing.viewmodel.Thv3PairingSharedViewModel;
import com.galtaren.android.device.thv3.travel.presentation.viewmodel.TravelSharedViewModel;
import app.fendatro.ui.DrateRoSharedViewModelKey;
import app.legal.DetailFragmentInjector;
import app.legal.DetailFragmentMembersInjector;
import app.legal.GenericPrivacyPolicyDialogFragment;
import com.galtaren.android.device.thv3.travel.presentation.activity.TravelActivity;
import com.galtaren.android.device.thv3.travel.presentation.activity.TravelActivityInjector;
import com.galtaren.android.dradefen.DradeFenActivity;
import com.galtaren.android.dradefen.DradeFenActivityInjector;
import com.galtaren.android.dradefen.DradeFenActivityMembersInjector;
import com.galtaren.android.explore.ExploreActivity;
import com.galtaren.android.explore.ExploreActivityInjector;
import com.galtaren.android.explore.ExploreFragment;
import com.galtaren.android.explore.ExploreFragmentInjector;
import com.galtaren.android.explore.ExploreViewModelKey;
import com.galtaren.android.fendatro.DrateRoActivity;
import com.galtaren.android.fendatro.DrateRoActivityInjector;
import com.galtaren.android.fendatro.DrateRoActivityMembersInjector;
import com.galtaren.android.fendatro.pairing.fragment.BluetoothSuccessFragmentInjector;
import com.galtaren.android.fendatro.pairing.fragment.BluetoothSuccessFragment_MembersInjector;
import com.galtaren.android.fendatro.pairing.fragment.DrateRoBluetoothSuccessFragment;
import com.galtaren.android.fendatro.pairing.viewmodel.DrateRoBluetoothSuccessViewModel;
import com.galtaren.android.home.service.ShareWifiServiceInjector;
import com.galtaren.android.home.service.Thv3ShareWifiService;
import com.galtaren.android.home.service.Thv3ShareWifiServiceMembersInjector;
import com.galtaren.android.pairing.DeviceScanActivity;
import com.galtaren.android.pairing.DeviceScanActivityInjector;
import com.galtaren.android.pairing.DeviceScanActivityMembersInjector;
import com.galtaren.android.settings.Thv3SettingsActivity;
import com.galtaren.android.settings.Thv3SettingsActivityInjector;
import com.galtaren.android.thv3.bond.Thv3BondService;
import com.galtaren.android.thv3.bond.Thv3BondServiceMembersInjector;
import com.galtaren.android.thv3.bond.ThvBondServiceInjector;
import com.galtaren.android.thv3.details.ActivityInjector;
import com.galtaren.android.thv3.details.Thv3DetailsActivity;
import com.galtaren.android.thv3.details.Thv3DetailsActivityMembersInjector;
import com.galtaren.android.thv3.error.Thv3ErrorActivity;
import com.galtaren.android.thv3.error.Thv3ErrorActivityInjector;
import com.galtaren.android.thv3.error.Thv3ErrorActivityMembersInjector;
import com.galtaren.android.thv3.error.Thv3ErrorService;
import com.galtaren.android.thv3.error.Thv3ErrorServiceInjector;
import com.galtaren.android.thv3.error.Thv3ErrorServiceMembersInjector;
import com.galtaren.android.thv3.openapp.Thv3OpenAppService;
import com.galtaren.android.thv3.openapp.Thv3OpenAppServiceInjector;
import com.galtaren.android.thv3.openapp.Thv3OpenAppServiceMembersInjector;
import com.galtaren.android.thv3.pairing.activity.PairingActivityInjector;
import com.galtaren.android.thv3.pairing.activity.PairingActivityMembersInjector;
import com.galtaren.android.thv3.pairing.activity.Thv3PairingActivity;
import com.galtaren.android.thv3.pingmyphone.PingMyPhoneActivityInjector;
import com.galtaren.android.thv3.pingmyphone.PingMyPhoneActivityMembersInjector;
import com.galtaren.android.thv3.pingmyphone.PingMyPhoneServiceInjector;
import com.galtaren.android.thv3.pingmyphone.PingMyPhoneServiceMembersInjector;
import com.galtaren.android.thv3.pingmyphone.Thv3PingMyPhoneActivity;
import com.galtaren.android.thv3.pingmyphone.Thv3PingMyPhoneService;
import com.galtaren.android.thv3.quickaccess.Thv3QuickAccessService;
import com.galtaren.android.thv3.quickaccess.Thv3QuickAccessServiceInjector;
import com.galtaren.android.thv3.quickaccess.Thv3QuickAccessServiceMembersInjector;
import com.galtaren.android.thv3.wifisharing.Thv3WifiService;
import com.galtaren.android.thv3.wifisharing.Thv3WifiServiceInjector;
import com.galtaren.android.thv3.wifisharing.Thv3WifiService_MembersInjector;
import com.galtaren.android.travel.Thv3OpenTravelService;
import com.galtaren.android.travel.TravelServiceInjector;
import com.galtaren.android.travel.TravelServiceMembersInjector;
import com.galtaren.android.user.UserProfileActivity;
import com.galtaren.android.user.UserProfileActivityInjector;
import com.galtaren.android.user.UserProfileFragment2;
import com.galtaren.android.user.UserProfileFragmentInjector;
import com.galtaren.android.user.UserProfileViewModelKeys;
import com.galtaren.android.wifisharing.WifiSharingPasswordActivity;
import com.galtaren.android.wifisharing.WifiSharingPasswordActivityInjector;
import com.galtaren.data.thv3.health.receiver.HealthAppStartBroadcastReceiver;
import com.galtaren.data.thv3.health.receiver.HealthAppStartReceiverInjector;
import com.galtaren.data.thv3.health.receiver.HealthAppStartReceiverMembersInjector;
import com.galtaren.data.thv3.health.receiver.HealthBootBroadcastReceiver;
import com.galtaren.data.thv3.health.receiver.HealthBootReceiverInjector;
import com.galtaren.data.thv3.health.receiver.HealthBootReceiverMembersInjector;
import com.galtaren.torrorix.Epv3Activity;
import com.galtaren.torrorix.Epv3ActivityInjector;
import com.galtaren.torrorix.Epv3ActivityMembersInjector;
import fendatro.details.DrateRoDetailsViewModelKey;
import app.ui.dialog.DialogComponent;
import app.permissions.BaseActivityMembersInjector;
import app.permissions.BaseActivityViewModelKey;
import app.permissions.BondAwareActivity;
import app.sync4.SyncSharedViewModelKey;
import com.galtaren.android.LVCompanionApplication;
import com.galtaren.android.arch.commonPresentation.activity.BaseActivityViewModel;
import com.galtaren.android.arch.commonPresentation.sync.viewmodel.SyncSharedViewModel;
import com.galtaren.android.home.HomeActivityInjector;
import com.galtaren.android.home.SyncErrorActivity;
import com.galtaren.android.myhome.MyHomeActivity;
import com.galtaren.android.myhome.MyHomeActivityInjector;
import com.galtaren.android.myhome.MyHomeViewModel;
import com.galtaren.android.myhome.MyHomeViewModelKey;
import com.galtaren.android.splashscreen.SplashScreenActivity;
import com.galtaren.android.splashscreen.SplashScreenInjector;
import com.galtaren.android.splashscreen.SplashScreenMembersInjector;
import com.galtaren.android.splashscreen.SplashScreenViewModel;
import com.galtaren.android.splashscreen.SplashScreenViewModelKeyProvider;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * The application's component, in the form Dagger generates for a Hilt application: one class per
 * Hilt component (singleton, activity-retained, activity, view model, fragment, service) and a
 * builder for each. Hilt 2.52 keys view models by class; the keys come from the app's
 * *ViewModelKey classes as class names and are bridged with LazyClassKeyMap.
 *
 * <p>The component classes implement the injector interfaces of the screens that compile now
 * (application, SplashScreenActivity, MyHomeActivity, SyncErrorActivity). The aggregate bases
 * (ProviderBase, FeatureRegistry, FragmentBase, ServiceBase) list the injectors of every feature;
 * they replace the directly implemented interfaces as their features join.
 *
 * <p>The singleton bindings (SingletonC, after "Object graph") are generated from the
 * constructors by a script (kept outside the tree); rerun it when constructors change.
 */
public final class DaggerViewModelFactories_ApplicationComponent {
  /**
   * No instances: the class only holds the nested components and the static builder() entry point.
   */
  private DaggerViewModelFactories_ApplicationComponent() {
  }

  /**
   * Each call returns a new, empty Builder. Each build() from it makes a separate SingletonC with
   * its own caches, so two roots built this way share no singletons.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the one input the root needs. applicationModule must be called before build(),
   * because the module supplies the Application and Context that most singleton accessors depend
   * on.
   */
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * Rejects null at once through Preconditions.checkNotNull, which throws NullPointerException,
     * so a missing module is caught here rather than on first use deep in the graph. Calling it
     * twice keeps the last module.
     */
    public Builder applicationModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * The SingletonC returned here builds nothing up front: its constructor only stores the
     * module, and each singleton is created on the first call of its accessor.
     */
    public GeneratedComponent build() {
      // Throws IllegalStateException when applicationModule was never called, so a SingletonC
      // never exists without its context module.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonC(applicationContextModule);
    }
  }

  /**
   * Builds an activity-retained component. SingletonC.retainedComponentBuilder returns a new one
   * on each call, and the holder must be set before build().
   */
  private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    private final SingletonC singletonC;

    /**
     * Null until savedStateHandleHolder() is called; build() refuses to run while it is still
     * null.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    /**
     * Returns this so the setter and build() can be chained; a null holder throws
     * NullPointerException here.
     */
    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    /**
     * Each build() creates a new ActivityRetainedC with its own lifecycle provider. The ActivityC
     * and ViewModelC instances made from that ActivityRetainedC all share it.
     */
    @Override
    public ActivityRetainedC build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedC(singletonC, savedStateHandleHolder);
    }
  }

  /**
   * Builds one ActivityC per activity. It is made by ActivityRetainedC.activityComponentBuilder
   * with both parents, which the ActivityC keeps so its injectors reach singletons and its view
   * model builders reach the retained component.
   */
  private static final class ActivityCBuilder implements ActivityComponentBuilder {
    private final SingletonC singletonC;

    private final ActivityRetainedC activityRetainedC;

    /**
     * Stays null until activity() runs; build() throws IllegalStateException if it is still null.
     */
    private Activity activity;

    private ActivityCBuilder(SingletonC singletonC, ActivityRetainedC activityRetainedC) {
      this.singletonC = singletonC;
      this.activityRetainedC = activityRetainedC;
    }

    /**
     * The activity is later cast to FragmentActivity by the ActivityC providers, so a plain
     * Activity passes here but fails with ClassCastException when a SnackbarMessenger,
     * DialogComponent or calendar dialog is first requested.
     */
    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    /**
     * Builds a new ActivityC whose cached providers start empty, so each activity gets its own
     * SnackbarMessenger and DialogComponent.
     */
    @Override
    public ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityC(singletonC, activityRetainedC, activity);
    }
  }

  /**
   * Builds a FragmentC for one fragment. Only the ActivityC goes in, and every fragment field
   * comes from that ActivityC or the SingletonC behind it.
   */
  private static final class FragmentCBuilder implements FragmentComponentBuilder {
    private final ActivityC activityC;

    private Fragment fragment;

    private FragmentCBuilder(ActivityC activityC) {
      this.activityC = activityC;
    }

    /**
     * A null fragment is rejected here with NullPointerException; the fragment must be set before
     * build().
     */
    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    /**
     * Requires fragment() to have run, then ties the new FragmentC to this builder's ActivityC, so
     * sibling fragments of one activity get the same dialog and snackbar helpers.
     */
    @Override
    public FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentC(activityC, fragment);
    }
  }

  /**
   * Builds a ServiceC. Services hang directly off SingletonC with no activity or retained
   * component in between, so service fields can only come from singletons.
   */
  private static final class ServiceCBuilder implements ServiceComponentBuilder {
    private final SingletonC singletonC;

    private Service service;

    private ServiceCBuilder(SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    /**
     * Throws IllegalStateException unless service() was called first; the resulting ServiceC holds
     * only the SingletonC.
     */
    @Override
    public ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceC(singletonC, service);
    }
  }

  /**
   * Builds one ViewModelC. ActivityC creates a new builder on each getViewModelComponentBuilder
   * call and inside each getHiltInternalFactoryFactory call, and both setters must run before
   * build().
   */
  private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private final SingletonC singletonC;

    private final ActivityRetainedC activityRetainedC;

    /**
     * The handle set here ends up captured by every provider lambda in getHiltViewModelMap that
     * takes a SavedStateHandle.
     */
    private SavedStateHandle savedStateHandle;

    /**
     * Required by build() in the same way as the handle.
     */
    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonC singletonC, ActivityRetainedC activityRetainedC) {
      this.singletonC = singletonC;
      this.activityRetainedC = activityRetainedC;
    }

    /**
     * A null handle throws NullPointerException at once rather than inside a view model
     * constructor.
     */
    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    /**
     * Null is rejected here too; the value only has to be present for build() to pass.
     */
    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    /**
     * The two requirements are checked in order, so a builder with neither value set reports the
     * missing SavedStateHandle first.
     */
    @Override
    public ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelC(singletonC, activityRetainedC, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Names of the view models that Hilt builds (HiltViewModelFactory asks this set first), from the
   * app's key classes.
   */
  private static Map<Class<?>, Boolean> viewModelKeys() {
    // Builds a new map on every call; ActivityC.getViewModelKeys calls this each time. Keys are
    // class-name strings taken from the key classes or from Class.getName(), and LazyClassKeyMap
    // answers lookups by Class through those names, so a view model is found only if its getName()
    // equals one of these strings. Each key needs the same string as a key in
    // ViewModelC.getHiltViewModelMap, which supplies the provider. The 12 given to newMapBuilder
    // is only an initial size; the map grows past it.
    return LazyClassKeyMap.<Boolean>of(MapBuilder.<String, Boolean>newMapBuilder(12)
        .put(SplashScreenViewModelKeyProvider.getViewModelKey(), Boolean.TRUE)
        .put(MyHomeViewModelKey.getViewModelKey(), Boolean.TRUE)
        .put(SyncSharedViewModelKey.getKey(), Boolean.TRUE)
        .put(BaseActivityViewModelKey.getKey(), Boolean.TRUE)
        .put(DrateRoSharedViewModelKey.getKey(), Boolean.TRUE)
        .put(DrateRoDetailsViewModelKey.viewModelKey(), Boolean.TRUE)
        .put(DrateRoBluetoothSuccessViewModel.class.getName(), Boolean.TRUE)
        // part horizon
        .put(pairing.found.PairingFoundViewModelKey.getViewModelKey(), Boolean.TRUE)
        .put(com.galtaren.android.fendatro.pairing.viewmodel.DrateRoWifiNetworksViewModel.class.getName(), Boolean.TRUE)
        .put(com.galtaren.android.fendatro.pairing.viewmodel.DrateRoWifiSuccessViewModel.class.getName(), Boolean.TRUE)
        .put(com.galtaren.android.fendatro.details.settings.viewmodel.DrateRoSettingsViewModel.class.getName(), Boolean.TRUE)
        .put(com.galtaren.android.fendatro.details.settings.fragment.DrateRoSettingsAutoShutdownViewModel.class.getName(), Boolean.TRUE)
        .put(com.galtaren.android.fendatro.details.update.viewmodel.DrateRoUpdateViewModel2.class.getName(), Boolean.TRUE)
        .put(com.galtaren.android.fendatro.help.DrateRoHelpViewModel.class.getName(), Boolean.TRUE)
        .put(ExploreViewModelKey.getKey(), Boolean.TRUE)
        .put(UserProfileViewModelKeys.getViewModelKey(), Boolean.TRUE)
        .put(Thv3PairingSharedViewModel.class.getName(), Boolean.TRUE)
        .put(com.galtaren.android.thv3.pairing.viewmodel.Thv3PairingUserViewModel.class.getName(), Boolean.TRUE)
        .put(com.galtaren.android.thv3.pairing.fragment.permissions.Thv3PermissionsViewModel.class.getName(), Boolean.TRUE)
        .put(com.galtaren.android.thv3.timezoneselector.TimeZoneSelectorSharedViewModel.class.getName(), Boolean.TRUE)
        .put(app.travel.keys.TravelSharedViewModelKey.getKey(), Boolean.TRUE)
        // part travel
        .put(com.galtaren.android.device.thv3.travel.presentation.flight.viewmodel.FlightAirlineSearchViewModel.class.getName(), Boolean.TRUE)
        .put(com.galtaren.android.device.thv3.travel.presentation.flight.viewmodel.FlightAirportSearchViewModel.class.getName(), Boolean.TRUE)
        .put(com.galtaren.android.device.thv3.travel.presentation.flight.viewmodel.ListFlightsViewModel.class.getName(), Boolean.TRUE)
        .put(com.galtaren.android.device.thv3.travel.presentation.flight.viewmodel.TravelScanViewModel.class.getName(), Boolean.TRUE)
        .put(app.travel.keys.CitySearchViewModelKey.getKey(), Boolean.TRUE)
        .put(hotel.search.HotelSearchViewModelKey.getKey(), Boolean.TRUE)
        .put(viewmodel.names.TrainStationSearchViewModelNameProvider.getViewModelName(), Boolean.TRUE)
        .put(app.travel.keys.TravelMailViewModelKey.getKey(), Boolean.TRUE)
        .put(com.galtaren.torrorix.pairing.Epv3PairingViewModelKeyProvider.getViewModelKey(), Boolean.TRUE)
        .put(epv3.details.Epv3DetailsViewModelNameProvider.getViewModelName(), Boolean.TRUE)
        .put(epv3.details.Epv3HelpViewModelNameProvider.getViewModelName(), Boolean.TRUE)
        .put(epv3.settings.Epv3SettingsViewModelKey.viewModelKey(), Boolean.TRUE)
        .put(com.galtaren.torrorix.connecteddevices.Epv3ConnectedDevicesViewModel.class.getName(), Boolean.TRUE)
        .put(com.galtaren.torrorix.offtimer.Epv3AutoOffTimerViewModel.class.getName(), Boolean.TRUE)
        .put(com.galtaren.torrorix.update.Epv3UpdateViewModel.class.getName(), Boolean.TRUE)
        .put(com.galtaren.torrorix.about.Epv3AboutViewModel.class.getName(), Boolean.TRUE)
        .put(DeviceScanSharedViewModelKey.getKey(), Boolean.TRUE)
        // part adddevice
        .put(app.pairing2.PairingListViewModelKey.getKey(), Boolean.TRUE)
        .put(app.pairing.compose.NoResultListViewModelKey.getViewModelKey(), Boolean.TRUE)
        .put(com.galtaren.android.gdpr.GdprViewModel.class.getName(), Boolean.TRUE)
        .put(com.galtaren.android.auth.web.AuthWebSharedViewModel.class.getName(), Boolean.TRUE)
        .put(com.galtaren.android.legal.legalcontact.LegalContactViewModel.class.getName(), Boolean.TRUE)
        .put(app.legal.contact.ContactViewModelKey.provideViewModelKey(), Boolean.TRUE)
        .put(app.legal2.EnvironmentListViewModelKey.getKey(), Boolean.TRUE)
        .put(ui.mydevices.composables.UserProfileMyDevicesViewModelKey.viewModelKey(), Boolean.TRUE)
        .put(com.galtaren.android.thv3.sharedevices.UnregisterShareDeviceViewModelMapKey.getKey(), Boolean.TRUE)
        .put(com.galtaren.android.feature.faq.presentation.section.FaqSectionViewModelKeyProvider.getViewModelKey(), Boolean.TRUE)
        .put(com.galtaren.android.feature.faq.presentation.tutorial.TutorialViewModelLookup.getViewModelLookupName(), Boolean.TRUE)
        .put(com.galtaren.android.device.thv3.presentation.details.Thv3DetailsSharedViewModel.class.getName(), Boolean.TRUE)
        .put(com.galtaren.android.thv3.common.Thv3DetailsSharedViewModel2.class.getName(), Boolean.TRUE)
        .put(app.thv3.Thv3DetailsWatchPreviewViewModelKey.getKey(), Boolean.TRUE)
        .put(app.quamero.WatchModesViewModelKey.key(), Boolean.TRUE)
        .put(com.galtaren.android.thv3.details.gradient.Thv3DetailsWatchGradientsViewModel.class.getName(), Boolean.TRUE)
        .put(fragments.MyModeSettingsViewModelKeys.getViewModelKey(), Boolean.TRUE)
        .put(com.galtaren.android.thv3.wifisharing.Thv3WifiSharingListViewModelMapKey.getKey(), Boolean.TRUE)
        .put(com.galtaren.android.thv3.details.mywatchfaces.Thv3DetailsMyRalreniaViewModel.class.getName(), Boolean.TRUE)
        .put(com.galtaren.android.thv3.common.Thv3MyWatchfaceRendererViewModel.class.getName(), Boolean.TRUE)
        // part watchfaces
        .put(app.configurator.GalleryViewModelKeyProvider.getViewModelKey(), Boolean.TRUE)
        .put(app.configurator.ConfiguratorViewModelKeyProvider.getViewModelKey(), Boolean.TRUE)
        .put(app.ralrenia.Thv3MyRalreniaViewModelKey.getKey(), Boolean.TRUE)
        // part watchsettings
        .put(com.galtaren.android.settings.Thv3SettingsSharedViewModel.class.getName(), Boolean.TRUE)
        .put(com.galtaren.android.settings.Thv3SettingsAboutViewModelKey.resolveClassName(), Boolean.TRUE)
        .put(app.notification.Thv3NotificationViewModelLocator.lookupViewModelName(), Boolean.TRUE)
        .put(com.galtaren.android.thv3.myday.Thv3MyDayViewModel.class.getName(), Boolean.TRUE)
        .put(com.galtaren.android.thv3.quickaccess.Thv3QuickAccessViewModelKey.getViewModelKey(), Boolean.TRUE)
        .put(thv3.controls.Thv3ControlsViewModelKey.viewModelKey(), Boolean.TRUE)
        .put(com.galtaren.android.thv3.locale.Thv3LocaleViewModel.class.getName(), Boolean.TRUE)
        .put(com.galtaren.android.thv3.security.Thv3SecurityViewModelKey.getViewModelKey(), Boolean.TRUE)
        // part watchpairing
        .put(com.galtaren.android.thv3.gradienttheme.Thv3GradientThemeViewModel.class.getName(), Boolean.TRUE)
        .put(app.healthviewmodel.HealthAppListViewModelKey.getKey(), Boolean.TRUE)
        .put(app.healthviewmodel.HealthAppViewModelKey.getKey(), Boolean.TRUE)
        // part account
        .put(com.galtaren.android.thv3.explore.Thv3PresentationViewModelKey.getViewModelKey(), Boolean.TRUE)
        .put(app.speaker4.DrateRoPresentationViewModelKey.getKey(), Boolean.TRUE)
        // part minispeaker
        .put(com.galtaren.android.dradefen.pairing.DradeFenPairingViewModel.class.getName(), Boolean.TRUE)
        .put(dradefen.details.DradeFenDetailsViewModelKey.getViewModelKey(), Boolean.TRUE)
        .put(app.ixtalix.DradeFenAudioSourceViewModelKey.getKey(), Boolean.TRUE)
        .put(app.jalmerel.ViewModelKeyProvider.getViewModelKey(), Boolean.TRUE)
        .put(app.dradefen.state.DradeFenAboutViewModelKey.getKey(), Boolean.TRUE)
        .put(viewmodel.StandbyTimerViewModelKey.getKey(), Boolean.TRUE)
        .put(com.galtaren.android.dradefen.details.settings.othersettings.update.DradeFenUpdateVersionViewModel.class.getName(), Boolean.TRUE)
        .build());
  }

  // FragmentBase gathers the fragments' injectors
  private static final class FragmentC extends FragmentBase {
    /**
     * The only state a FragmentC keeps: every field it sets comes from this ActivityC, its two
     * cached providers or its SingletonC.
     */
    private final ActivityC activityC;

    private FragmentC(ActivityC activityC, Fragment fragmentParam) {
      this.activityC = activityC;
    }

    /**
     * Delegates to the host activity, so a fragment's view models are resolved against the same
     * key set and the same ActivityRetainedC as the activity's own.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityC.getHiltInternalFactoryFactory();
    }

    /**
     * Takes the activity-scoped DialogComponent and SnackbarMessenger, shared with the activity
     * and its other fragments, plus the app-wide speakerPairingTracker from SingletonC.
     */
    @Override
    public void injectBluetoothSuccessFragment(DrateRoBluetoothSuccessFragment fragment) {
      BluetoothSuccessFragment_MembersInjector.injectDialogComponent(fragment, activityC.dialogComponentProvider.get());
      BluetoothSuccessFragment_MembersInjector.injectErrorRendererComponent(fragment, activityC.snackbarMessengerProvider.get());
      BluetoothSuccessFragment_MembersInjector.injectDrateRoTracker(fragment, activityC.singletonC.speakerPairingTracker());
    }

    // part adddevice: the device scan's scan, found list and no-result screens
    @Override
    public void injectPairingScanFragment(com.galtaren.android.pairing.fragment.PairingScanFragment fragment) {
      // deviceScanActivityHelper is cached in SingletonC, so this fragment, the list fragment and
      // DeviceScanActivity all hold the same helper object.
      app.pairing.compose.PairingScanFragment_MembersInjector.injectPairingPresenter(fragment, activityC.singletonC.deviceScanActivityHelper());
    }

    @Override
    public void injectPairingListFragment(com.galtaren.android.pairing.fragment.PairingListFragment fragment) {
      // Same shared helper as the scan fragment, then the activity's dialog and snackbar helpers
      // and two singleton trackers. Every value here is either already built or built once and
      // cached, so the order of the calls does not change what the fragment receives.
      app.pairing.compose.PairingListFragment_MembersInjector.injectPairingPresenter(fragment, activityC.singletonC.deviceScanActivityHelper());
      app.pairing.compose.PairingListFragment_MembersInjector.injectDialogComponent(fragment, activityC.dialogComponentProvider.get());
      app.pairing.compose.PairingListFragment_MembersInjector.injectErrorRendererComponent(fragment, activityC.snackbarMessengerProvider.get());
      app.pairing.compose.PairingListFragment_MembersInjector.injectDrateRoTracker(fragment, activityC.singletonC.speakerPairingTracker());
      app.pairing.compose.PairingListFragment_MembersInjector.injectPairingTracker(fragment, activityC.singletonC.analyticsTracker());
    }

    /**
     * Sets nothing. This fragment's view model comes from the NoResultListViewModelKey entry in
     * ViewModelC, where it is built with only the dispatchers.
     */
    @Override
    public void injectNoResultListFragment(com.galtaren.android.pairing.fragment.NoResultListFragment fragment) {
    }

    /**
     * Empty: ExploreFragment gets no fields here; its view model is created through the
     * ExploreViewModelKey entry.
     */
    @Override
    public void inject(ExploreFragment fragment) {
    }

    // part horizon
    @Override
    public void injectFragment(com.galtaren.android.fendatro.pairing.found.P15DrateRoPairingFoundFragment fragment) {
      // Only the activity's SnackbarMessenger is set. The view model this screen uses is built by
      // the PairingFoundViewModelKey entry, which wires a connect-and-bond use case over the
      // shared DrateRo repository.
      pairing.found.PairingFoundFragmentMembersInjector.injectDependency(fragment, activityC.snackbarMessengerProvider.get());
    }

    @Override
    public void injectFragment(com.galtaren.android.fendatro.details.DrateRoDetailsFragment2 fragment) {
      // Receives the singleton speakerPairingTracker, the same object the Bluetooth success and
      // settings fragments get.
      fendatro.details.DrateRoDetailsFragment2MembersInjector.injectFragmentField(fragment, activityC.singletonC.speakerPairingTracker());
    }

    @Override
    public void injectWifiNetworksFragment(com.galtaren.android.fendatro.pairing.wifi.DrateRoWifiNetworksFragment fragment) {
      // Two activity-scoped helpers; the wifi list, login state and source use cases go to the
      // matching view model through its map entry instead.
      app.rendarex.WifiNetworksFragmentMembersInjector.injectDialogComponent(fragment, activityC.dialogComponentProvider.get());
      app.rendarex.WifiNetworksFragmentMembersInjector.injectErrorRendererComponent(fragment, activityC.snackbarMessengerProvider.get());
    }

    /**
     * Nothing is injected; DrateRoWifiSuccessViewModel receives the speaker tracker through its
     * own map entry.
     */
    @Override
    public void injectWifiSuccessFragment(com.galtaren.android.fendatro.pairing.wifi.DrateRoWifiSuccessFragment fragment) {
    }

    @Override
    public void injectSettingsFragment(com.galtaren.android.fendatro.details.settings.fragment.DrateRoSettingsFragment fragment) {
      // Uses the fragment's own setters rather than a members injector. Both values come from
      // caches, so injecting the same fragment again sets the same objects.
      fragment.setDialogComponent(activityC.dialogComponentProvider.get());
      fragment.setViewModelFactory(activityC.singletonC.speakerPairingTracker());
    }

    @Override
    public void injectDocumentFragment(com.galtaren.android.fendatro.help.DrateRoHelpFragment fragment) {
      // Setter injection of the singleton analyticsTracker, which every tracker wrapper in
      // SingletonC also wraps.
      fragment.setSolroZoTracker(activityC.singletonC.analyticsTracker());
    }

    /**
     * Nothing is set for this fragment; its view model comes from the UserProfileViewModelKeys
     * entry.
     */
    @Override
    public void injectFragment(UserProfileFragment2 fragment) {
    }

    @Override
    public void injectFragment(GenericPrivacyPolicyDialogFragment fragment) {
      // Shares the activity's DialogComponent through DetailFragmentMembersInjector; the tracker
      // is the app-wide analyticsTracker.
      DetailFragmentMembersInjector.injectDialogComponent(fragment, activityC.dialogComponentProvider.get());
      DetailFragmentMembersInjector.injectLegalTracker(fragment, activityC.singletonC.analyticsTracker());
    }

    @Override
    public void injectFragment(com.galtaren.android.thv3.pairing.fragment.found.Thv3PairingFoundFragment fragment) {
      // Five fields, two of them activity-scoped. setSettingsFactory below gets a method reference
      // rather than an object: each time the fragment calls it with an address and a device,
      // SingletonC.newThv3SharedViewModel builds a new view model over cached use cases.
      app.pairing.found.Thv3PairingFoundFragmentMembersInjector.setPairingManager(fragment, activityC.singletonC.deviceScanActivityHelper());
      app.pairing.found.Thv3PairingFoundFragmentMembersInjector.setPresenterFactory(fragment, activityC.dialogComponentProvider.get());
      app.pairing.found.Thv3PairingFoundFragmentMembersInjector.setNavigator(fragment, activityC.snackbarMessengerProvider.get());
      app.pairing.found.Thv3PairingFoundFragmentMembersInjector.setSettingsFactory(fragment, activityC.singletonC::newThv3SharedViewModel);
      app.pairing.found.Thv3PairingFoundFragmentMembersInjector.setDeviceSource(fragment, activityC.singletonC.watchTracker());
    }

    @Override
    public void injectFragment(com.galtaren.android.thv3.pairing.fragment.initials.Thv3PairingInitialsFragment fragment) {
      // Only the singleton watchTracker. Its first request builds analyticsTracker and with it the
      // user and device chain that tracker depends on.
      app.pairing.hilt.PairingInitialsMembersInjector.injectThv3Tracker(fragment, activityC.singletonC.watchTracker());
    }

    @Override
    public void injectTimeZoneFragment(com.galtaren.android.thv3.pairing.fragment.timezone.Thv3PairingTimeZoneFragment fragment) {
      // Same watchTracker instance as every other watch pairing step.
      app.pairing.hilt2.Thv3PairingTimeZoneFragmentMembersInjector.injectTimeZoneFragmentField(fragment, activityC.singletonC.watchTracker());
    }

    @Override
    public void injectFragment(com.galtaren.android.thv3.pairing.fragment.wifi.Thv3PairingWifiEnableFragment fragment) {
      // Sets the one tracker field through this fragment's own injector.
      app.pairing.wifi.Thv3PairingWifiEnableFragmentMembersInjector.injectFragmentField(fragment, activityC.singletonC.watchTracker());
    }

    @Override
    public void injectFragment(com.galtaren.android.thv3.pairing.fragment.wifi.Thv3PairingWifiEnablePairedFragment fragment) {
      // The paired variant of the wifi step gets the same watchTracker as the unpaired one.
      app.pairing.wifi.Thv3PairingWifiEnablePairedFragmentMembersInjector.injectFragmentField(fragment, activityC.singletonC.watchTracker());
    }

    // part watchpairing
    @Override
    public void injectFragment(com.galtaren.android.thv3.pairing.fragment.health.Thv3PairingHealthFragment fragment) {
      // Written straight into the fragment's fields, so those fields cannot be private; the dialog
      // helper is the activity's shared one.
      fragment.healthDialogComponent = activityC.dialogComponentProvider.get();
      fragment.thv3Tracker = activityC.singletonC.watchTracker();
    }

    /**
     * Only the tracker; the gradient choices come from Thv3GradientThemeViewModel through its map
     * entry.
     */
    @Override
    public void injectFragment(com.galtaren.android.thv3.pairing.fragment.gradient.Thv3PairingGradientThemeFragment fragment) {
      fragment.thv3Tracker = activityC.singletonC.watchTracker();
    }

    @Override
    public void injectPairingUserFragment(com.galtaren.android.thv3.pairing.fragment.user.Thv3PairingUserFragment fragment) {
      // Only the activity's SnackbarMessenger is set; the pairing steps themselves run in
      // Thv3PairingUserViewModel.
      app.callback.PairingUserFragmentMembersInjector.injectErrorRenderer(fragment, activityC.snackbarMessengerProvider.get());
    }

    @Override
    public void injectThv3PairingBackupFragment(com.galtaren.android.thv3.pairing.fragment.backup.Thv3PairingBackupFragment fragment) {
      // Two fields through the backup fragment's injector: the singleton watchTracker and the
      // activity's DialogComponent.
      backup.Thv3PairingBackupFragmentMembersInjector.injectService(fragment, activityC.singletonC.watchTracker());
      backup.Thv3PairingBackupFragmentMembersInjector.injectHelper(fragment, activityC.dialogComponentProvider.get());
    }

    @Override
    public void injectFragment(com.galtaren.android.thv3.pairing.fragment.permissions.Thv3PairingPermissionsFragment fragment) {
      // Three direct field writes; the dialog and snackbar helpers are the activity's cached ones,
      // so the permissions step shows dialogs through the same object as the rest of the flow.
      fragment.thv3Tracker = activityC.singletonC.watchTracker();
      fragment.dialogComponent = activityC.dialogComponentProvider.get();
      fragment.errorRendererComponent = activityC.snackbarMessengerProvider.get();
    }

    @Override
    public void inject(com.galtaren.android.thv3.details.Thv3DetailsFragment2 fragment) {
      // The dialog helper is activity-scoped and the session value is the app-wide watchTracker.
      com.galtaren.android.thv3.details.Thv3DetailsFragmentMembersInjector.injectDialogComponent(fragment, activityC.dialogComponentProvider.get());
      com.galtaren.android.thv3.details.Thv3DetailsFragmentMembersInjector.injectSessionDependency(fragment, activityC.singletonC.watchTracker());
    }

    /**
     * Nothing is set; the screen's view model, Thv3MyModeSettingsViewModel2, is built in the map
     * with the available-modes observer and update use case.
     */
    @Override
    public void inject(com.galtaren.android.thv3.details.mymodesettings.Thv3MyModeSettingsFragment fragment) {
    }

    // part watchfaces
    @Override
    public void inject(com.galtaren.android.thv3.configurator.Thv3WatchfaceGalleryFragment fragment) {
    }

    /**
     * Empty; the configurator view model is built through ConfiguratorViewModelKeyProvider with
     * the fragment's SavedStateHandle.
     */
    @Override
    public void inject(com.galtaren.android.thv3.configurator.Thv3MyWatchfaceConfiguratorFragment fragment) {
    }

    /**
     * Empty; Thv3MyRalreniaViewModel comes from its map entry.
     */
    @Override
    public void inject(com.galtaren.android.thv3.mywatchfaces.Thv3MyRalreniaFragment instance) {
    }

    /**
     * Three fields through the list fragment's injector: the activity's dialog and snackbar
     * helpers, then the singleton watchTracker.
     */
    @Override
    public void inject(com.galtaren.android.thv3.wifisharing.Thv3WifiSharingListFragment fragment) {
      com.galtaren.android.thv3.wifisharing.Thv3WifiSharingListFragment_MembersInjector.injectDeviceHelper(fragment, activityC.dialogComponentProvider.get());
      com.galtaren.android.thv3.wifisharing.Thv3WifiSharingListFragment_MembersInjector.injectViewModelFactory(fragment, activityC.snackbarMessengerProvider.get());
      com.galtaren.android.thv3.wifisharing.Thv3WifiSharingListFragment_MembersInjector.injectLogger(fragment, activityC.singletonC.watchTracker());
    }

    /**
     * The password dialog gets both singleton trackers, the speaker one and the watch one.
     */
    @Override
    public void injectFragment(com.galtaren.android.wifisharing.WifiPasswordDialogFragment fragment) {
      com.galtaren.android.wifisharing.WifiSharingFragmentMembersInjector.injectSpeakerTracker(fragment, activityC.singletonC.speakerPairingTracker());
      com.galtaren.android.wifisharing.WifiSharingFragmentMembersInjector.injectWatchTracker(fragment, activityC.singletonC.watchTracker());
    }

    // travel: the trips pager, the details pages and their edit and delete sheets

    @Override
    public void inject(com.galtaren.android.device.thv3.travel.presentation.fragment.TravelListPagerFragment fragment) {
      // The pager only needs the watchTracker; the trips themselves come from
      // TravelSharedViewModel.
      com.galtaren.android.device.thv3.travel.presentation.fragment.TravelListPagerFragmentMembersInjector.injectThv3Tracker(fragment, activityC.singletonC.watchTracker());
    }

    /**
     * Nothing is set for the flight details page.
     */
    @Override
    public void inject(com.galtaren.android.device.thv3.travel.presentation.flight.fragment.FlightDetailsFragment fragment) {
    }

    /**
     * Nothing is set for the hotel details page.
     */
    @Override
    public void injectHotelFragment(com.galtaren.android.device.thv3.travel.presentation.hotel.fragment.HotelDetailsFragment fragment) {
    }

    /**
     * Nothing is set for the train details page.
     */
    @Override
    public void inject(com.galtaren.android.device.thv3.travel.presentation.train.fragment.TrainDetailsFragment fragment) {
    }

    /**
     * The dialog is set through DeleteTravelFragmentMembersInjector, the same call the hotel and
     * train sheets use for their shared field; the tracker goes through the flight sheet's own
     * injector.
     */
    @Override
    public void injectBottomSheet(com.galtaren.android.device.thv3.travel.presentation.flight.fragment.FlightBottomSheetFragment fragment) {
      com.galtaren.android.device.thv3.travel.presentation.fragment.DeleteTravelFragmentMembersInjector.injectDialogComponent(fragment, activityC.dialogComponentProvider.get());
      com.galtaren.android.device.thv3.travel.presentation.flight.fragment.FlightBottomSheetFragmentMembersInjector.injectWatchTracker(fragment, activityC.singletonC.watchTracker());
    }

    /**
     * Same shared dialog call as the flight sheet, then the hotel sheet's tracker field.
     */
    @Override
    public void inject(com.galtaren.android.device.thv3.travel.presentation.hotel.fragment.HotelBottomSheetFragment fragment) {
      com.galtaren.android.device.thv3.travel.presentation.fragment.DeleteTravelFragmentMembersInjector.injectDialogComponent(fragment, activityC.dialogComponentProvider.get());
      com.galtaren.android.device.thv3.travel.presentation.hotel.fragment.HotelBottomSheetFragment_MembersInjector.injectTracker(fragment, activityC.singletonC.watchTracker());
    }

    /**
     * Same shared dialog call, then the train sheet's own injector receives the watchTracker.
     */
    @Override
    public void inject(com.galtaren.android.device.thv3.travel.presentation.train.fragment.TrainBottomSheetFragment fragment) {
      com.galtaren.android.device.thv3.travel.presentation.fragment.DeleteTravelFragmentMembersInjector.injectDialogComponent(fragment, activityC.dialogComponentProvider.get());
      com.galtaren.android.device.thv3.travel.presentation.train.fragment.TrainBottomSheetFragment_MembersInjector.injectViewModelFactory(fragment, activityC.singletonC.watchTracker());
    }

    // travel: the kinds of travel to add and the ways to add each

    @Override
    public void injectInto(com.galtaren.android.device.thv3.travel.presentation.fragment.TravelAddTypesFragment fragment) {
      // Only the singleton watchTracker is set on the add-types list.
      com.galtaren.android.device.thv3.travel.presentation.fragment.MyDaySettingsCallbacks.injectThv3Tracker(fragment, activityC.singletonC.watchTracker());
    }

    /**
     * AddMethodFragmentMembersInjector sets the shared snackbar field that the hotel and train
     * add-method screens also use; the flight screen then gets the activity's dialog helper and
     * the tracker.
     */
    @Override
    public void inject(com.galtaren.android.device.thv3.travel.presentation.flight.fragment.FlightAddMethodsFragment fragment) {
      com.galtaren.android.device.thv3.travel.presentation.fragment.AddMethodFragmentMembersInjector.injectErrorRendererComponent(fragment, activityC.snackbarMessengerProvider.get());
      com.galtaren.android.device.thv3.travel.presentation.flight.fragment.FlightAddMethodsFragmentMembersInjector.injectDialogActions(fragment, activityC.dialogComponentProvider.get());
      com.galtaren.android.device.thv3.travel.presentation.flight.fragment.FlightAddMethodsFragmentMembersInjector.injectWatchTracker(fragment, activityC.singletonC.watchTracker());
    }

    /**
     * The shared snackbar field first, then the hotel screen's tracker.
     */
    @Override
    public void inject(com.galtaren.android.device.thv3.travel.presentation.hotel.fragment.HotelAddMethodsFragment fragment) {
      com.galtaren.android.device.thv3.travel.presentation.fragment.AddMethodFragmentMembersInjector.injectErrorRendererComponent(fragment, activityC.snackbarMessengerProvider.get());
      com.galtaren.android.device.thv3.travel.presentation.hotel.fragment.HotelAddMethodsFragmentMembersInjector.injectThv3Tracker(fragment, activityC.singletonC.watchTracker());
    }

    /**
     * The shared snackbar field first, then the train screen's single tracker field.
     */
    @Override
    public void inject(com.galtaren.android.device.thv3.travel.presentation.train.fragment.TrainAddMethodsFragment fragment) {
      com.galtaren.android.device.thv3.travel.presentation.fragment.AddMethodFragmentMembersInjector.injectErrorRendererComponent(fragment, activityC.snackbarMessengerProvider.get());
      com.galtaren.android.device.thv3.travel.presentation.train.fragment.TrainAddMethodsFragmentMembersInjector.injectField(fragment, activityC.singletonC.watchTracker());
    }

    // part travel: flight search, calendar and form

    @Override
    public void injectAirlineSearchFragment(com.galtaren.android.device.thv3.travel.presentation.flight.fragment.search.FlightAirlineSearchFragment fragment) {
      // Airline search gets only the tracker; results come from FlightAirlineSearchViewModel over
      // the lazily built TravelSearchService.
      com.galtaren.android.device.thv3.travel.presentation.flight.fragment.search.FlightAirlineSearchFragmentMembersInjector.injectThv3Tracker(fragment, activityC.singletonC.watchTracker());
    }

    @Override
    public void injectFlightDepartureAirportSearchFragment(com.galtaren.android.device.thv3.travel.presentation.flight.fragment.search.FlightDepartureAirportSearchFragment fragment) {
      // Departure airport search, tracker only; it shares FlightAirportSearchViewModel's key with
      // the arrival search.
      com.galtaren.android.device.thv3.travel.presentation.flight.fragment.search.DepartureAirportSearchFragmentMembersInjector.injectThv3Tracker(fragment, activityC.singletonC.watchTracker());
    }

    @Override
    public void injectFlightArrivalAirportSearchFragment(com.galtaren.android.device.thv3.travel.presentation.flight.fragment.search.FlightArrivalAirportSearchFragment fragment) {
      // Arrival airport search, tracker only.
      com.galtaren.android.device.thv3.travel.presentation.flight.fragment.search.ArrivalAirportSearchFragmentMembersInjector.injectThv3Tracker(fragment, activityC.singletonC.watchTracker());
    }

    @Override
    public void inject(com.galtaren.android.device.thv3.travel.presentation.flight.fragment.search.FlightDepartureDatePickerFragment fragment) {
      // ACalendarFragment_MembersInjector sets the base calendar field with the activity's lazily
      // built CalendarDialogComponentImpl. The first picker or form injected in an activity
      // creates it and later ones reuse it.
      com.galtaren.android.device.thv3.travel.presentation.fragment.calendar.ACalendarFragment_MembersInjector.injectDialogComponent(fragment, activityC.calendarDialogComponent());
      com.galtaren.android.device.thv3.travel.presentation.flight.fragment.search.FlightDepartureDatePickerFragmentMembersInjector.injectThv3Tracker(fragment, activityC.singletonC.watchTracker());
    }

    @Override
    public void onFlightSearchResults(com.galtaren.android.device.thv3.travel.presentation.flight.fragment.search.FlightSearchResultsFragment fragment) {
      // The results list gets only the tracker; ListFlightsViewModel supplies the flights.
      com.galtaren.android.device.thv3.travel.presentation.flight.fragment.search.FlightSearchResultsFragmentMembersInjector.injectThv3Tracker(fragment, activityC.singletonC.watchTracker());
    }

    @Override
    public void injectForm(com.galtaren.android.device.thv3.travel.presentation.flight.fragment.FlightFormFragment fragment) {
      // The form receives the activity's calendar dialog through the shared travel base injector,
      // the singleton NotificationAnimator and the watchTracker.
      com.galtaren.android.device.thv3.travel.presentation.fragment.TravelBaseFragmentMembersInjector.injectCalendarDialog(fragment, activityC.calendarDialogComponent());
      com.galtaren.android.device.thv3.travel.presentation.flight.fragment.FlightFormFragmentMembersInjector.injectSharedElementTransition(fragment, activityC.singletonC.notificationAnimator());
      com.galtaren.android.device.thv3.travel.presentation.flight.fragment.FlightFormFragmentMembersInjector.injectWatchTracker(fragment, activityC.singletonC.watchTracker());
    }

    /**
     * Nothing is set for this screen.
     */
    @Override
    public void inject(com.galtaren.android.device.thv3.travel.presentation.flight.fragment.FindFlightAirportFragment fragment) {
    }

    // part travel: boarding-pass scan

    @Override
    public void inject(com.galtaren.android.device.thv3.travel.presentation.flight.fragment.FlightScanFragment fragment) {
      // Builds a new SolmeRaAnalyzer with a new ScanResultHandler on every injection, so each scan
      // fragment instance has its own analyzer; nothing here is cached.
      com.galtaren.android.device.thv3.travel.presentation.flight.fragment.FlightScanFragment_MembersInjector.injectBitmapProcessor(fragment, new app.scan.SolmeRaAnalyzer(new solmera.ScanResultHandler()));
      com.galtaren.android.device.thv3.travel.presentation.flight.fragment.FlightScanFragment_MembersInjector.injectThv3Tracker(fragment, activityC.singletonC.watchTracker());
    }

    // part travel: train search and form

    @Override
    public void injectMembers(com.galtaren.android.device.thv3.travel.presentation.train.fragment.search.TrainDepartureCitySearchFragment fragment) {
      // City search for train departures, tracker only.
      app.train.TrainDepartureCitySearchFragmentMembersInjector.injectThv3Tracker(fragment, activityC.singletonC.watchTracker());
    }

    @Override
    public void injectFragment(com.galtaren.android.device.thv3.travel.presentation.train.fragment.search.TrainArrivalCitySearchFragment fragment) {
      // Arrival city search, tracker only; both city searches use the CitySearchViewModelKey view
      // model.
      app.train.ArrivalCitySearchFragment_MembersInjector.injectThv3Tracker(fragment, activityC.singletonC.watchTracker());
    }

    @Override
    public void injectFragment(com.galtaren.android.device.thv3.travel.presentation.train.fragment.search.TrainDepartureStationSearchFragment fragment) {
      // Departure station search, tracker only; stations come from TrainStationSearchViewModel.
      app.train.DepartureStationSearchFragment_MembersInjector.injectThv3Tracker(fragment, activityC.singletonC.watchTracker());
    }

    @Override
    public void injectTrainArrivalStationSearchFragment(com.galtaren.android.device.thv3.travel.presentation.train.fragment.search.TrainArrivalStationSearchFragment fragment) {
      // Arrival station search, tracker only.
      app.train.TrainArrivalStationSearchFragment_MembersInjector.injectThv3Tracker(fragment, activityC.singletonC.watchTracker());
    }

    @Override
    public void injectMembers(com.galtaren.android.device.thv3.travel.presentation.train.fragment.search.TrainDepartureDatePickerFragment fragment) {
      // The train departure picker gets the shared calendar dialog through the base calendar
      // injector, then its tracker.
      com.galtaren.android.device.thv3.travel.presentation.fragment.calendar.ACalendarFragment_MembersInjector.injectDialogComponent(fragment, activityC.calendarDialogComponent());
      app.train.TrainDepartureDatePickerFragmentInjector.injectThv3Tracker(fragment, activityC.singletonC.watchTracker());
    }

    @Override
    public void injectTrainArrivalDatePickerFragment(com.galtaren.android.device.thv3.travel.presentation.train.fragment.search.TrainArrivalDatePickerFragment fragment) {
      // Same calendar dialog instance as the departure picker in the same activity, then the
      // tracker.
      com.galtaren.android.device.thv3.travel.presentation.fragment.calendar.ACalendarFragment_MembersInjector.injectDialogComponent(fragment, activityC.calendarDialogComponent());
      app.train.TrainArrivalDatePickerFragment_MembersInjector.injectThv3Tracker(fragment, activityC.singletonC.watchTracker());
    }

    /**
     * Nothing is set.
     */
    @Override
    public void inject(com.galtaren.android.device.thv3.travel.presentation.train.fragment.FindTrainStationCityFragment fragment) {
    }

    /**
     * Nothing is set.
     */
    @Override
    public void inject(com.galtaren.android.device.thv3.travel.presentation.train.fragment.FindTrainStationFragment fragment) {
    }

    /**
     * Same three kinds of value as the flight form: the activity's calendar dialog, the singleton
     * NotificationAnimator and the watchTracker.
     */
    @Override
    public void inject(com.galtaren.android.device.thv3.travel.presentation.train.fragment.TrainFormFragment fragment) {
      com.galtaren.android.device.thv3.travel.presentation.fragment.TravelBaseFragmentMembersInjector.injectCalendarDialog(fragment, activityC.calendarDialogComponent());
      com.galtaren.android.device.thv3.travel.presentation.train.fragment.TrainFormFragment_MembersInjector.injectNotificationBannerComponent(fragment, activityC.singletonC.notificationAnimator());
      com.galtaren.android.device.thv3.travel.presentation.train.fragment.TrainFormFragment_MembersInjector.injectThv3Tracker(fragment, activityC.singletonC.watchTracker());
    }

    // part travel: import by e-mail

    @Override
    public void inject(com.galtaren.android.device.thv3.travel.presentation.fragment.TravelMailFragment fragment) {
      // The e-mail import screen gets the activity's snackbar helper and the tracker; the user's
      // address comes from TravelMailViewModel.
      com.galtaren.android.device.thv3.travel.presentation.fragment.TravelMailFragmentMembersInjector.injectErrorRendererComponent(fragment, activityC.snackbarMessengerProvider.get());
      com.galtaren.android.device.thv3.travel.presentation.fragment.TravelMailFragmentMembersInjector.injectThv3Tracker(fragment, activityC.singletonC.watchTracker());
    }

    // part travel: hotel search, period and form

    @Override
    public void injectHotelCitySearchFragment(com.galtaren.android.device.thv3.travel.presentation.hotel.fragment.search.HotelCitySearchFragment fragment) {
      // Hotel city search, tracker only.
      app.hotel.search.HotelCitySearchFragmentMembersInjector.injectThv3Tracker(fragment, activityC.singletonC.watchTracker());
    }

    @Override
    public void injectHotelPeriodPickerFragment(com.galtaren.android.device.thv3.travel.presentation.hotel.fragment.search.HotelPeriodPickerFragment fragment) {
      // The period picker gets the shared calendar dialog, then its tracker.
      com.galtaren.android.device.thv3.travel.presentation.fragment.calendar.ACalendarFragment_MembersInjector.injectDialogComponent(fragment, activityC.calendarDialogComponent());
      app.hotel.search.HotelPeriodPickerFragmentMembersInjector.injectThv3Tracker(fragment, activityC.singletonC.watchTracker());
    }

    @Override
    public void injectFragment(com.galtaren.android.device.thv3.travel.presentation.hotel.fragment.search.HotelSearchFragment fragment) {
      // Hotel search, tracker only; results come from HotelSearchViewModel.
      app.hotel.search.HotelSearchFragmentMembersInjector.injectThv3Tracker(fragment, activityC.singletonC.watchTracker());
    }

    /**
     * Nothing is set.
     */
    @Override
    public void injectFindHotelCity(com.galtaren.android.device.thv3.travel.presentation.hotel.fragment.FindHotelCityFragment fragment) {
    }

    /**
     * Nothing is set.
     */
    @Override
    public void injectFindHotel(com.galtaren.android.device.thv3.travel.presentation.hotel.fragment.FindHotelFragment fragment) {
    }

    /**
     * Same pattern as the flight and train forms: calendar dialog, NotificationAnimator,
     * watchTracker.
     */
    @Override
    public void injectHotelForm(com.galtaren.android.device.thv3.travel.presentation.hotel.fragment.HotelFormFragment fragment) {
      com.galtaren.android.device.thv3.travel.presentation.fragment.TravelBaseFragmentMembersInjector.injectCalendarDialog(fragment, activityC.calendarDialogComponent());
      com.galtaren.android.device.thv3.travel.presentation.hotel.fragment.HotelFormFragment_MembersInjector.injectNotificationBannerComponent(fragment, activityC.singletonC.notificationAnimator());
      com.galtaren.android.device.thv3.travel.presentation.hotel.fragment.HotelFormFragment_MembersInjector.injectThv3Tracker(fragment, activityC.singletonC.watchTracker());
    }

    // Account: sign-in, legal and contact, the profile's device list and the shared watch.

    @Override
    public void injectFragment(app.legal.GdprDialogFragment fragment) {
      // Only the activity's DialogComponent is set on the GDPR dialog.
      app.legal.FragmentMembersInjector.injectDialogComponent(fragment, activityC.dialogComponentProvider.get());
    }

    @Override
    public void inject(com.galtaren.android.auth.AuthFirstFragment fragment) {
      // The first sign-in screen receives the singleton analyticsTracker.
      com.galtaren.android.auth.AuthFirstFragment_MembersInjector.injectDependency(fragment, activityC.singletonC.analyticsTracker());
    }

    @Override
    public void inject(webview.AnalyticsWebFragment fragment) {
      // Mixes a setter and two direct field writes. analyticsBridge is built on first use around
      // FirebaseAnalytics.getInstance for the application context and cached from then on.
      fragment.setErrorRendererComponent(activityC.snackbarMessengerProvider.get());
      fragment.loginWebViewTracker = activityC.singletonC.analyticsTracker();
      fragment.analyticsWebInterface = activityC.singletonC.analyticsBridge();
    }

    @Override
    public void inject(com.galtaren.android.legal.legalcontact.LegalContactFragment fragment) {
      // Direct field writes of the analytics tracker and the activity's dialog helper.
      fragment.legalTracker = activityC.singletonC.analyticsTracker();
      fragment.dialogComponent = activityC.dialogComponentProvider.get();
    }

    /**
     * Nothing is set; ContactViewModel comes from its map entry.
     */
    @Override
    public void injectContactFragment(com.galtaren.android.legal.contact.ContactFragment fragment) {
    }

    /**
     * Only the activity's snackbar helper is set on the environment list.
     */
    @Override
    public void inject(com.galtaren.android.legal.environmentlist.EnvironmentListFragment fragment) {
      app.legal2.EnvironmentListFragmentMembersInjector.injectErrorRendererComponent(fragment, activityC.snackbarMessengerProvider.get());
    }

    /**
     * Nothing is set; the device list view model is built with the shared-devices use case in the
     * map.
     */
    @Override
    public void injectFragment(com.galtaren.android.user.mydevices.UserProfileMyDevicesFragment fragment) {
    }

    /**
     * Nothing is set.
     */
    @Override
    public void injectShareDeviceDetailsFragment(com.galtaren.android.thv3.sharedevices.Thv3ShareDeviceDetailsFragment fragment) {
    }

    /**
     * Nothing is set.
     */
    @Override
    public void injectShareDeviceSettingsFragment(com.galtaren.android.thv3.sharedevices.Thv3ShareDeviceSettingsFragment fragment) {
    }

    @Override
    public void inject(com.galtaren.android.thv3.sharedevices.UnregisterShareDeviceBottomSheetFragment fragment) {
      // The bottom sheet receives the activity's snackbar helper through its injector.
      com.galtaren.android.thv3.sharedevices.UnregisterShareDeviceBottomSheetFragment_MembersInjector.injectViewModelFactory(fragment, activityC.snackbarMessengerProvider.get());
    }

    @Override
    public void injectFragment(com.galtaren.android.feature.faq.presentation.section.FaqSectionFragment fragment) {
      // A new injector object is built for each call from five suppliers. The method references
      // defer the SingletonC calls until injectMembers asks for them, and FaqSectionAdapter::new
      // creates a fresh adapter whenever it is invoked, so adapters are not shared between
      // fragments.
      new com.galtaren.android.feature.faq.presentation.section.FaqSectionFragmentMembersInjector(activityC.singletonC::epv3Tracker, com.galtaren.android.feature.faq.presentation.section.FaqSectionAdapter::new,
          activityC.singletonC::speakerPairingTracker, activityC.singletonC::hkmsScreenTracker, activityC.singletonC::watchTracker).injectMembers(fragment);
    }

    @Override
    public void inject(com.galtaren.android.feature.faq.presentation.question.FaqQuestionFragment fragment) {
      // Same supplier pattern with a new question adapter per invocation and two trackers.
      new com.galtaren.android.feature.faq.presentation.question.FaqQuestionFragment_MembersInjector(com.galtaren.android.feature.faq.presentation.question.FaqQuestionAdapter::new,
          activityC.singletonC::speakerPairingTracker, activityC.singletonC::analyticsTracker).injectMembers(fragment);
    }

    @Override
    public void injectFragment(com.galtaren.android.feature.faq.presentation.tutorial.TutorialFragment fragment) {
      // Same supplier pattern; the tutorial adapter comes last among the arguments here.
      new com.galtaren.android.feature.faq.presentation.tutorial.TutorialFragmentMembersInjector(activityC.singletonC::epv3Tracker, activityC.singletonC::speakerPairingTracker,
          activityC.singletonC::hkmsScreenTracker, activityC.singletonC::watchTracker, com.galtaren.android.feature.faq.presentation.tutorial.TutorialQuestionAdapter::new).injectMembers(fragment);
    }

    @Override
    public void injectEpv3DetailsFragment(com.galtaren.torrorix.details.Epv3DetailsFragment2 fragment) {
      // The earphone details screen receives the singleton epv3Tracker, whose first request also
      // builds the device-name use case and analyticsTracker.
      epv3.details.Epv3DetailsFragmentMembersInjector.injectEpv3Tracker(fragment, activityC.singletonC.epv3Tracker());
    }

    @Override
    public void inject(com.galtaren.torrorix.pairing.Epv3PairingFoundFragment fragment) {
      // Three fields: the activity's dialog helper, the singleton epv3Tracker and the activity's
      // snackbar helper.
      com.galtaren.torrorix.pairing.Epv3PairingFoundFragmentMembersInjector.injectPairingFactory(fragment, activityC.dialogComponentProvider.get());
      com.galtaren.torrorix.pairing.Epv3PairingFoundFragmentMembersInjector.injectSettingsProvider(fragment, activityC.singletonC.epv3Tracker());
      com.galtaren.torrorix.pairing.Epv3PairingFoundFragmentMembersInjector.injectNavigator(fragment, activityC.snackbarMessengerProvider.get());
    }
    // part watchsettings: the watch's settings screens and its passcode screen

    @Override
    public void injectMainFragment(com.galtaren.android.settings.Thv3SettingsMainFragment fragment) {
      // The settings main screen receives the watchTracker.
      com.galtaren.android.settings.Thv3SettingsMainFragmentMembersInjector.injectFactory(fragment, activityC.singletonC.watchTracker());
    }

    @Override
    public void injectPermissionsFragment(com.galtaren.android.settings.Thv3SettingsPermissionsFragment fragment) {
      // Three direct field writes; the snackbar helper, the tracker and the dialog helper all come
      // from caches.
      fragment.dialogHelper = activityC.snackbarMessengerProvider.get();
      fragment.thv3Tracker = activityC.singletonC.watchTracker();
      fragment.dialogComponent = activityC.dialogComponentProvider.get();
    }

    @Override
    public void injectInitialsFragment(com.galtaren.android.settings.Thv3SettingsInitialsFragment fragment) {
      // Tracker only.
      fragment.thv3Tracker = activityC.singletonC.watchTracker();
    }

    @Override
    public void injectLocaleFragment(com.galtaren.android.settings.Thv3SettingsLocaleFragment fragment) {
      // Tracker only.
      fragment.thv3Tracker = activityC.singletonC.watchTracker();
    }

    @Override
    public void injectUnitsFragment(com.galtaren.android.settings.Thv3SettingsUnitsFragment fragment) {
      // Tracker only.
      fragment.thv3Tracker = activityC.singletonC.watchTracker();
    }

    @Override
    public void injectAboutFragment(com.galtaren.android.settings.Thv3SettingsAboutFragment fragment) {
      // Tracker only; the about details come from the Thv3SettingsAboutViewModel entry.
      fragment.thv3Tracker = activityC.singletonC.watchTracker();
    }

    // part common
    @Override
    public void injectTimeZoneFragment(com.galtaren.android.settings.Thv3SettingsTimeZoneFragment fragment) {
      // Tracker only.
      fragment.thv3Tracker = activityC.singletonC.watchTracker();
    }

    @Override
    public void injectMyDayFragment(com.galtaren.android.settings.Thv3SettingsMyDayFragment fragment) {
      // Tracker and the activity's snackbar helper.
      fragment.thv3Tracker = activityC.singletonC.watchTracker();
      fragment.errorRendererComponent = activityC.snackbarMessengerProvider.get();
    }

    // part account: the product presentations and the devices' help screens

    @Override
    public void injectFragment(com.galtaren.android.thv3.explore.Thv3PresentationFragment fragment) {
      // Three fields. The two adapter calls each create a separate ThemePresentationAdapter, so
      // the fields do not hold the same object.
      com.galtaren.android.thv3.explore.Thv3PresentationFragmentMembersInjector.injectFactory(fragment, activityC.snackbarMessengerProvider.get());
      com.galtaren.android.thv3.explore.Thv3PresentationFragmentMembersInjector.injectPresenter(fragment, new com.galtaren.android.thv3.explore.ThemePresentationAdapter());
      com.galtaren.android.thv3.explore.Thv3PresentationFragmentMembersInjector.injectNavigator(fragment, new com.galtaren.android.thv3.explore.ThemePresentationAdapter());
    }

    @Override
    public void injectPresentationFragment(com.galtaren.android.fendatro.explore.fragment.DrateRoPresentationFragment fragment) {
      // The presentation screen gets the analytics tracker, the snackbar helper and a newly built
      // adapter.
      com.galtaren.android.fendatro.explore.fragment.PresentationFragment_MembersInjector.injectExploreTracker(fragment, activityC.singletonC.analyticsTracker());
      com.galtaren.android.fendatro.explore.fragment.PresentationFragment_MembersInjector.injectErrorRendererComponent(fragment, activityC.snackbarMessengerProvider.get());
      com.galtaren.android.fendatro.explore.fragment.PresentationFragment_MembersInjector.injectDrateRoPresentationAdapter(fragment, new app.fendatro.adapter.DrateRoPresentationAdapter());
    }

    @Override
    public void inject(com.galtaren.android.epv3.explore.Epv3ExploreFragment fragment) {
      // Only the activity's snackbar helper.
      com.galtaren.android.epv3.explore.Epv3ExploreFragment_MembersInjector.injectFactory(fragment, activityC.snackbarMessengerProvider.get());
    }

    @Override
    public void inject(com.galtaren.android.dradefen.explore.DradeFenExploreFragment fragment) {
      // regionInfo is the cached object built from the application context, the same one the sync,
      // user and watch face repositories read.
      fragment.localeManager = activityC.singletonC.regionInfo();
      fragment.errorRendererComponent = activityC.snackbarMessengerProvider.get();
    }

    @Override
    public void injectNotificationsFragment(com.galtaren.android.settings.Thv3SettingsNotificationsFragment fragment) {
      // Tracker and snackbar helper through direct field writes.
      fragment.thv3Tracker = activityC.singletonC.watchTracker();
      fragment.errorRendererComponent = activityC.snackbarMessengerProvider.get();
    }

    @Override
    public void injectQuickAccessFragment(com.galtaren.android.settings.Thv3SettingsQuickAccessFragment fragment) {
      // Two fields through the quick access screen's own injector.
      com.galtaren.android.settings.Thv3SettingsQuickAccessFragmentMembersInjector.injectHelper(fragment, activityC.snackbarMessengerProvider.get());
      com.galtaren.android.settings.Thv3SettingsQuickAccessFragmentMembersInjector.injectFactory(fragment, activityC.singletonC.watchTracker());
    }

    @Override
    public void injectControlsFragment(com.galtaren.android.settings.Thv3SettingsControlsFragment fragment) {
      // Tracker and snackbar helper through direct field writes.
      fragment.thv3Tracker = activityC.singletonC.watchTracker();
      fragment.errorRendererComponent = activityC.snackbarMessengerProvider.get();
    }

    @Override
    public void injectFragment(com.galtaren.android.thv3.security.Thv3SecurityFragment fragment) {
      // The passcode screen gets the snackbar helper and the watchTracker.
      com.galtaren.android.thv3.security.Thv3SecurityFragmentMembersInjector.injectFragmentHelper(fragment, activityC.snackbarMessengerProvider.get());
      com.galtaren.android.thv3.security.Thv3SecurityFragmentMembersInjector.injectFragmentDelegate(fragment, activityC.singletonC.watchTracker());
    }

    @Override
    public void injectFragment(com.galtaren.android.thv3.details.help.Thv3DetailsHelpFragment fragment) {
      // The analytics tracker goes straight into the field.
      fragment.solroZoTracker = activityC.singletonC.analyticsTracker();
    }

    @Override
    public void injectFragment(com.galtaren.torrorix.help.Epv3DetailsHelpFragment fragment) {
      // Same single field as the watch help screen.
      fragment.solroZoTracker = activityC.singletonC.analyticsTracker();
    }

    // part minispeaker
    @Override
    public void injectFragment(com.galtaren.android.dradefen.details.MiniSpeakersDetailsFragment fragment) {
      // The mini speaker details screen receives the analytics tracker.
      dradefen.details.MiniSpeakersDetailsFragmentMembersInjector.injectDependency(fragment, activityC.singletonC.analyticsTracker());
    }
  }

  // ServiceBase gathers the services' injectors
  private static final class ServiceC extends ServiceBase {
    /**
     * A ServiceC holds only the root, so every value its injectors set is a SingletonC cache
     * shared with activities and view models.
     */
    private final SingletonC singletonC;

    private ServiceC(SingletonC singletonC, Service serviceParam) {
      this.singletonC = singletonC;
    }

    @Override
    public void injectService(Thv3ShareWifiService service) {
      // wifiNameSender is cached and built around the cached releaseDeviceUseCase, so each start
      // of this service reuses the same sender.
      Thv3ShareWifiServiceMembersInjector.injectServiceModel(service, singletonC.wifiNameSender());
    }

    @Override
    public void injectService(Thv3BondService service) {
      // Seven fields, all singletons. The error, quick access, travel, ping and wifi models set
      // here are the same objects that the dedicated services and activities below receive, so
      // state held in those models is shared across them.
      Thv3BondServiceMembersInjector.injectBondServiceModel(service, singletonC.bondServiceModel());
      Thv3BondServiceMembersInjector.injectErrorHandler(service, singletonC.thv3ErrorViewModel());
      Thv3BondServiceMembersInjector.injectQuickAccess(service, singletonC.thv3ListenQuickAccessViewModel());
      Thv3BondServiceMembersInjector.injectTravel(service, singletonC.thv3OpenTravelModel());
      Thv3BondServiceMembersInjector.injectPingMyPhone(service, singletonC.thv3PingMyPhoneServiceModel());
      Thv3BondServiceMembersInjector.injectQuickAccessConfig(service, singletonC.thv3QuickAccessServiceModel());
      Thv3BondServiceMembersInjector.injectWifiSharing(service, singletonC.thv3WifiSharingModel());
    }

    @Override
    public void injectService(Thv3ErrorService service) {
      // Same Thv3ErrorViewModel as the bond service and Thv3ErrorActivity.
      Thv3ErrorServiceMembersInjector.injectHandler(service, singletonC.thv3ErrorViewModel());
    }

    @Override
    public void injectService(Thv3OpenAppService service) {
      // Same quick access listener model as the bond service.
      Thv3OpenAppServiceMembersInjector.injectHandler(service, singletonC.thv3ListenQuickAccessViewModel());
    }

    @Override
    public void injectService(Thv3PingMyPhoneService service) {
      // The ping service model is shared with the bond service and with Thv3PingMyPhoneActivity;
      // the sound player is cached too.
      PingMyPhoneServiceMembersInjector.injectHelper(service, singletonC.thv3PingMyPhoneServiceModel());
      PingMyPhoneServiceMembersInjector.injectConfig(service, singletonC.thv3PingMyPhoneSoundPlayer());
    }

    @Override
    public void injectService(Thv3QuickAccessService service) {
      // The dispatchers object is the one AppDispatchersProvider instance; the helper is the quick
      // access model the bond service and details activity also hold.
      Thv3QuickAccessServiceMembersInjector.injectDispatchersProvider(service, singletonC.iDispatchersProvider());
      Thv3QuickAccessServiceMembersInjector.injectHelper(service, singletonC.thv3QuickAccessServiceModel());
    }

    @Override
    public void inject(Thv3WifiService service) {
      // Shares the wifi sharing model with the bond service.
      Thv3WifiService_MembersInjector.injectWifiHelper(service, singletonC.thv3WifiSharingModel());
    }

    @Override
    public void injectService(com.galtaren.torrorix.update.service.Epv3UpgradeService service) {
      // Epv3SharedSingleton is cached, so the upgrade service and Epv3UpdateViewModel see one
      // object. The upgrade model, by contrast, is built anew on each call.
      com.galtaren.torrorix.update.service.Epv3UpgradeServiceMembersInjector.injectHandler(service, singletonC.epv3SharedSingleton());
      com.galtaren.torrorix.update.service.Epv3UpgradeServiceMembersInjector.injectManager(service, singletonC.epv3UpgradeServiceModel());
    }

    @Override
    public void injectService(Thv3OpenTravelService service) {
      // Same travel model as the bond service.
      TravelServiceMembersInjector.injectModel(service, singletonC.thv3OpenTravelModel());
    }

    // part watchpairing
    @Override
    public void injectService(com.galtaren.android.thv3.pairing.service.PairingCompanionDeviceService service) {
      // Six fields; only the BLE connect use case is created here, new on each injection, around
      // the shared DrateRo repository. The rest are cached use cases also used by the boot
      // receiver and MyHomeViewModel.
      com.galtaren.android.thv3.pairing.service.PairingServiceMembersInjector.injectSettings(service, singletonC.getMyDevicesUseCase());
      com.galtaren.android.thv3.pairing.service.PairingServiceMembersInjector.injectTracker(service, singletonC.thv3ListenConnectionStatusUseCase());
      com.galtaren.android.thv3.pairing.service.PairingServiceMembersInjector.injectGateway(service, singletonC.pairWithServicesUseCase());
      com.galtaren.android.thv3.pairing.service.PairingServiceMembersInjector.injectStore(service, singletonC.epv3ReconnectDeviceUseCase());
      com.galtaren.android.thv3.pairing.service.PairingServiceMembersInjector.injectRepository(service, new dratero.P15SpeakerConnectViaBleUseCase(singletonC.drateRoRepository()));
      com.galtaren.android.thv3.pairing.service.PairingServiceMembersInjector.injectDispatchers(service, singletonC.iDispatchersProvider());
    }
  }

  // FeatureRegistry gathers the activities' injectors
  private static final class ActivityC extends FeatureRegistry {
    /**
     * Both parents are kept: SingletonC for app-wide objects, ActivityRetainedC for the view model
     * builders.
     */
    private final SingletonC singletonC;

    private final ActivityRetainedC activityRetainedC;

    /**
     * The activity this component serves; the helper providers cast it to FragmentActivity.
     */
    private final Activity activity;

    /**
     * Assigned once in the constructor; DoubleCheck makes the first get() build the messenger and
     * later calls return that same object for this activity.
     */
    private Provider<SnackbarMessenger> snackbarMessengerProvider;

    /**
     * Same caching as the snackbar provider: one DialogComponent per ActivityC, shared by the
     * activity and all its fragments.
     */
    private Provider<DialogComponent> dialogComponentProvider;

    /**
     * Builds no helper yet; both providers are lazy, so an activity that never asks for a dialog
     * or snackbar never creates one.
     */
    private ActivityC(SingletonC singletonC, ActivityRetainedC activityRetainedC, Activity activityParam) {
      this.singletonC = singletonC;
      this.activityRetainedC = activityRetainedC;
      this.activity = activityParam;
      // A ClassCastException from the cast surfaces only on the first get(), not while the
      // component is built.
      this.snackbarMessengerProvider = DoubleCheck.provider(new Provider<SnackbarMessenger>() {
        @Override
        public SnackbarMessenger get() {
          return new SnackbarMessenger((FragmentActivity) activity);
        }
      });
      // Same lazy pattern for the dialog helper.
      this.dialogComponentProvider = DoubleCheck.provider(new Provider<DialogComponent>() {
        @Override
        public DialogComponent get() {
          return new DialogComponent((FragmentActivity) activity);
        }
      });
    }

    // part travel: the date and time pickers of the travel screens
    private com.galtaren.android.device.thv3.travel.presentation.fragment.calendar.CalendarDialogComponentImpl calendarDialogComponent;

    /**
     * Built on first request and then reused for this activity, so every calendar picker and
     * travel form injected in one activity shares one instance. Unlike the two providers above it
     * is a plain null check.
     */
    com.galtaren.android.device.thv3.travel.presentation.fragment.calendar.CalendarDialogComponentImpl calendarDialogComponent() {
      if (calendarDialogComponent == null) {
        calendarDialogComponent = com.galtaren.android.device.thv3.travel.presentation.fragment.calendar.CalendarDialogComponentImpl_Factory.newInstance((FragmentActivity) activity);
      }
      return calendarDialogComponent;
    }

    /**
     * Each call creates a fresh key map and a fresh ViewModelCBuilder; Hilt uses the builder to
     * make one ViewModelC per view model it constructs.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
          new ViewModelCBuilder(singletonC, activityRetainedC));
    }

    /**
     * Returns a newly built map on each call.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      return viewModelKeys();
    }

    /**
     * Each call returns an independent builder tied to this activity's retained component.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonC, activityRetainedC);
    }

    /**
     * Fragments are given this ActivityC, which is how they reach the activity's shared helpers.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(this);
    }

    @Override
    public void injectActivity(SplashScreenActivity activity) {
      // Base activity fields first, then the splash screen's own analytics tracker.
      injectBondAwareActivity(activity);
      SplashScreenMembersInjector.injectFactory(activity, singletonC.analyticsTracker());
    }

    @Override
    public void inject(MyHomeActivity activity) {
      // MyHomeActivity needs only the base fields; its data comes from MyHomeViewModel.
      injectBondAwareActivity(activity);
    }

    @Override
    public void injectActivity(SyncErrorActivity activity) {
      // Base fields only.
      injectBondAwareActivity(activity);
    }

    @Override
    public void inject(DradeFenActivity activity) {
      // After the base fields, the activity gets a method reference instead of a view model: each
      // call with a device and a lifecycle owner makes a new DradeFenSharedViewModel.
      injectBondAwareActivity(activity);
      DradeFenActivityMembersInjector.injectDradeFenSharedViewModelFactory(activity, singletonC::newDradeFenSharedViewModel);
    }

    // part horizon
    @Override
    public void injectPairingActivity(com.galtaren.android.fendatro.pairing.fragment.P15DrateRoPairingActivity activity) {
      // Base fields only.
      injectBondAwareActivity(activity);
    }

    @Override
    public void inject(DrateRoActivity activity) {
      // Base fields, then a factory reference to newSpeakerSharedViewModel, which takes a serial
      // number and an initial device each time it is called.
      injectBondAwareActivity(activity);
      DrateRoActivityMembersInjector.injectSharedViewModelFactory(activity, singletonC::newSpeakerSharedViewModel);
    }

    @Override
    public void inject(Epv3Activity activity) {
      // Base fields, then a factory reference to newEpv3SharedViewModel2, taking a device and a
      // lifecycle owner per call.
      injectBondAwareActivity(activity);
      Epv3ActivityMembersInjector.injectEpv3SharedViewModel2Factory(activity, singletonC::newEpv3SharedViewModel2);
    }

    @Override
    public void inject(com.galtaren.torrorix.pairing.Epv3PairingActivity activity) {
      // Base fields only.
      injectBondAwareActivity(activity);
    }

    // part minispeaker
    @Override
    public void inject(com.galtaren.android.dradefen.pairing.DradeFenPairingActivity activity) {
      // Base fields, then one call that sets the screen tracker and the activity's DialogComponent
      // together.
      injectBondAwareActivity(activity);
      com.galtaren.android.dradefen.pairing.DradeFenPairingActivityMembersInjector.injectMembers(activity, singletonC.hkmsScreenTracker(), dialogComponentProvider.get());
    }

    @Override
    public void inject(Thv3DetailsActivity activity) {
      // Base fields, then four more: the quick access model, two factory references and the
      // watchTracker. newThv3SharedViewModel and newRalreNiaViewModel run each time the activity
      // calls the references.
      injectBondAwareActivity(activity);
      Thv3DetailsActivityMembersInjector.injectQuickAccess(activity, singletonC.thv3QuickAccessServiceModel());
      Thv3DetailsActivityMembersInjector.injectLoader(activity, singletonC::newThv3SharedViewModel);
      Thv3DetailsActivityMembersInjector.injectSession(activity, singletonC.watchTracker());
      Thv3DetailsActivityMembersInjector.injectFactory(activity, singletonC::newRalreNiaViewModel);
    }

    @Override
    public void injectActivity(Thv3SettingsActivity activity) {
      // Base fields only.
      injectBondAwareActivity(activity);
    }

    @Override
    public void inject(ExploreActivity activity) {
      // Base fields only.
      injectBondAwareActivity(activity);
    }

    @Override
    public void injectActivity(UserProfileActivity activity) {
      // Base fields only.
      injectBondAwareActivity(activity);
    }

    @Override
    public void inject(DeviceScanActivity activity) {
      // Shares the cached scan helper with the scan, list and pairing-found fragments.
      injectBondAwareActivity(activity);
      DeviceScanActivityMembersInjector.injectDeviceScanActivityHelper(activity, singletonC.deviceScanActivityHelper());
    }

    @Override
    public void injectActivity(Thv3PairingActivity activity) {
      // Base fields, then the singleton NotificationAnimator that the travel forms also use.
      injectBondAwareActivity(activity);
      PairingActivityMembersInjector.injectFactory(activity, singletonC.notificationAnimator());
    }

    @Override
    public void injectActivity(Thv3ErrorActivity activity) {
      // Base fields, then the shared error view model and the watchTracker.
      injectBondAwareActivity(activity);
      Thv3ErrorActivityMembersInjector.injectPresenter(activity, singletonC.thv3ErrorViewModel());
      Thv3ErrorActivityMembersInjector.injectDispatcher(activity, singletonC.watchTracker());
    }

    @Override
    public void injectActivity(Thv3PingMyPhoneActivity activity) {
      // Base fields, then the ping model shared with both ping services.
      injectBondAwareActivity(activity);
      PingMyPhoneActivityMembersInjector.injectDependency(activity, singletonC.thv3PingMyPhoneServiceModel());
    }

    @Override
    public void injectActivity(WifiSharingPasswordActivity activity) {
      // Base fields only.
      injectBondAwareActivity(activity);
    }

    @Override
    public void inject(TravelActivity activity) {
      // Base fields only; travel data comes from TravelSharedViewModel.
      injectBondAwareActivity(activity);
    }

    @Override
    public void inject(com.galtaren.android.auth.AuthActivity activity) {
      // Base fields only.
      injectBondAwareActivity(activity);
    }

    @Override
    public void inject(com.galtaren.android.legal.LegalContactActivity activity) {
      // Base fields only.
      injectBondAwareActivity(activity);
    }

    @Override
    public void injectShareDeviceActivity(com.galtaren.android.thv3.sharedevices.ShareDeviceActivity activity) {
      // Base fields only.
      injectBondAwareActivity(activity);
    }

    @Override
    public void inject(com.galtaren.android.feature.faq.presentation.FaqActivity activity) {
      // Base fields only.
      injectBondAwareActivity(activity);
    }

    @Override
    public void injectActivity(com.galtaren.android.feature.faq.presentation.tutorial.TutorialActivity activity) {
      // Base fields only.
      injectBondAwareActivity(activity);
    }

    @Override
    public void injectActivity(com.galtaren.android.feature.video.presentation.VideoActivity activity) {
      // Base fields only.
      injectBondAwareActivity(activity);
    }

    // part watchsettings
    @Override
    public void injectActivity(com.galtaren.android.thv3.security.Thv3SecurityActivity activity) {
      // Base fields only.
      injectBondAwareActivity(activity);
    }

    /**
     * The fields of the base activity that every screen extends.
     */
    private void injectBondAwareActivity(BondAwareActivity instance) {
      // Every activity injector in ActivityC calls this first. The dialog and snackbar helpers are
      // the activity's cached instances, and appStateTracker is the singleton also given to the
      // application.
      BaseActivityMembersInjector.injectDialogComponent(instance, dialogComponentProvider.get());
      BaseActivityMembersInjector.injectErrorRendererComponent(instance, snackbarMessengerProvider.get());
      BaseActivityMembersInjector.injectTracker(instance, singletonC.appStateTracker());
    }
  }

  /**
   * One ViewModelC exists per view model Hilt builds. It keeps the root for shared use cases and
   * the handle of that view model.
   */
  private static final class ViewModelC extends ReceiverBase {
    private final SingletonC singletonC;

    private final ActivityRetainedC activityRetainedC;

    private final SavedStateHandle savedStateHandle;

    /**
     * Only the handle is stored along with the parents; the other builder input is not kept.
     */
    private ViewModelC(SingletonC singletonC, ActivityRetainedC activityRetainedC,
        SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonC = singletonC;
      this.activityRetainedC = activityRetainedC;
      this.savedStateHandle = savedStateHandleParam;
    }

    @Override
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
      // Builds a new map on each call, keyed by the same class-name strings as viewModelKeys. Each
      // value is a lambda that runs only when Hilt asks for that view model, then either calls a
      // SingletonC new* method or constructs the view model inline; use cases created inline are
      // new per view model, while repositories and dispatchers come from SingletonC caches.
      // Entries that need saved state pass this ViewModelC's handle.
      return LazyClassKeyMap.<Provider<ViewModel>>of(MapBuilder.<String, Provider<ViewModel>>newMapBuilder(12)
          .put(SplashScreenViewModelKeyProvider.getViewModelKey(), () -> singletonC.newSplashScreenViewModel())
          .put(MyHomeViewModelKey.getViewModelKey(), () -> singletonC.newMyHomeViewModel())
          .put(SyncSharedViewModelKey.getKey(), () -> singletonC.newSyncSharedViewModel())
          .put(BaseActivityViewModelKey.getKey(), () -> singletonC.newBaseActivityViewModel())
          .put(DrateRoSharedViewModelKey.getKey(), () -> singletonC.newDrateRoSharedViewModel())
          .put(DrateRoDetailsViewModelKey.viewModelKey(), () -> singletonC.newDrateRoDetailsViewModel2(savedStateHandle))
          .put(DrateRoBluetoothSuccessViewModel.class.getName(), () -> singletonC.newDrateRoBluetoothSuccessViewModel())
          // part horizon
          .put(pairing.found.PairingFoundViewModelKey.getViewModelKey(), () -> new com.galtaren.android.fendatro.pairing.found.P15DrateRoPairingFoundViewModel(
              new dratero.P15SpeakerConnectAndBondViaBluetoothUseCase(new dratero.P15SpeakerConnectViaBleUseCase(singletonC.drateRoRepository()),
                  new app.speaker.SpeakerFetchUseCase(singletonC.drateRoRepository()), new dratero.P15SpeakerBondViaBluetoothUseCase(singletonC.drateRoRepository())),
              singletonC.iDispatchersProvider()))
          .put(com.galtaren.android.fendatro.pairing.viewmodel.DrateRoWifiNetworksViewModel.class.getName(), () -> new com.galtaren.android.fendatro.pairing.viewmodel.DrateRoWifiNetworksViewModel(
              singletonC.wifiListUseCase(), singletonC.observeLoginStateUseCase(), new dratero.ConfigureSpeakerWifiUseCase(singletonC.drateRoRepository()),
              singletonC.setDrateRoSource(), singletonC.iDispatchersProvider()))
          .put(com.galtaren.android.fendatro.pairing.viewmodel.DrateRoWifiSuccessViewModel.class.getName(), () -> new com.galtaren.android.fendatro.pairing.viewmodel.DrateRoWifiSuccessViewModel(singletonC.speakerPairingTracker()))
          .put(com.galtaren.android.fendatro.details.settings.viewmodel.DrateRoSettingsViewModel.class.getName(), () -> new com.galtaren.android.fendatro.details.settings.viewmodel.DrateRoSettingsViewModel(
              singletonC.speakerPairingTracker(), new dratero.usecase.RenameDrateRo(singletonC.drateRoRepository()), new telvazo.DrateRoFactoryResetUseCase(singletonC.drateRoRepository()),
              new speaker.SpeakerConnector(singletonC.drateRoRepository()), new ota.FetchHorizonOtaUseCase(singletonC.drateRoRepository()),
              new dratero.usecase.IsDrateRoActive(singletonC.drateRoRepository()), new telvazo.DrateRoVolumeUseCase(singletonC.drateRoRepository()),
              singletonC.iDispatchersProvider(), savedStateHandle))
          .put(com.galtaren.android.fendatro.details.settings.fragment.DrateRoSettingsAutoShutdownViewModel.class.getName(), () -> new com.galtaren.android.fendatro.details.settings.fragment.DrateRoSettingsAutoShutdownViewModel(
              new telvazo.DrateRoAutoShutdownUseCase(singletonC.drateRoRepository()), singletonC.iDispatchersProvider(), savedStateHandle))
          .put(com.galtaren.android.fendatro.details.update.viewmodel.DrateRoUpdateViewModel2.class.getName(), () -> new com.galtaren.android.fendatro.details.update.viewmodel.DrateRoUpdateViewModel2(
              singletonC.speakerPairingTracker(), new ota.StartFirmwareDownloadUseCase(singletonC.drateRoRepository(), singletonC.iDispatchersProvider()),
              new ota.StartOtaUpdateUseCase(singletonC.drateRoRepository(), singletonC.iDispatchersProvider()), new telvazo.DrateRoConnectionUseCase(singletonC.drateRoRepository()),
              singletonC.iDispatchersProvider(), savedStateHandle))
          .put(com.galtaren.android.fendatro.help.DrateRoHelpViewModel.class.getName(), () -> new com.galtaren.android.fendatro.help.DrateRoHelpViewModel(singletonC.solroZoObserver(), savedStateHandle))
          .put(ExploreViewModelKey.getKey(), () -> singletonC.newExploreViewModel())
          .put(UserProfileViewModelKeys.getViewModelKey(), () -> singletonC.newUserProfileViewModel2())
          .put(Thv3PairingSharedViewModel.class.getName(), () -> singletonC.newThv3PairingSharedViewModel())
          .put(com.galtaren.android.thv3.pairing.viewmodel.Thv3PairingUserViewModel.class.getName(), () -> singletonC.newThv3PairingUserViewModel())
          .put(com.galtaren.android.thv3.pairing.fragment.permissions.Thv3PermissionsViewModel.class.getName(), () -> singletonC.newThv3PermissionsViewModel(savedStateHandle))
          .put(com.galtaren.android.thv3.timezoneselector.TimeZoneSelectorSharedViewModel.class.getName(), () -> singletonC.newTimeZoneSelectorSharedViewModel())
          .put(app.travel.keys.TravelSharedViewModelKey.getKey(), () -> singletonC.newTravelSharedViewModel())
          // part travel
          .put(com.galtaren.android.device.thv3.travel.presentation.flight.viewmodel.FlightAirlineSearchViewModel.class.getName(), () -> singletonC.newFlightAirlineSearchViewModel())
          .put(com.galtaren.android.device.thv3.travel.presentation.flight.viewmodel.FlightAirportSearchViewModel.class.getName(), () -> singletonC.newFlightAirportSearchViewModel())
          .put(com.galtaren.android.device.thv3.travel.presentation.flight.viewmodel.ListFlightsViewModel.class.getName(), () -> singletonC.newListFlightsViewModel())
          .put(com.galtaren.android.device.thv3.travel.presentation.flight.viewmodel.TravelScanViewModel.class.getName(), () -> singletonC.newTravelScanViewModel())
          .put(app.travel.keys.CitySearchViewModelKey.getKey(), () -> singletonC.newCitySearchViewModel())
          .put(hotel.search.HotelSearchViewModelKey.getKey(), () -> singletonC.newHotelSearchViewModel())
          .put(viewmodel.names.TrainStationSearchViewModelNameProvider.getViewModelName(), () -> singletonC.newTrainStationSearchViewModel())
          .put(app.travel.keys.TravelMailViewModelKey.getKey(), () -> singletonC.newTravelMailViewModel())
          .put(com.galtaren.torrorix.pairing.Epv3PairingViewModelKeyProvider.getViewModelKey(), () -> singletonC.newEpv3PairingViewModel())
          .put(epv3.details.Epv3DetailsViewModelNameProvider.getViewModelName(), () -> singletonC.newEpv3DetailsViewModel(savedStateHandle))
          .put(epv3.details.Epv3HelpViewModelNameProvider.getViewModelName(), () -> singletonC.newEpv3HelpViewModel())
          .put(epv3.settings.Epv3SettingsViewModelKey.viewModelKey(), () -> singletonC.newEpv3SettingsViewModel(savedStateHandle))
          .put(com.galtaren.torrorix.connecteddevices.Epv3ConnectedDevicesViewModel.class.getName(), () -> singletonC.newEpv3ConnectedDevicesViewModel(savedStateHandle))
          .put(com.galtaren.torrorix.offtimer.Epv3AutoOffTimerViewModel.class.getName(), () -> singletonC.newEpv3AutoOffTimerViewModel(savedStateHandle))
          .put(com.galtaren.torrorix.update.Epv3UpdateViewModel.class.getName(), () -> singletonC.newEpv3UpdateViewModel(savedStateHandle))
          .put(com.galtaren.torrorix.about.Epv3AboutViewModel.class.getName(), () -> singletonC.newEpv3AboutViewModel(savedStateHandle))
          .put(DeviceScanSharedViewModelKey.getKey(), () -> singletonC.newDeviceScanSharedViewModel())
          // part adddevice
          .put(app.pairing2.PairingListViewModelKey.getKey(), () -> singletonC.newPairingListViewModel())
          .put(app.pairing.compose.NoResultListViewModelKey.getViewModelKey(), () -> new com.galtaren.android.pairing.fragment.NoResultListViewModel(singletonC.iDispatchersProvider()))
          .put(com.galtaren.android.gdpr.GdprViewModel.class.getName(), () -> singletonC.newGdprViewModel())
          .put(com.galtaren.android.auth.web.AuthWebSharedViewModel.class.getName(), () -> singletonC.newAuthWebSharedViewModel())
          .put(com.galtaren.android.legal.legalcontact.LegalContactViewModel.class.getName(), () -> singletonC.newLegalContactViewModel())
          .put(app.legal.contact.ContactViewModelKey.provideViewModelKey(), () -> singletonC.newContactViewModel())
          .put(app.legal2.EnvironmentListViewModelKey.getKey(), () -> singletonC.newEnvironmentListViewModel())
          .put(ui.mydevices.composables.UserProfileMyDevicesViewModelKey.viewModelKey(), () -> singletonC.newUserProfileMyDevicesViewModel())
          .put(com.galtaren.android.thv3.sharedevices.UnregisterShareDeviceViewModelMapKey.getKey(), () -> singletonC.newUnregisterShareDeviceViewModel())
          .put(com.galtaren.android.feature.faq.presentation.section.FaqSectionViewModelKeyProvider.getViewModelKey(), () -> new com.galtaren.android.feature.faq.presentation.section.FaqSectionViewModel(singletonC.solroZoObserver()))
          .put(com.galtaren.android.feature.faq.presentation.tutorial.TutorialViewModelLookup.getViewModelLookupName(), () -> new com.galtaren.android.feature.faq.presentation.tutorial.TutorialViewModel(singletonC.solroZoObserver()))
          .put(com.galtaren.android.device.thv3.presentation.details.Thv3DetailsSharedViewModel.class.getName(), () -> singletonC.newThv3DetailsSharedViewModel())
          .put(com.galtaren.android.thv3.common.Thv3DetailsSharedViewModel2.class.getName(), () -> new com.galtaren.android.thv3.common.Thv3DetailsSharedViewModel2(savedStateHandle))
          .put(app.thv3.Thv3DetailsWatchPreviewViewModelKey.getKey(), () -> new com.galtaren.android.thv3.details.watchpreview.Thv3DetailsWatchPreviewViewModel(singletonC.iDispatchersProvider(), savedStateHandle))
          .put(app.quamero.WatchModesViewModelKey.key(), () -> new com.galtaren.android.thv3.details.watchmode.Thv3DetailsWatchModesViewModel(singletonC.thv3SelectModeUseCase(), singletonC.iDispatchersProvider(), savedStateHandle))
          .put(com.galtaren.android.thv3.details.gradient.Thv3DetailsWatchGradientsViewModel.class.getName(), () -> new com.galtaren.android.thv3.details.gradient.Thv3DetailsWatchGradientsViewModel(singletonC.selectGradientUseCase(), singletonC.iDispatchersProvider(), savedStateHandle))
          .put(fragments.MyModeSettingsViewModelKeys.getViewModelKey(), () -> new com.galtaren.android.thv3.details.mymodesettings.Thv3MyModeSettingsViewModel2(singletonC.availableModesObserver(), singletonC.thv3UpdateMyModeSettingsUseCase(), singletonC.iDispatchersProvider(), savedStateHandle))
          .put(com.galtaren.android.thv3.wifisharing.Thv3WifiSharingListViewModelMapKey.getKey(), () -> new com.galtaren.android.thv3.wifisharing.Thv3WifiSharingListViewModel(singletonC.wifiListUseCase(), singletonC.observeLoginStateUseCase(), singletonC.connectWifiUseCase(), singletonC.iDispatchersProvider()))
          .put(com.galtaren.android.thv3.details.mywatchfaces.Thv3DetailsMyRalreniaViewModel.class.getName(), () -> new com.galtaren.android.thv3.details.mywatchfaces.Thv3DetailsMyRalreniaViewModel(singletonC.thv3MyWatchfaceRendererHelper(), singletonC.watchfaceFlowProvider(), singletonC.iDispatchersProvider(), savedStateHandle))
          .put(com.galtaren.android.thv3.common.Thv3MyWatchfaceRendererViewModel.class.getName(), () -> new com.galtaren.android.thv3.common.Thv3MyWatchfaceRendererViewModel(singletonC.getMyWatchfaceConfiguratorUseCase(), singletonC.iDispatchersProvider()))
          // part watchfaces
          .put(app.configurator.GalleryViewModelKeyProvider.getViewModelKey(), () -> singletonC.newThv3WatchfaceGalleryViewModel())
          .put(app.configurator.ConfiguratorViewModelKeyProvider.getViewModelKey(), () -> singletonC.newThv3MyWatchfaceConfiguratorViewModel(savedStateHandle))
          .put(app.ralrenia.Thv3MyRalreniaViewModelKey.getKey(), () -> singletonC.newThv3MyRalreniaViewModel())
          // part watchsettings
          .put(com.galtaren.android.settings.Thv3SettingsSharedViewModel.class.getName(), () -> singletonC.newThv3SettingsSharedViewModel(savedStateHandle))
          .put(com.galtaren.android.settings.Thv3SettingsAboutViewModelKey.resolveClassName(), () -> new com.galtaren.android.settings.Thv3SettingsAboutViewModel(savedStateHandle))
          .put(app.notification.Thv3NotificationViewModelLocator.lookupViewModelName(), () -> singletonC.newThv3NotificationViewModel(savedStateHandle))
          .put(com.galtaren.android.thv3.myday.Thv3MyDayViewModel.class.getName(), () -> singletonC.newThv3MyDayViewModel(savedStateHandle))
          .put(com.galtaren.android.thv3.quickaccess.Thv3QuickAccessViewModelKey.getViewModelKey(), () -> singletonC.newThv3QuickAccessViewModel(savedStateHandle))
          .put(thv3.controls.Thv3ControlsViewModelKey.viewModelKey(), () -> singletonC.newThv3ControlsViewModel(savedStateHandle))
          .put(com.galtaren.android.thv3.locale.Thv3LocaleViewModel.class.getName(), () -> singletonC.newThv3LocaleViewModel())
          .put(com.galtaren.android.thv3.security.Thv3SecurityViewModelKey.getViewModelKey(), () -> singletonC.newThv3SecurityViewModel(savedStateHandle))
          // part watchpairing
          .put(com.galtaren.android.thv3.gradienttheme.Thv3GradientThemeViewModel.class.getName(), () -> new com.galtaren.android.thv3.gradienttheme.Thv3GradientThemeViewModel(singletonC.selectGradientUseCase(), singletonC.thv3ObserveAvailableGradientsUseCase(), singletonC.observeCurrentGradientUseCase(), singletonC.iDispatchersProvider()))
          .put(app.healthviewmodel.HealthAppListViewModelKey.getKey(), () -> new com.galtaren.android.device.thv3.health.presentation.viewmodel.Thv3HealthAppListViewModel(singletonC.listHealthApps(), singletonC.authorizeHealthAppUseCase(), singletonC.completeHealthAuthorizationUseCase()))
          .put(app.healthviewmodel.HealthAppViewModelKey.getKey(), () -> new com.galtaren.android.device.thv3.health.presentation.viewmodel.Thv3HealthAppViewModel(singletonC.getHealthApp(), singletonC.authorizeHealthAppUseCase(), singletonC.completeHealthAuthorizationUseCase(), singletonC.revokeHealthAppAuthorizationUseCase()))
          // part account
          .put(com.galtaren.android.thv3.explore.Thv3PresentationViewModelKey.getViewModelKey(), () -> new com.galtaren.android.thv3.explore.Thv3PresentationViewModel(singletonC.getRenvitiaVideoUseCase()))
          .put(app.speaker4.DrateRoPresentationViewModelKey.getKey(), () -> new com.galtaren.android.fendatro.explore.viewmodel.DrateRoPresentationViewModel(singletonC.getRenvitiaVideoUseCase()))
          // part minispeaker
          .put(com.galtaren.android.dradefen.pairing.DradeFenPairingViewModel.class.getName(), () -> singletonC.newDradeFenPairingViewModel())
          .put(dradefen.details.DradeFenDetailsViewModelKey.getViewModelKey(), () -> new com.galtaren.android.dradefen.details.DradeFenDetailsViewModel(singletonC.iDispatchersProvider(), savedStateHandle))
          .put(app.ixtalix.DradeFenAudioSourceViewModelKey.getKey(), () -> singletonC.newDradeFenAudioSourceViewModel(savedStateHandle))
          .put(app.jalmerel.ViewModelKeyProvider.getViewModelKey(), () -> singletonC.newDradeFenSettingsViewModel(savedStateHandle))
          .put(app.dradefen.state.DradeFenAboutViewModelKey.getKey(), () -> new com.galtaren.android.dradefen.details.settings.othersettings.about.DradeFenAboutViewModel(new ixtalix.DradeFenIsFindMyLinkedUseCase(singletonC.dradeFenRepository()), singletonC.iDispatchersProvider(), savedStateHandle))
          .put(viewmodel.StandbyTimerViewModelKey.getKey(), () -> singletonC.newDradeFenStandbyTimerViewModel(savedStateHandle))
          .put(com.galtaren.android.dradefen.details.settings.othersettings.update.DradeFenUpdateVersionViewModel.class.getName(), () -> singletonC.newDradeFenUpdateVersionViewModel(savedStateHandle))
          .build());
    }

    /**
     * No view model here takes assisted arguments, so the assisted map is empty.
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return Collections.<Class<?>, Object>emptyMap();
    }
  }

  /**
   * Lives for the lifetime Hilt keeps an activity-retained component and parents the ActivityC and
   * ViewModelC instances made from it.
   */
  private static final class ActivityRetainedC extends ActivityBase {
    private final SingletonC singletonC;

    /**
     * Wrapped by DoubleCheck in the constructor, so one ActivityRetainedLifecycle exists per
     * retained component.
     */
    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedC(SingletonC singletonC, SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonC = singletonC;
      // The lifecycle object is created on the first getActivityRetainedLifecycle call, not here.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(
          ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.create());
    }

    /**
     * Each call returns a new ActivityCBuilder that links the new ActivityC back to this retained
     * component.
     */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonC, this);
    }

    /**
     * Returns the same lifecycle on every call for this component.
     */
    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }
  }

  // part common: ProviderBase gathers the application's, receivers' and content provider's injectors
  private static final class SingletonC extends ProviderBase {
    /**
     * The only constructor input; application() and context() read it, and most accessors below
     * reach it through context().
     */
    private final ApplicationContextModule applicationContextModule;

    // part account: the sign-in credentials' content provider reads the store through this entry point
    @Override
    public com.galtaren.data.auth.store.AuthStore getAuthStore() {
      // Returns the same cached AuthStore that the user, pairing, backup and account objects
      // receive.
      return authStore();
    }

    /**
     * Stores the module and nothing else; the graph fills in lazily.
     */
    private SingletonC(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
    }

    @Override
    public void injectApplication(LVCompanionApplication application) {
      // Calling these five accessors builds their whole dependency chains on application start;
      // drateRoRepository, for example, pulls in its data sources, the app database, the
      // connectivity manager and preferences.
      ApplicationMembersInjector.injectWorkerFactory(application, workerFactory());
      ApplicationMembersInjector.injectMobileServicesSetup(application, mobileServicesSetup());
      ApplicationMembersInjector.injectCrashlyticsCustomKeysBuilder(application, appStateTracker());
      ApplicationMembersInjector.injectSasTokenInterceptor(application, sasTokenInterceptor());
      ApplicationMembersInjector.injectDrateRoRepository(application, drateRoRepository());
    }

    @Override
    public void inject(HealthAppStartBroadcastReceiver receiver) {
      // The app-start receiver gets StartHealthSyncs, which wraps the cached ScheduleHealthSyncs.
      HealthAppStartReceiverMembersInjector.injectThv3HealthOnAppStart(receiver, startHealthSyncs());
    }

    @Override
    public void inject(HealthBootBroadcastReceiver receiver) {
      // The boot receiver gets RestartHealthSyncs over the same cached ScheduleHealthSyncs.
      HealthBootReceiverMembersInjector.injectThv3HealthOnPhoneBoot(receiver, restartHealthSyncs());
    }

    @Override
    public void inject(com.galtaren.android.device.thv3.presentation.receiver.Thv3SyncTimeBroadcastReceiver receiver) {
      // All three values are cached, so every broadcast reuses the same dispatchers, saved-device
      // use case and time sync use case.
      app.timesync.TimeSyncReceiverMembersInjector.injectDispatchers(receiver, iDispatchersProvider());
      app.timesync.TimeSyncReceiverMembersInjector.injectRetrieveSavedDevicesUseCase(receiver, getMyDevicesUseCase());
      app.timesync.TimeSyncReceiverMembersInjector.injectThv3SetTimezoneChangedAndSyncTimeUseCase(receiver, thv3SetTimezoneChangedAndSyncTimeUseCase());
    }

    /** The receivers built on BaseBroadcastReceiver, each with its own fields. */
    @Override
    public void injectReceiver(base.BaseBroadcastReceiver receiver) {
      // One entry point serves every receiver built on BaseBroadcastReceiver, so it dispatches by
      // type. A receiver that matches neither branch gets no fields set.
      if (receiver instanceof com.galtaren.android.receiver.OnBootCompletedBroadcastReceiver) {
        // Five direct field writes. Three are cached, while removeDeviceUseCase builds a new
        // instance on each call.
        com.galtaren.android.receiver.OnBootCompletedBroadcastReceiver boot = (com.galtaren.android.receiver.OnBootCompletedBroadcastReceiver) receiver;
        boot.retrieveSavedDevicesUseCase = getMyDevicesUseCase();
        boot.thv3ListenConnectionStatusUseCase = thv3ListenConnectionStatusUseCase();
        boot.thv3PairingSetSourcesUseCase = pairWithServicesUseCase();
        boot.thv3ObserveDevicePresenceUseCase = removeDeviceUseCase();
        boot.dispatcher = iDispatchersProvider();
      } else if (receiver instanceof com.galtaren.data.thv3.receiver.PhoneLanguageChangedReceiver) {
        ((com.galtaren.data.thv3.receiver.PhoneLanguageChangedReceiver) receiver).thv3PhoneInfoUpdateForAllConnectedDevicesUseCase = thv3SessionUseCase();
      }
    }

    /**
     * Each call hands out a new builder tied to this root.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(this);
    }

    /**
     * Each call hands out a new builder; the resulting ServiceC reads only this root.
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(this);
    }

    /**
     * Supplies no value for Hilt's fragment context flag, so its default applies.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return Collections.<Boolean>emptySet();
    }

    /** Sets the executor field that the use-case base classes run on (UseCase_MembersInjector). */
    private static <T extends com.galtaren.android.arch.domain.usecase.base.UseCase> T injectUseCase(T useCase,
        com.galtaren.android.arch.domain.executor.ThreadExecutor threadExecutor) {
      // Sets the executor through UseCase_MembersInjector and returns the same object, so
      // accessors can wrap a constructor call in one expression. Only use cases passed through
      // here get an executor; those built without it take dispatchers or schedulers in their
      // constructors.
      com.galtaren.android.arch.domain.usecase.base.UseCase_MembersInjector.injectThreadExecutor(useCase, threadExecutor);
      return useCase;
    }

    // Object graph (generated from the constructors).

    private Object application;

    /**
     * The first cached accessor. Each cache in this class follows the same steps: read the Object
     * field, build and store on null, cast on return. The field is written only by its accessor,
     * so the cast holds; a first call builds and later calls return the stored object.
     */
    android.app.Application application() {
      Object local = application;
      if (local == null) {
        local = ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule);
        application = local;
      }
      return (android.app.Application) local;
    }

    private Object workerFactory;

    /**
     * The factory itself is cached, but createWorker builds a new worker each time WorkManager
     * asks.
     */
    androidx.work.WorkerFactory workerFactory() {
      Object local = workerFactory;
      if (local == null) {
        local = new androidx.work.WorkerFactory() {
          @Override
          public androidx.work.ListenableWorker createWorker(android.content.Context appContext, String workerClassName,
              androidx.work.WorkerParameters workerParameters) {
            // Matches on the class name WorkManager passes in. The FOTA worker gets the shared
            // Thv3Repository and a new Thv3FotaRepository over the shared business helper.
            if (workerClassName.equals(com.galtaren.data.fota.worker.Thv3FotaWorker.class.getName())) {
              return new com.galtaren.data.fota.worker.Thv3FotaWorker(appContext, workerParameters,
                  androidx.work.WorkManager.getInstance(appContext), thv3FotaRepository(), thv3Repository());
            }
            // The health sync worker gets the cached health app repository.
            if (workerClassName.equals(com.galtaren.data.thv3.health.worker.Thv3HealthDataTypeSyncWorker.class.getName())) {
              return new com.galtaren.data.thv3.health.worker.Thv3HealthDataTypeSyncWorker(appContext, workerParameters,
                  thv3HealthAppRepository());
            }
            // Any other worker is built by WorkManager's default factory.
            return null;
          }
        };
        workerFactory = local;
      }
      return (androidx.work.WorkerFactory) local;
    }

    private Object appModule;

    /**
     * A single AppModule instance feeds the provider calls for mobile services, app state tracking
     * and the Bluetooth manager.
     */
    app.injection.AppModule appModule() {
      Object local = appModule;
      if (local == null) {
        local = new app.injection.AppModule();
        appModule = local;
      }
      return (app.injection.AppModule) local;
    }

    private Object context;

    /**
     * The application context from the module. It is the Context every data source and manager
     * below receives, never an activity.
     */
    android.content.Context context() {
      Object local = context;
      if (local == null) {
        local = ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
        context = local;
      }
      return (android.content.Context) local;
    }

    private Object mobileServicesSetup;

    /**
     * Obtained through the app module's provider from the module and the context, then cached for
     * the application field.
     */
    app.di.MobileServicesSetup mobileServicesSetup() {
      Object local = mobileServicesSetup;
      if (local == null) {
        local = app.injection.ProvideAnalyticsTrackerProvider.provideAnalyticsTracker(appModule(), context());
        mobileServicesSetup = local;
      }
      return (app.di.MobileServicesSetup) local;
    }

    private Object appStateTracker;

    /**
     * One instance is shared by the application, every activity's base fields and MyHomeViewModel.
     */
    analytics.AppStateTracker appStateTracker() {
      Object local = appStateTracker;
      if (local == null) {
        local = app.injection.ProvideApplicationServiceProvider.provideApplicationService(appModule(), context());
        appStateTracker = local;
      }
      return (analytics.AppStateTracker) local;
    }

    private Object sasTokenStorage;

    /**
     * Reads and writes the SAS token with the application context.
     */
    app.asset.sastoken.SasTokenStorage sasTokenStorage() {
      Object local = sasTokenStorage;
      if (local == null) {
        local = new app.asset.sastoken.SasTokenStorage(context());
        sasTokenStorage = local;
      }
      return (app.asset.sastoken.SasTokenStorage) local;
    }

    private Object environmentStore;

    environment.EnvironmentStore environmentStore() {
      Object local = environmentStore;
      if (local == null) {
        local = new environment.EnvironmentStore(context());
        environmentStore = local;
      }
      return (environment.EnvironmentStore) local;
    }

    private Object okHttpClient;

    /**
     * One OkHttpClient with OkHttp's default settings. Every API manager, data source and Retrofit
     * builder here takes this client, so they share its connection pool. Interceptors are passed
     * to some managers as separate arguments rather than added to this client.
     */
    okhttp3.OkHttpClient okHttpClient() {
      Object local = okHttpClient;
      if (local == null) {
        local = new okhttp3.OkHttpClient.Builder().build();
        okHttpClient = local;
      }
      return (okhttp3.OkHttpClient) local;
    }

    private Object sasRepository;

    /**
     * First use builds token storage, environment store and the HTTP client in argument order if
     * they do not exist yet.
     */
    sas.SasRepository sasRepository() {
      Object local = sasRepository;
      if (local == null) {
        local = new sas.SasRepository(sasTokenStorage(), environmentStore(), okHttpClient());
        sasRepository = local;
      }
      return (sas.SasRepository) local;
    }

    private Object iDispatchersProvider;

    /**
     * One AppDispatchersProvider for the whole app: io maps to Dispatchers.IO, ui to
     * Dispatchers.Main and computation to Dispatchers.Default.
     */
    com.galtaren.android.arch.domain.usecase.IDispatchersProvider iDispatchersProvider() {
      Object local = iDispatchersProvider;
      if (local == null) {
        local = new app.di.AppDispatchersProvider();
        iDispatchersProvider = local;
      }
      return (com.galtaren.android.arch.domain.usecase.IDispatchersProvider) local;
    }

    private Object getSasTokenUseCase;

    /**
     * Combines the SAS repository with the shared dispatchers.
     */
    sas.usecase.GetSasTokenUseCase getSasTokenUseCase() {
      Object local = getSasTokenUseCase;
      if (local == null) {
        local = new sas.usecase.GetSasTokenUseCase(sasRepository(), iDispatchersProvider());
        getSasTokenUseCase = local;
      }
      return (sas.usecase.GetSasTokenUseCase) local;
    }

    private Object sasTokenInterceptor;

    /**
     * Cached and handed to the application, which holds the interceptor and its token use case.
     */
    data.interceptor.SasTokenInterceptor sasTokenInterceptor() {
      Object local = sasTokenInterceptor;
      if (local == null) {
        local = new data.interceptor.SasTokenInterceptor(getSasTokenUseCase());
        sasTokenInterceptor = local;
      }
      return (data.interceptor.SasTokenInterceptor) local;
    }

    private Object drateRoDataSource;

    speaker.horizon.DrateRoDataSource drateRoDataSource() {
      Object local = drateRoDataSource;
      if (local == null) {
        local = new speaker.horizon.DrateRoDataSource(context());
        drateRoDataSource = local;
      }
      return (speaker.horizon.DrateRoDataSource) local;
    }

    private Object drateRoOtaRemoteMapper;

    app.mapper.fendatro.DrateRoOtaRemoteMapper drateRoOtaRemoteMapper() {
      Object local = drateRoOtaRemoteMapper;
      if (local == null) {
        local = new app.mapper.fendatro.DrateRoOtaRemoteMapper();
        drateRoOtaRemoteMapper = local;
      }
      return (app.mapper.fendatro.DrateRoOtaRemoteMapper) local;
    }

    private Object drateRoOtaDataSource;

    /**
     * The OTA source combines its own mapper with the shared HTTP client.
     */
    app.eldazo.DrateRoOtaDataSource drateRoOtaDataSource() {
      Object local = drateRoOtaDataSource;
      if (local == null) {
        local = new app.eldazo.DrateRoOtaDataSource(drateRoOtaRemoteMapper(), okHttpClient());
        drateRoOtaDataSource = local;
      }
      return (app.eldazo.DrateRoOtaDataSource) local;
    }

    private Object lVCompanionAppDatabase;

    /**
     * The only accessor here marked synchronized, so concurrent first calls on this SingletonC
     * open one database. The BLE device store, speaker DAO, sync store, device list repository and
     * user profile source are all taken from this instance.
     */
    synchronized com.galtaren.data.initialisation.db.LVCompanionAppDatabase lVCompanionAppDatabase() {
      Object local = lVCompanionAppDatabase;
      if (local == null) {
        local = app.di2.AppDatabaseProvider.provideAppDatabase(context());
        lVCompanionAppDatabase = local;
      }
      return (com.galtaren.data.initialisation.db.LVCompanionAppDatabase) local;
    }

    private Object drateRoDeviceDao;

    /**
     * Taken from the app database by the provider, so first use also opens the database.
     */
    ralnoto.DrateRoDeviceDao drateRoDeviceDao() {
      Object local = drateRoDeviceDao;
      if (local == null) {
        local = app.di2.AppDbSpeakerDeviceProvider.provideSpeakerDeviceDao(lVCompanionAppDatabase());
        drateRoDeviceDao = local;
      }
      return (ralnoto.DrateRoDeviceDao) local;
    }

    private Object drateRoDeviceMapper;

    horizon.speaker.mapper.DrateRoDeviceMapper drateRoDeviceMapper() {
      Object local = drateRoDeviceMapper;
      if (local == null) {
        local = new horizon.speaker.mapper.DrateRoDeviceMapper();
        drateRoDeviceMapper = local;
      }
      return (horizon.speaker.mapper.DrateRoDeviceMapper) local;
    }

    private Object drateRoRoomDataSource;

    /**
     * Combines the speaker DAO with the Room mapper; the device setup coordinator also uses this
     * cached source.
     */
    speaker.horizon.DrateRoRoomDataSource drateRoRoomDataSource() {
      Object local = drateRoRoomDataSource;
      if (local == null) {
        local = new speaker.horizon.DrateRoRoomDataSource(drateRoDeviceDao(), drateRoDeviceMapper());
        drateRoRoomDataSource = local;
      }
      return (speaker.horizon.DrateRoRoomDataSource) local;
    }

    private Object connectivityManager2;

    connectivity.manager.ConnectivityManager2 connectivityManager2() {
      Object local = connectivityManager2;
      if (local == null) {
        local = new connectivity.manager.ConnectivityManager2(context());
        connectivityManager2 = local;
      }
      return (connectivity.manager.ConnectivityManager2) local;
    }

    private Object appPreferences;

    app.prefs.AppPreferences appPreferences() {
      Object local = appPreferences;
      if (local == null) {
        local = new app.prefs.AppPreferences(context());
        appPreferences = local;
      }
      return (app.prefs.AppPreferences) local;
    }

    private Object drateRoDeviceMapper2;

    app.mapper.fendatro.DrateRoDeviceMapper drateRoDeviceMapper2() {
      Object local = drateRoDeviceMapper2;
      if (local == null) {
        local = new app.mapper.fendatro.DrateRoDeviceMapper();
        drateRoDeviceMapper2 = local;
      }
      return (app.mapper.fendatro.DrateRoDeviceMapper) local;
    }

    private Object drateRoOtaMapper;

    app.mapper.fendatro.DrateRoOtaMapper drateRoOtaMapper() {
      Object local = drateRoOtaMapper;
      if (local == null) {
        local = new app.mapper.fendatro.DrateRoOtaMapper();
        drateRoOtaMapper = local;
      }
      return (app.mapper.fendatro.DrateRoOtaMapper) local;
    }

    private Object drateRoRepository;

    /**
     * Seven cached dependencies go in. This repository is shared by the application, the device
     * list, the speaker use cases and the speaker view models built in the map, so any state it
     * holds is seen by all of them.
     */
    speaker.horizon.DrateRoRepository drateRoRepository() {
      Object local = drateRoRepository;
      if (local == null) {
        local = new speaker.horizon.DrateRoRepository(drateRoDataSource(), drateRoOtaDataSource(), drateRoRoomDataSource(), connectivityManager2(), appPreferences(), drateRoDeviceMapper2(), drateRoOtaMapper());
        drateRoRepository = local;
      }
      return (speaker.horizon.DrateRoRepository) local;
    }

    private Object bleDeviceStore;

    /**
     * Read from the app database; the device repository and the database clearer both use this
     * same store.
     */
    app.ble.BleDeviceStore bleDeviceStore() {
      Object local = bleDeviceStore;
      if (local == null) {
        local = app.di2.AppDbBleDeviceProvider.provideBleDeviceStore(lVCompanionAppDatabase());
        bleDeviceStore = local;
      }
      return (app.ble.BleDeviceStore) local;
    }

    private Object deviceRepository;

    device.storage.DeviceRepository deviceRepository() {
      Object local = deviceRepository;
      if (local == null) {
        local = new device.storage.DeviceRepository(bleDeviceStore());
        deviceRepository = local;
      }
      return (device.storage.DeviceRepository) local;
    }

    private Object epv3SdkDataSource;

    /**
     * Earphone SDK access built with the context and the shared dispatchers.
     */
    com.galtaren.epv3Data.manager.Epv3SdkDataSource epv3SdkDataSource() {
      Object local = epv3SdkDataSource;
      if (local == null) {
        local = new com.galtaren.epv3Data.manager.Epv3SdkDataSource(context(), iDispatchersProvider());
        epv3SdkDataSource = local;
      }
      return (com.galtaren.epv3Data.manager.Epv3SdkDataSource) local;
    }

    private Object epv3Database;

    /**
     * A separate Room database for earphone devices, opened through DatabaseProvider with the
     * application context.
     */
    com.galtaren.epv3Data.db.Epv3Database epv3Database() {
      Object local = epv3Database;
      if (local == null) {
        local = data.database.di.DatabaseProvider.provideDatabase(context());
        epv3Database = local;
      }
      return (com.galtaren.epv3Data.db.Epv3Database) local;
    }

    private Object deviceDao;

    device.DeviceDao deviceDao() {
      Object local = deviceDao;
      if (local == null) {
        local = data.database.di.DatabaseDaoProvider.provideDao(epv3Database());
        deviceDao = local;
      }
      return (device.DeviceDao) local;
    }

    private Object epv3DeviceDBEntityMapper;

    device.mapper.Epv3DeviceDBEntityMapper epv3DeviceDBEntityMapper() {
      Object local = epv3DeviceDBEntityMapper;
      if (local == null) {
        local = new device.mapper.Epv3DeviceDBEntityMapper();
        epv3DeviceDBEntityMapper = local;
      }
      return (device.mapper.Epv3DeviceDBEntityMapper) local;
    }

    private Object iSchedulersProvider;

    com.galtaren.android.arch.domain.usecase.ISchedulersProvider iSchedulersProvider() {
      Object local = iSchedulersProvider;
      if (local == null) {
        local = new app.di.AppSchedulersProvider();
        iSchedulersProvider = local;
      }
      return (com.galtaren.android.arch.domain.usecase.ISchedulersProvider) local;
    }

    private Object epv3RoomDataSource;

    /**
     * Combines the earphone DAO, the entity mapper and the RxJava schedulers provider,
     * AppSchedulersProvider: io, the Android main thread and computation.
     */
    app.epv3.data.Epv3RoomDataSource epv3RoomDataSource() {
      Object local = epv3RoomDataSource;
      if (local == null) {
        local = new app.epv3.data.Epv3RoomDataSource(deviceDao(), epv3DeviceDBEntityMapper(), iSchedulersProvider());
        epv3RoomDataSource = local;
      }
      return (app.epv3.data.Epv3RoomDataSource) local;
    }

    private Object epv3NoiseControlMapper;

    mapper.Epv3NoiseControlMapper epv3NoiseControlMapper() {
      Object local = epv3NoiseControlMapper;
      if (local == null) {
        local = new mapper.Epv3NoiseControlMapper();
        epv3NoiseControlMapper = local;
      }
      return (mapper.Epv3NoiseControlMapper) local;
    }

    private Object epv3DeviceMapper;

    mapper.Epv3DeviceMapper epv3DeviceMapper() {
      Object local = epv3DeviceMapper;
      if (local == null) {
        local = new mapper.Epv3DeviceMapper();
        epv3DeviceMapper = local;
      }
      return (mapper.Epv3DeviceMapper) local;
    }

    private Object epv3UpgradeStateMapper;

    mapper.Epv3UpgradeStateMapper epv3UpgradeStateMapper() {
      Object local = epv3UpgradeStateMapper;
      if (local == null) {
        local = new mapper.Epv3UpgradeStateMapper();
        epv3UpgradeStateMapper = local;
      }
      return (mapper.Epv3UpgradeStateMapper) local;
    }

    private Object epv3Repository;

    /**
     * The earphone repository takes both data sources, four mappers and the dispatchers; the
     * earphone use cases and trackers share it.
     */
    com.galtaren.epv3Data.repository.Epv3Repository epv3Repository() {
      Object local = epv3Repository;
      if (local == null) {
        local = new com.galtaren.epv3Data.repository.Epv3Repository(epv3SdkDataSource(), epv3RoomDataSource(), epv3NoiseControlMapper(), epv3DeviceDBEntityMapper(), epv3DeviceMapper(), epv3UpgradeStateMapper(), iDispatchersProvider());
        epv3Repository = local;
      }
      return (com.galtaren.epv3Data.repository.Epv3Repository) local;
    }

    private Object drateRoDbManager;

    app.fendatro.DrateRoDbManager drateRoDbManager() {
      Object local = drateRoDbManager;
      if (local == null) {
        local = new app.fendatro.DrateRoDbManager(drateRoDeviceDao(), drateRoDeviceMapper(), iDispatchersProvider());
        drateRoDbManager = local;
      }
      return (app.fendatro.DrateRoDbManager) local;
    }

    private Object thv3DeviceMapper;

    app.thv3.mapper.Thv3DeviceMapper thv3DeviceMapper() {
      Object local = thv3DeviceMapper;
      if (local == null) {
        local = new app.thv3.mapper.Thv3DeviceMapper();
        thv3DeviceMapper = local;
      }
      return (app.thv3.mapper.Thv3DeviceMapper) local;
    }

    private Object bleScanManager;

    app.ble2.BleScanManager bleScanManager() {
      Object local = bleScanManager;
      if (local == null) {
        local = new app.ble2.BleScanManager(context());
        bleScanManager = local;
      }
      return (app.ble2.BleScanManager) local;
    }

    private Object speakerManager;

    speaker.manager.SpeakerManager speakerManager() {
      Object local = speakerManager;
      if (local == null) {
        local = new speaker.manager.SpeakerManagerImpl(context(), bleScanManager());
        speakerManager = local;
      }
      return (speaker.manager.SpeakerManager) local;
    }

    private Object bluetoothDeviceMapper;

    dradefen.BluetoothDeviceMapper bluetoothDeviceMapper() {
      Object local = bluetoothDeviceMapper;
      if (local == null) {
        local = new dradefen.BluetoothDeviceMapper();
        bluetoothDeviceMapper = local;
      }
      return (dradefen.BluetoothDeviceMapper) local;
    }

    /**
     * Not cached: each call reads the current environment from the environment store, maps it to a
     * base URL and returns a new Retrofit builder on the shared client. The two APIs below are
     * cached, so each keeps the base URL of the environment active when it was first requested.
     */
    retrofit2.Retrofit.Builder builder() {
      return new app.network2.ApiClientFactory(environment.EnvironmentEndpoints.INSTANCE.baseUrlFor(environmentStore().getCurrentEnvironment())).createClient(okHttpClient());
    }

    private Object firmwareUpdateApi;

    /**
     * Built once through ResultAdapterB from a fresh builder.
     */
    app.firmware2.FirmwareUpdateApi firmwareUpdateApi() {
      Object local = firmwareUpdateApi;
      if (local == null) {
        local = app.network.ResultAdapterB.provide(builder());
        firmwareUpdateApi = local;
      }
      return (app.firmware2.FirmwareUpdateApi) local;
    }

    private Object fileDownloadService;

    /**
     * Built once through ResultAdapter from another fresh builder.
     */
    app.firmware2.FileDownloadService fileDownloadService() {
      Object local = fileDownloadService;
      if (local == null) {
        local = app.network.ResultAdapter.provide(builder());
        fileDownloadService = local;
      }
      return (app.firmware2.FileDownloadService) local;
    }

    private Object firmwareRemoteDataSourceImpl;

    firmware.FirmwareRemoteDataSourceImpl firmwareRemoteDataSourceImpl() {
      Object local = firmwareRemoteDataSourceImpl;
      if (local == null) {
        local = new firmware.FirmwareRemoteDataSourceImpl(firmwareUpdateApi(), fileDownloadService(), context());
        firmwareRemoteDataSourceImpl = local;
      }
      return (firmware.FirmwareRemoteDataSourceImpl) local;
    }

    private Object firmwareUpdateUseCase;

    /**
     * The download, check and fetch use cases below all wrap this one instance.
     */
    firmware.update.FirmwareUpdateUseCase firmwareUpdateUseCase() {
      Object local = firmwareUpdateUseCase;
      if (local == null) {
        local = new firmware.update.FirmwareUpdateUseCase(firmwareRemoteDataSourceImpl());
        firmwareUpdateUseCase = local;
      }
      return (firmware.update.FirmwareUpdateUseCase) local;
    }

    private Object downloadFirmwareUseCase;

    app.firmware.usecase.DownloadFirmwareUseCase downloadFirmwareUseCase() {
      Object local = downloadFirmwareUseCase;
      if (local == null) {
        local = new app.firmware.usecase.DownloadFirmwareUseCase(firmwareUpdateUseCase());
        downloadFirmwareUseCase = local;
      }
      return (app.firmware.usecase.DownloadFirmwareUseCase) local;
    }

    private Object checkUpdateUseCase;

    app.firmware.usecase.CheckUpdateUseCase checkUpdateUseCase() {
      Object local = checkUpdateUseCase;
      if (local == null) {
        local = new app.firmware.usecase.CheckUpdateUseCase(firmwareUpdateUseCase());
        checkUpdateUseCase = local;
      }
      return (app.firmware.usecase.CheckUpdateUseCase) local;
    }

    private Object fetchFirmwareUseCase;

    app.firmware.usecase.FetchFirmwareUseCase fetchFirmwareUseCase() {
      Object local = fetchFirmwareUseCase;
      if (local == null) {
        local = new app.firmware.usecase.FetchFirmwareUseCase(firmwareUpdateUseCase());
        fetchFirmwareUseCase = local;
      }
      return (app.firmware.usecase.FetchFirmwareUseCase) local;
    }

    private Object dradeFenDataSource;

    /**
     * Eight dependencies, including the three firmware use cases and the environment store, make
     * up the mini speaker data source.
     */
    telteren.DradeFenDataSource dradeFenDataSource() {
      Object local = dradeFenDataSource;
      if (local == null) {
        local = new telteren.DradeFenDataSource(speakerManager(), bleScanManager(), bluetoothDeviceMapper(), downloadFirmwareUseCase(), checkUpdateUseCase(), fetchFirmwareUseCase(), okHttpClient(), environmentStore());
        dradeFenDataSource = local;
      }
      return (telteren.DradeFenDataSource) local;
    }

    private Object dradeFenRepository2;

    /**
     * Opens the mini speaker database through DradeFenDatabaseProvider with the application
     * context and wraps its DAO.
     */
    app.speaker2.DradeFenRepository dradeFenRepository2() {
      Object local = dradeFenRepository2;
      if (local == null) {
        local = new app.speaker2.DradeFenRepository(com.bradavio.dradefen.db.DradeFenDatabaseProvider.INSTANCE.getDao(com.bradavio.dradefen.db.DradeFenDatabaseProvider.INSTANCE.getDatabase(context())));
        dradeFenRepository2 = local;
      }
      return (app.speaker2.DradeFenRepository) local;
    }

    private Object dradeFenRepository;

    /**
     * Joins the data source with the local repository above; every mini speaker use case built
     * below shares this instance.
     */
    dradefen.repository.DradeFenRepository dradeFenRepository() {
      Object local = dradeFenRepository;
      if (local == null) {
        local = new dradefen.repository.DradeFenRepository(dradeFenDataSource(), dradeFenRepository2(), bluetoothDeviceMapper(), iDispatchersProvider());
        dradeFenRepository = local;
      }
      return (dradefen.repository.DradeFenRepository) local;
    }

    private Object savedSpeakersRepositoryAdapter;

    ixtalix.SavedSpeakersRepositoryAdapter savedSpeakersRepositoryAdapter() {
      Object local = savedSpeakersRepositoryAdapter;
      if (local == null) {
        local = new ixtalix.SavedSpeakersRepositoryAdapter(dradeFenRepository(), bluetoothDeviceMapper());
        savedSpeakersRepositoryAdapter = local;
      }
      return (ixtalix.SavedSpeakersRepositoryAdapter) local;
    }

    private Object deviceListRepository;

    /**
     * Merges the watch, earphone, speaker and mini speaker stores. First use touches both the app
     * database and the earphone database.
     */
    devicelist.DeviceListRepository deviceListRepository() {
      Object local = deviceListRepository;
      if (local == null) {
        local = new devicelist.DeviceListRepository(deviceRepository(), epv3Repository(), drateRoDbManager(), thv3DeviceMapper(), drateRoDeviceMapper2(), savedSpeakersRepositoryAdapter(), bluetoothDeviceMapper());
        deviceListRepository = local;
      }
      return (devicelist.DeviceListRepository) local;
    }

    private Object myDevicesRepository;

    mydevices.repository.MyDevicesRepository myDevicesRepository() {
      Object local = myDevicesRepository;
      if (local == null) {
        local = new mydevices.repository.MyDevicesRepository(deviceListRepository());
        myDevicesRepository = local;
      }
      return (mydevices.repository.MyDevicesRepository) local;
    }

    private Object getMyDevicesUseCase;

    /**
     * Uses the RxJava schedulers; shared by the analytics tracker, the boot and time sync
     * receivers, the pairing service and several settings view models.
     */
    app.mydevices.GetMyDevicesUseCase getMyDevicesUseCase() {
      Object local = getMyDevicesUseCase;
      if (local == null) {
        local = new app.mydevices.GetMyDevicesUseCase(myDevicesRepository(), iSchedulersProvider());
        getMyDevicesUseCase = local;
      }
      return (app.mydevices.GetMyDevicesUseCase) local;
    }

    private Object wifiMapper;

    mapper.wifi.WifiMapper wifiMapper() {
      Object local = wifiMapper;
      if (local == null) {
        local = new mapper.wifi.WifiMapper();
        wifiMapper = local;
      }
      return (mapper.wifi.WifiMapper) local;
    }

    private Object authStore;

    /**
     * One AuthStore built with the application context holds the sign-in state every user and
     * pairing repository reads.
     */
    com.galtaren.data.auth.store.AuthStore authStore() {
      Object local = authStore;
      if (local == null) {
        local = new com.galtaren.data.auth.store.AuthStore(context());
        authStore = local;
      }
      return (com.galtaren.data.auth.store.AuthStore) local;
    }

    private Object syncEntityStore;

    app.sync.db.SyncEntityStore syncEntityStore() {
      Object local = syncEntityStore;
      if (local == null) {
        local = app.di2.AppDbSyncEntityProvider.provideSyncEntityStore(lVCompanionAppDatabase());
        syncEntityStore = local;
      }
      return (app.sync.db.SyncEntityStore) local;
    }

    private Object deviceListRepository2;

    app.speaker.repository.DeviceListRepository deviceListRepository2() {
      Object local = deviceListRepository2;
      if (local == null) {
        local = app.di2.AppDbDeviceListProvider.provideDeviceListRepository(lVCompanionAppDatabase());
        deviceListRepository2 = local;
      }
      return (app.speaker.repository.DeviceListRepository) local;
    }

    private Object databaseClearer;

    /**
     * Takes four stores from the app database so one clearer can empty them together.
     */
    app.data.sync.DatabaseClearer databaseClearer() {
      Object local = databaseClearer;
      if (local == null) {
        local = new app.data.sync.DatabaseClearer(syncEntityStore(), bleDeviceStore(), drateRoDeviceDao(), deviceListRepository2());
        databaseClearer = local;
      }
      return (app.data.sync.DatabaseClearer) local;
    }

    private Object syncRepository;

    syncdata.SyncRepository syncRepository() {
      Object local = syncRepository;
      if (local == null) {
        local = new syncdata.SyncRepository(syncEntityStore());
        syncRepository = local;
      }
      return (syncdata.SyncRepository) local;
    }

    private Object iotUrlEntityMapper;

    com.galtaren.data.sync.entity.mapper.IotUrlEntityMapper iotUrlEntityMapper() {
      Object local = iotUrlEntityMapper;
      if (local == null) {
        local = new com.galtaren.data.sync.entity.mapper.IotUrlEntityMapper();
        iotUrlEntityMapper = local;
      }
      return (com.galtaren.data.sync.entity.mapper.IotUrlEntityMapper) local;
    }

    private Object featureEntityMapper;

    com.galtaren.data.sync.entity.mapper.FeatureEntityMapper featureEntityMapper() {
      Object local = featureEntityMapper;
      if (local == null) {
        local = new com.galtaren.data.sync.entity.mapper.FeatureEntityMapper();
        featureEntityMapper = local;
      }
      return (com.galtaren.data.sync.entity.mapper.FeatureEntityMapper) local;
    }

    private Object authUrlEntityMapper;

    com.galtaren.data.sync.entity.mapper.AuthUrlEntityMapper authUrlEntityMapper() {
      Object local = authUrlEntityMapper;
      if (local == null) {
        local = new com.galtaren.data.sync.entity.mapper.AuthUrlEntityMapper();
        authUrlEntityMapper = local;
      }
      return (com.galtaren.data.sync.entity.mapper.AuthUrlEntityMapper) local;
    }

    private Object customerServiceContactEntityMapper;

    com.galtaren.data.sync.entity.mapper.CustomerServiceContactEntityMapper customerServiceContactEntityMapper() {
      Object local = customerServiceContactEntityMapper;
      if (local == null) {
        local = new com.galtaren.data.sync.entity.mapper.CustomerServiceContactEntityMapper();
        customerServiceContactEntityMapper = local;
      }
      return (com.galtaren.data.sync.entity.mapper.CustomerServiceContactEntityMapper) local;
    }

    private Object syncEntityMapper;

    com.galtaren.data.sync.entity.mapper.SyncEntityMapper syncEntityMapper() {
      Object local = syncEntityMapper;
      if (local == null) {
        local = new com.galtaren.data.sync.entity.mapper.SyncEntityMapper(iotUrlEntityMapper(), featureEntityMapper(), authUrlEntityMapper(), customerServiceContactEntityMapper());
        syncEntityMapper = local;
      }
      return (com.galtaren.data.sync.entity.mapper.SyncEntityMapper) local;
    }

    private Object iotUrlDBEntityMapper;

    com.galtaren.data.sync.db.entity.mapper.IotUrlDBEntityMapper iotUrlDBEntityMapper() {
      Object local = iotUrlDBEntityMapper;
      if (local == null) {
        local = new com.galtaren.data.sync.db.entity.mapper.IotUrlDBEntityMapper();
        iotUrlDBEntityMapper = local;
      }
      return (com.galtaren.data.sync.db.entity.mapper.IotUrlDBEntityMapper) local;
    }

    private Object authUrlDBEntityMapper;

    com.galtaren.data.sync.db.entity.mapper.AuthUrlDBEntityMapper authUrlDBEntityMapper() {
      Object local = authUrlDBEntityMapper;
      if (local == null) {
        local = new com.galtaren.data.sync.db.entity.mapper.AuthUrlDBEntityMapper();
        authUrlDBEntityMapper = local;
      }
      return (com.galtaren.data.sync.db.entity.mapper.AuthUrlDBEntityMapper) local;
    }

    private Object featureDBEntityMapper;

    com.galtaren.data.sync.db.entity.mapper.FeatureDBEntityMapper featureDBEntityMapper() {
      Object local = featureDBEntityMapper;
      if (local == null) {
        local = new com.galtaren.data.sync.db.entity.mapper.FeatureDBEntityMapper();
        featureDBEntityMapper = local;
      }
      return (com.galtaren.data.sync.db.entity.mapper.FeatureDBEntityMapper) local;
    }

    private Object customerServiceContactDBEntityMapper;

    com.galtaren.data.sync.db.entity.mapper.CustomerServiceContactDBEntityMapper customerServiceContactDBEntityMapper() {
      Object local = customerServiceContactDBEntityMapper;
      if (local == null) {
        local = new com.galtaren.data.sync.db.entity.mapper.CustomerServiceContactDBEntityMapper();
        customerServiceContactDBEntityMapper = local;
      }
      return (com.galtaren.data.sync.db.entity.mapper.CustomerServiceContactDBEntityMapper) local;
    }

    private Object syncDBEntityMapper;

    com.galtaren.data.sync.db.entity.mapper.SyncDBEntityMapper syncDBEntityMapper() {
      Object local = syncDBEntityMapper;
      if (local == null) {
        local = new com.galtaren.data.sync.db.entity.mapper.SyncDBEntityMapper(iotUrlDBEntityMapper(), authUrlDBEntityMapper(), featureDBEntityMapper(), customerServiceContactDBEntityMapper());
        syncDBEntityMapper = local;
      }
      return (com.galtaren.data.sync.db.entity.mapper.SyncDBEntityMapper) local;
    }

    private Object syncLocalDataSource;

    /**
     * Wires the sync store with both mapper trees; the user, backup, pairing and travel sources
     * all read sync data through it.
     */
    sync.repository.SyncLocalDataSource syncLocalDataSource() {
      Object local = syncLocalDataSource;
      if (local == null) {
        local = new sync.repository.SyncLocalDataSource(syncRepository(), syncEntityMapper(), syncDBEntityMapper());
        syncLocalDataSource = local;
      }
      return (sync.repository.SyncLocalDataSource) local;
    }

    private Object regionInfo;

    vs.RegionInfo regionInfo() {
      Object local = regionInfo;
      if (local == null) {
        local = new vs.RegionInfo(context());
        regionInfo = local;
      }
      return (vs.RegionInfo) local;
    }

    private Object salesForceAuthApiManager;

    salesforce.auth.SalesForceAuthApiManager salesForceAuthApiManager() {
      Object local = salesForceAuthApiManager;
      if (local == null) {
        local = new salesforce.auth.SalesForceAuthApiManager(okHttpClient());
        salesForceAuthApiManager = local;
      }
      return (salesforce.auth.SalesForceAuthApiManager) local;
    }

    private Object thv3UserRepository;

    /**
     * Combines the auth store, sync data, the Salesforce-style auth manager and environment store;
     * both auth interceptors wrap this repository.
     */
    app.thv3.repository.Thv3UserRepository thv3UserRepository() {
      Object local = thv3UserRepository;
      if (local == null) {
        local = new app.thv3.repository.Thv3UserRepository(authStore(), syncLocalDataSource(), salesForceAuthApiManager(), environmentStore());
        thv3UserRepository = local;
      }
      return (app.thv3.repository.Thv3UserRepository) local;
    }

    private Object accessTokenRefreshInterceptor;

    /**
     * One interceptor instance is given to the user, phone certificate and pairing API managers.
     */
    app.network.auth.AccessTokenRefreshInterceptor accessTokenRefreshInterceptor() {
      Object local = accessTokenRefreshInterceptor;
      if (local == null) {
        local = new app.network.auth.AccessTokenRefreshInterceptor(thv3UserRepository());
        accessTokenRefreshInterceptor = local;
      }
      return (app.network.auth.AccessTokenRefreshInterceptor) local;
    }

    private Object userApiManager;

    app.account.UserApiManager userApiManager() {
      Object local = userApiManager;
      if (local == null) {
        local = new app.account.UserApiManager(okHttpClient(), accessTokenRefreshInterceptor(), context(), environmentStore());
        userApiManager = local;
      }
      return (app.account.UserApiManager) local;
    }

    private Object deviceStateListener;

    data.userprofile.DeviceStateListener deviceStateListener() {
      Object local = deviceStateListener;
      if (local == null) {
        local = app.di2.AppDbUserProfileProvider.provideUserProfileDao(lVCompanionAppDatabase());
        deviceStateListener = local;
      }
      return (data.userprofile.DeviceStateListener) local;
    }

    private Object userProfileDBManager;

    profile.db.UserProfileDBManager userProfileDBManager() {
      Object local = userProfileDBManager;
      if (local == null) {
        local = new profile.db.UserProfileDBManager(deviceStateListener());
        userProfileDBManager = local;
      }
      return (profile.db.UserProfileDBManager) local;
    }

    private Object phoneCertManager;

    com.galtaren.data.common.manager.PhoneCertManager phoneCertManager() {
      Object local = phoneCertManager;
      if (local == null) {
        local = new com.galtaren.data.common.manager.PhoneCertManager(context(), okHttpClient(), accessTokenRefreshInterceptor());
        phoneCertManager = local;
      }
      return (com.galtaren.data.common.manager.PhoneCertManager) local;
    }

    private Object sharedDevicesClient;

    com.galtaren.data.user.sharedevice.SharedDevicesClient sharedDevicesClient() {
      Object local = sharedDevicesClient;
      if (local == null) {
        local = new com.galtaren.data.user.sharedevice.SharedDevicesClient(context(), okHttpClient());
        sharedDevicesClient = local;
      }
      return (com.galtaren.data.user.sharedevice.SharedDevicesClient) local;
    }

    private Object sharedDeviceMapper;

    app.device.mapping.SharedDeviceMapper sharedDeviceMapper() {
      Object local = sharedDeviceMapper;
      if (local == null) {
        local = new app.device.mapping.SharedDeviceMapper();
        sharedDeviceMapper = local;
      }
      return (app.device.mapping.SharedDeviceMapper) local;
    }

    private Object photosDBEntityMapper;

    mapper.db.PhotosDBEntityMapper photosDBEntityMapper() {
      Object local = photosDBEntityMapper;
      if (local == null) {
        local = new mapper.db.PhotosDBEntityMapper();
        photosDBEntityMapper = local;
      }
      return (mapper.db.PhotosDBEntityMapper) local;
    }

    private Object urlsDBEntityMapper;

    mapper.db.UrlsDBEntityMapper urlsDBEntityMapper() {
      Object local = urlsDBEntityMapper;
      if (local == null) {
        local = new mapper.db.UrlsDBEntityMapper();
        urlsDBEntityMapper = local;
      }
      return (mapper.db.UrlsDBEntityMapper) local;
    }

    private Object userProfileDBEntityMapper;

    mapper.db.UserProfileDBEntityMapper userProfileDBEntityMapper() {
      Object local = userProfileDBEntityMapper;
      if (local == null) {
        local = new mapper.db.UserProfileDBEntityMapper(photosDBEntityMapper(), urlsDBEntityMapper());
        userProfileDBEntityMapper = local;
      }
      return (mapper.db.UserProfileDBEntityMapper) local;
    }

    private Object userRepository;

    /**
     * Thirteen dependencies; the first call builds the database clearer, sync source, region info,
     * API managers and mappers if they do not yet exist.
     */
    app.user.repository.UserRepository userRepository() {
      Object local = userRepository;
      if (local == null) {
        local = new app.user.repository.UserRepository(databaseClearer(), syncLocalDataSource(), syncRepository(), regionInfo(), userApiManager(), authStore(), environmentStore(), appPreferences(), userProfileDBManager(), phoneCertManager(), sharedDevicesClient(), sharedDeviceMapper(), userProfileDBEntityMapper());
        userRepository = local;
      }
      return (app.user.repository.UserRepository) local;
    }

    private Object workManager;

    /**
     * Provided by WorkManagerProvider from the context; the business helper schedules work through
     * it.
     */
    androidx.work.WorkManager workManager() {
      Object local = workManager;
      if (local == null) {
        local = app.di2.WorkManagerProvider.provideWorkManager(context());
        workManager = local;
      }
      return (androidx.work.WorkManager) local;
    }

    private Object thv3ComHelper;

    app.thv3.companion.Thv3ComHelper thv3ComHelper() {
      Object local = thv3ComHelper;
      if (local == null) {
        local = new app.thv3.companion.Thv3ComHelper(context());
        thv3ComHelper = local;
      }
      return (app.thv3.companion.Thv3ComHelper) local;
    }

    private Object thv3WatchFaceEntityMapper;

    com.galtaren.data.thv3.calvemex.calvemex.entity.watchface.mapper.Thv3WatchFaceEntityMapper thv3WatchFaceEntityMapper() {
      Object local = thv3WatchFaceEntityMapper;
      if (local == null) {
        local = new com.galtaren.data.thv3.calvemex.calvemex.entity.watchface.mapper.Thv3WatchFaceEntityMapper();
        thv3WatchFaceEntityMapper = local;
      }
      return (com.galtaren.data.thv3.calvemex.calvemex.entity.watchface.mapper.Thv3WatchFaceEntityMapper) local;
    }

    private Object thv3ManagerImpl;

    app.companion2.Thv3ManagerImpl thv3ManagerImpl() {
      Object local = thv3ManagerImpl;
      if (local == null) {
        local = new app.companion2.Thv3ManagerImpl(context(), thv3ComHelper(), thv3WatchFaceEntityMapper());
        thv3ManagerImpl = local;
      }
      return (app.companion2.Thv3ManagerImpl) local;
    }

    private Object fotaApiClient;

    fota.check.FotaApiClient fotaApiClient() {
      Object local = fotaApiClient;
      if (local == null) {
        local = new fota.check.FotaApiClient(context(), okHttpClient(), environmentStore());
        fotaApiClient = local;
      }
      return (fota.check.FotaApiClient) local;
    }

    private Object thv3BackupMapper;

    thv3.backup.mapping.Thv3BackupMapper thv3BackupMapper() {
      Object local = thv3BackupMapper;
      if (local == null) {
        local = new thv3.backup.mapping.Thv3BackupMapper();
        thv3BackupMapper = local;
      }
      return (thv3.backup.mapping.Thv3BackupMapper) local;
    }

    private Object thv3BackupRemoteDataSource;

    app.backup.Thv3BackupRemoteDataSource thv3BackupRemoteDataSource() {
      Object local = thv3BackupRemoteDataSource;
      if (local == null) {
        local = new app.backup.Thv3BackupRemoteDataSource(context(), authStore(), syncLocalDataSource(), okHttpClient(), phoneCertManager(), thv3BackupMapper());
        thv3BackupRemoteDataSource = local;
      }
      return (app.backup.Thv3BackupRemoteDataSource) local;
    }

    private Object thv3BackupRepository;

    backup.repository.Thv3BackupRepository thv3BackupRepository() {
      Object local = thv3BackupRepository;
      if (local == null) {
        local = new backup.repository.Thv3BackupRepository(thv3BackupRemoteDataSource(), authStore());
        thv3BackupRepository = local;
      }
      return (backup.repository.Thv3BackupRepository) local;
    }

    private Object fotaEntityMapper;

    vr.FotaEntityMapper fotaEntityMapper() {
      Object local = fotaEntityMapper;
      if (local == null) {
        local = new vr.FotaEntityMapper();
        fotaEntityMapper = local;
      }
      return (vr.FotaEntityMapper) local;
    }

    private Object pairingStateStore;

    app.pairing.PairingStateStore pairingStateStore() {
      Object local = pairingStateStore;
      if (local == null) {
        local = new app.pairing.PairingStateStore(context());
        pairingStateStore = local;
      }
      return (app.pairing.PairingStateStore) local;
    }

    private Object thv3DeviceEntityMapper;

    com.galtaren.data.thv3.entity.mapper.Thv3DeviceEntityMapper thv3DeviceEntityMapper() {
      Object local = thv3DeviceEntityMapper;
      if (local == null) {
        local = new com.galtaren.data.thv3.entity.mapper.Thv3DeviceEntityMapper();
        thv3DeviceEntityMapper = local;
      }
      return (com.galtaren.data.thv3.entity.mapper.Thv3DeviceEntityMapper) local;
    }

    private Object thv3BusinessHelper;

    /**
     * Ten dependencies, among them the work manager, the companion manager, FOTA and backup; the
     * mode, pairing and watch repositories all share this helper.
     */
    app.thv3.repository.Thv3BusinessHelper thv3BusinessHelper() {
      Object local = thv3BusinessHelper;
      if (local == null) {
        local = new app.thv3.repository.Thv3BusinessHelper(workManager(), thv3ManagerImpl(), fotaApiClient(), thv3BackupRepository(), authStore(), deviceRepository(), fotaEntityMapper(), pairingStateStore(), thv3DeviceEntityMapper(), thv3DeviceMapper());
        thv3BusinessHelper = local;
      }
      return (app.thv3.repository.Thv3BusinessHelper) local;
    }

    private Object localeSettings;

    app.locale2.LocaleSettings localeSettings() {
      Object local = localeSettings;
      if (local == null) {
        local = new app.locale2.LocaleSettings(regionInfo());
        localeSettings = local;
      }
      return (app.locale2.LocaleSettings) local;
    }

    private Object userProfileMapper;

    app.profile.mapping.UserProfileMapper userProfileMapper() {
      Object local = userProfileMapper;
      if (local == null) {
        local = new app.profile.mapping.UserProfileMapper();
        userProfileMapper = local;
      }
      return (app.profile.mapping.UserProfileMapper) local;
    }

    private Object pairingManager;

    app.locale.PairingManager pairingManager() {
      Object local = pairingManager;
      if (local == null) {
        local = new app.locale.PairingManager(context(), thv3ComHelper());
        pairingManager = local;
      }
      return (app.locale.PairingManager) local;
    }

    private Object watchPairing;

    app.locale.WatchPairing watchPairing() {
      Object local = watchPairing;
      if (local == null) {
        local = new app.locale.WatchPairing(context(), thv3ComHelper());
        watchPairing = local;
      }
      return (app.locale.WatchPairing) local;
    }

    private Object thv3UserPairingApiManager;

    com.galtaren.data.thv3.net.manager.Thv3UserPairingApiManager thv3UserPairingApiManager() {
      Object local = thv3UserPairingApiManager;
      if (local == null) {
        local = new com.galtaren.data.thv3.net.manager.Thv3UserPairingApiManager(context(), okHttpClient(), accessTokenRefreshInterceptor());
        thv3UserPairingApiManager = local;
      }
      return (com.galtaren.data.thv3.net.manager.Thv3UserPairingApiManager) local;
    }

    private Object thv3PairingBusinessHelper;

    app.thv3.repository.Thv3PairingBusinessHelper thv3PairingBusinessHelper() {
      Object local = thv3PairingBusinessHelper;
      if (local == null) {
        local = new app.thv3.repository.Thv3PairingBusinessHelper(thv3ManagerImpl(), pairingManager(), watchPairing(), phoneCertManager(), thv3UserPairingApiManager(), syncLocalDataSource(), authStore(), pairingStateStore(), deviceRepository(), thv3DeviceMapper());
        thv3PairingBusinessHelper = local;
      }
      return (app.thv3.repository.Thv3PairingBusinessHelper) local;
    }

    private Object connectivityStatus;

    app.connectivity.ConnectivityStatus connectivityStatus() {
      Object local = connectivityStatus;
      if (local == null) {
        local = new app.connectivity.ConnectivityStatus(connectivityManager2());
        connectivityStatus = local;
      }
      return (app.connectivity.ConnectivityStatus) local;
    }

    private Object userRepository2;

    /**
     * Built over the first user repository and the watch helpers. The analytics tracker reaches it
     * through the user flag, email and name use cases, so the first tracker request also builds
     * this object.
     */
    app.user.repository.UserRepository2 userRepository2() {
      Object local = userRepository2;
      if (local == null) {
        local = new app.user.repository.UserRepository2(wifiMapper(), authStore(), userRepository(), thv3BusinessHelper(), localeSettings(), userProfileMapper(), deviceListRepository(), thv3PairingBusinessHelper(), connectivityStatus());
        userRepository2 = local;
      }
      return (app.user.repository.UserRepository2) local;
    }

    private Object threadExecutor;

    /**
     * One background executor for every use case passed through injectUseCase.
     */
    com.galtaren.android.arch.domain.executor.ThreadExecutor threadExecutor() {
      Object local = threadExecutor;
      if (local == null) {
        local = new threading.BackgroundThreadExecutor();
        threadExecutor = local;
      }
      return (com.galtaren.android.arch.domain.executor.ThreadExecutor) local;
    }

    private Object fetchUserFlagUseCase;

    /**
     * The first of several use cases created through injectUseCase, so its executor is set before
     * it is cached.
     */
    user.FetchUserFlagUseCase fetchUserFlagUseCase() {
      Object local = fetchUserFlagUseCase;
      if (local == null) {
        local = injectUseCase(new user.FetchUserFlagUseCase(userRepository2()), threadExecutor());
        fetchUserFlagUseCase = local;
      }
      return (user.FetchUserFlagUseCase) local;
    }

    private Object getUserEmailUseCase;

    app.usecase.user.GetUserEmailUseCase getUserEmailUseCase() {
      Object local = getUserEmailUseCase;
      if (local == null) {
        local = injectUseCase(new app.usecase.user.GetUserEmailUseCase(userRepository2()), threadExecutor());
        getUserEmailUseCase = local;
      }
      return (app.usecase.user.GetUserEmailUseCase) local;
    }

    private Object getUserNameUseCase;

    app.usecase.user.GetUserNameUseCase getUserNameUseCase() {
      Object local = getUserNameUseCase;
      if (local == null) {
        local = injectUseCase(new app.usecase.user.GetUserNameUseCase(userRepository2()), threadExecutor());
        getUserNameUseCase = local;
      }
      return (app.usecase.user.GetUserNameUseCase) local;
    }

    private Object analyticsTracker;

    /**
     * Needs the device list and three user use cases. The watch, speaker, screen and earphone
     * trackers all wrap this object, so the first request of any of them builds the device and
     * user chains behind it.
     */
    analytics.AnalyticsTracker analyticsTracker() {
      Object local = analyticsTracker;
      if (local == null) {
        local = new analytics.AnalyticsTracker(context(), getMyDevicesUseCase(), fetchUserFlagUseCase(), getUserEmailUseCase(), getUserNameUseCase());
        analyticsTracker = local;
      }
      return (analytics.AnalyticsTracker) local;
    }

    private Object solroZoRepository2;

    solrozo.SolroZoRepository solroZoRepository2() {
      Object local = solroZoRepository2;
      if (local == null) {
        local = new solrozo.SolroZoRepository(deviceListRepository2());
        solroZoRepository2 = local;
      }
      return (solrozo.SolroZoRepository) local;
    }

    private Object normeBexObservableClient;

    app.normebex.NormeBexObservableClient normeBexObservableClient() {
      Object local = normeBexObservableClient;
      if (local == null) {
        local = new app.normebex.NormeBexObservableClient(context(), okHttpClient());
        normeBexObservableClient = local;
      }
      return (app.normebex.NormeBexObservableClient) local;
    }

    private Object sectionEntityMapper;

    faq.mapping.SectionEntityMapper sectionEntityMapper() {
      Object local = sectionEntityMapper;
      if (local == null) {
        local = new faq.mapping.SectionEntityMapper();
        sectionEntityMapper = local;
      }
      return (faq.mapping.SectionEntityMapper) local;
    }

    private Object faqEntityMapper;

    faq.mapping.FaqEntityMapper faqEntityMapper() {
      Object local = faqEntityMapper;
      if (local == null) {
        local = new faq.mapping.FaqEntityMapper(sectionEntityMapper());
        faqEntityMapper = local;
      }
      return (faq.mapping.FaqEntityMapper) local;
    }

    private Object tutorialEntityMapper;

    faq.mapping.TutorialEntityMapper tutorialEntityMapper() {
      Object local = tutorialEntityMapper;
      if (local == null) {
        local = new faq.mapping.TutorialEntityMapper(sectionEntityMapper());
        tutorialEntityMapper = local;
      }
      return (faq.mapping.TutorialEntityMapper) local;
    }

    private Object documentEntityMapper;

    faq.mapping.DocumentEntityMapper documentEntityMapper() {
      Object local = documentEntityMapper;
      if (local == null) {
        local = new faq.mapping.DocumentEntityMapper();
        documentEntityMapper = local;
      }
      return (faq.mapping.DocumentEntityMapper) local;
    }

    private Object solroZoModelEntityMapper;

    solrozo.mapping.SolroZoModelEntityMapper solroZoModelEntityMapper() {
      Object local = solroZoModelEntityMapper;
      if (local == null) {
        local = new solrozo.mapping.SolroZoModelEntityMapper(faqEntityMapper(), tutorialEntityMapper(), documentEntityMapper());
        solroZoModelEntityMapper = local;
      }
      return (solrozo.mapping.SolroZoModelEntityMapper) local;
    }

    private Object solroZoEntityMapper;

    solrozo.mapping.SolroZoEntityMapper solroZoEntityMapper() {
      Object local = solroZoEntityMapper;
      if (local == null) {
        local = new solrozo.mapping.SolroZoEntityMapper(solroZoModelEntityMapper());
        solroZoEntityMapper = local;
      }
      return (solrozo.mapping.SolroZoEntityMapper) local;
    }

    private Object questionAnswerMapper;

    app.content.mapper.QuestionAnswerMapper questionAnswerMapper() {
      Object local = questionAnswerMapper;
      if (local == null) {
        local = new app.content.mapper.QuestionAnswerMapper();
        questionAnswerMapper = local;
      }
      return (app.content.mapper.QuestionAnswerMapper) local;
    }

    private Object sectionMapper;

    app.content.mapper.SectionMapper sectionMapper() {
      Object local = sectionMapper;
      if (local == null) {
        local = new app.content.mapper.SectionMapper(questionAnswerMapper());
        sectionMapper = local;
      }
      return (app.content.mapper.SectionMapper) local;
    }

    private Object faqMapper;

    app.content.mapper.FaqMapper faqMapper() {
      Object local = faqMapper;
      if (local == null) {
        local = new app.content.mapper.FaqMapper(sectionMapper());
        faqMapper = local;
      }
      return (app.content.mapper.FaqMapper) local;
    }

    private Object tutorialMapper;

    app.content.mapper.TutorialMapper tutorialMapper() {
      Object local = tutorialMapper;
      if (local == null) {
        local = new app.content.mapper.TutorialMapper(sectionMapper());
        tutorialMapper = local;
      }
      return (app.content.mapper.TutorialMapper) local;
    }

    private Object infoMapper;

    app.content.mapper.InfoMapper infoMapper() {
      Object local = infoMapper;
      if (local == null) {
        local = new app.content.mapper.InfoMapper();
        infoMapper = local;
      }
      return (app.content.mapper.InfoMapper) local;
    }

    private Object mediaMapper;

    app.content.mapper.MediaMapper mediaMapper() {
      Object local = mediaMapper;
      if (local == null) {
        local = new app.content.mapper.MediaMapper(infoMapper());
        mediaMapper = local;
      }
      return (app.content.mapper.MediaMapper) local;
    }

    private Object documentMapper;

    app.content.mapper.DocumentMapper documentMapper() {
      Object local = documentMapper;
      if (local == null) {
        local = new app.content.mapper.DocumentMapper(mediaMapper());
        documentMapper = local;
      }
      return (app.content.mapper.DocumentMapper) local;
    }

    private Object solroZoModelRemoteEntityMapper;

    iot.mapper.SolroZoModelRemoteEntityMapper solroZoModelRemoteEntityMapper() {
      Object local = solroZoModelRemoteEntityMapper;
      if (local == null) {
        local = new iot.mapper.SolroZoModelRemoteEntityMapper(faqMapper(), tutorialMapper(), documentMapper());
        solroZoModelRemoteEntityMapper = local;
      }
      return (iot.mapper.SolroZoModelRemoteEntityMapper) local;
    }

    private Object solroZoRemoteEntityMapper;

    iot.mapper.SolroZoRemoteEntityMapper solroZoRemoteEntityMapper() {
      Object local = solroZoRemoteEntityMapper;
      if (local == null) {
        local = new iot.mapper.SolroZoRemoteEntityMapper(solroZoModelRemoteEntityMapper());
        solroZoRemoteEntityMapper = local;
      }
      return (iot.mapper.SolroZoRemoteEntityMapper) local;
    }

    private Object questionAnswerEntityMapper;

    app.data.mapper.QuestionAnswerEntityMapper questionAnswerEntityMapper() {
      Object local = questionAnswerEntityMapper;
      if (local == null) {
        local = new app.data.mapper.QuestionAnswerEntityMapper();
        questionAnswerEntityMapper = local;
      }
      return (app.data.mapper.QuestionAnswerEntityMapper) local;
    }

    private Object sectionEntityMapper2;

    app.data.mapper.SectionEntityMapper sectionEntityMapper2() {
      Object local = sectionEntityMapper2;
      if (local == null) {
        local = new app.data.mapper.SectionEntityMapper(questionAnswerEntityMapper());
        sectionEntityMapper2 = local;
      }
      return (app.data.mapper.SectionEntityMapper) local;
    }

    private Object faqEntityMapper2;

    app.data.mapper.FaqEntityMapper faqEntityMapper2() {
      Object local = faqEntityMapper2;
      if (local == null) {
        local = new app.data.mapper.FaqEntityMapper(sectionEntityMapper2());
        faqEntityMapper2 = local;
      }
      return (app.data.mapper.FaqEntityMapper) local;
    }

    private Object tutorialEntityMapper2;

    app.data.mapper.TutorialEntityMapper tutorialEntityMapper2() {
      Object local = tutorialEntityMapper2;
      if (local == null) {
        local = new app.data.mapper.TutorialEntityMapper(sectionEntityMapper2());
        tutorialEntityMapper2 = local;
      }
      return (app.data.mapper.TutorialEntityMapper) local;
    }

    private Object infoEntityMapper;

    app.data.mapper.InfoEntityMapper infoEntityMapper() {
      Object local = infoEntityMapper;
      if (local == null) {
        local = new app.data.mapper.InfoEntityMapper();
        infoEntityMapper = local;
      }
      return (app.data.mapper.InfoEntityMapper) local;
    }

    private Object mediaEntityMapper;

    app.data.mapper.MediaEntityMapper mediaEntityMapper() {
      Object local = mediaEntityMapper;
      if (local == null) {
        local = new app.data.mapper.MediaEntityMapper(infoEntityMapper());
        mediaEntityMapper = local;
      }
      return (app.data.mapper.MediaEntityMapper) local;
    }

    private Object documentEntityMapper2;

    app.data.mapper.DocumentEntityMapper documentEntityMapper2() {
      Object local = documentEntityMapper2;
      if (local == null) {
        local = new app.data.mapper.DocumentEntityMapper(mediaEntityMapper());
        documentEntityMapper2 = local;
      }
      return (app.data.mapper.DocumentEntityMapper) local;
    }

    private Object solroZoModelMapper;

    app.iot.mapper.SolroZoModelMapper solroZoModelMapper() {
      Object local = solroZoModelMapper;
      if (local == null) {
        local = new app.iot.mapper.SolroZoModelMapper(faqEntityMapper2(), tutorialEntityMapper2(), documentEntityMapper2());
        solroZoModelMapper = local;
      }
      return (app.iot.mapper.SolroZoModelMapper) local;
    }

    private Object solroZoMapper;

    app.iot.mapper.SolroZoMapper solroZoMapper() {
      Object local = solroZoMapper;
      if (local == null) {
        local = new app.iot.mapper.SolroZoMapper(solroZoModelMapper());
        solroZoMapper = local;
      }
      return (app.iot.mapper.SolroZoMapper) local;
    }

    private Object faqTutorialRepository;

    /**
     * Seven dependencies; both the local and the remote mapper trees feed the FAQ and tutorial
     * repository.
     */
    app.faq.FaqTutorialRepository faqTutorialRepository() {
      Object local = faqTutorialRepository;
      if (local == null) {
        local = new app.faq.FaqTutorialRepository(regionInfo(), environmentStore(), solroZoRepository2(), normeBexObservableClient(), solroZoEntityMapper(), solroZoRemoteEntityMapper(), solroZoMapper());
        faqTutorialRepository = local;
      }
      return (app.faq.FaqTutorialRepository) local;
    }

    private Object solroZoRepository;

    dramenia.SolroZoRepository solroZoRepository() {
      Object local = solroZoRepository;
      if (local == null) {
        local = new dramenia.SolroZoRepository(faqTutorialRepository(), solroZoEntityMapper());
        solroZoRepository = local;
      }
      return (dramenia.SolroZoRepository) local;
    }

    private Object solroZoObserver;

    /**
     * Uses the RxJava schedulers and is shared by the splash, help, FAQ, tutorial and details view
     * models.
     */
    app.usecase.solrozo.SolroZoObserver solroZoObserver() {
      Object local = solroZoObserver;
      if (local == null) {
        local = new app.usecase.solrozo.SolroZoObserver(solroZoRepository(), iSchedulersProvider());
        solroZoObserver = local;
      }
      return (app.usecase.solrozo.SolroZoObserver) local;
    }

    private Object signOutUseCase;

    user.usecase.SignOutUseCase signOutUseCase() {
      Object local = signOutUseCase;
      if (local == null) {
        local = injectUseCase(new user.usecase.SignOutUseCase(userRepository2()), threadExecutor());
        signOutUseCase = local;
      }
      return (user.usecase.SignOutUseCase) local;
    }

    private Object syncConfigurationClient;

    syncapi.SyncConfigurationClient syncConfigurationClient() {
      Object local = syncConfigurationClient;
      if (local == null) {
        local = new syncapi.SyncConfigurationClient(context(), okHttpClient());
        syncConfigurationClient = local;
      }
      return (syncapi.SyncConfigurationClient) local;
    }

    private Object featureMapper;

    app.sync.mapper.FeatureMapper featureMapper() {
      Object local = featureMapper;
      if (local == null) {
        local = new app.sync.mapper.FeatureMapper();
        featureMapper = local;
      }
      return (app.sync.mapper.FeatureMapper) local;
    }

    private Object customerServiceContactMapper;

    app.sync.mapper.CustomerServiceContactMapper customerServiceContactMapper() {
      Object local = customerServiceContactMapper;
      if (local == null) {
        local = new app.sync.mapper.CustomerServiceContactMapper();
        customerServiceContactMapper = local;
      }
      return (app.sync.mapper.CustomerServiceContactMapper) local;
    }

    private Object syncMapper;

    app.sync.mapper.SyncMapper syncMapper() {
      Object local = syncMapper;
      if (local == null) {
        local = new app.sync.mapper.SyncMapper(featureMapper(), customerServiceContactMapper());
        syncMapper = local;
      }
      return (app.sync.mapper.SyncMapper) local;
    }

    private Object syncVersionMapper;

    app.sync.mapper.SyncVersionMapper syncVersionMapper() {
      Object local = syncVersionMapper;
      if (local == null) {
        local = new app.sync.mapper.SyncVersionMapper();
        syncVersionMapper = local;
      }
      return (app.sync.mapper.SyncVersionMapper) local;
    }

    private Object privacyPolicyStorage;

    app.privacy.PrivacyPolicyStorage privacyPolicyStorage() {
      Object local = privacyPolicyStorage;
      if (local == null) {
        local = new app.privacy.PrivacyPolicyStorage(context());
        privacyPolicyStorage = local;
      }
      return (app.privacy.PrivacyPolicyStorage) local;
    }

    private Object syncBusinessHelper;

    /**
     * Eleven dependencies; the sync repository below is the only consumer here.
     */
    app.sync.SyncBusinessHelper syncBusinessHelper() {
      Object local = syncBusinessHelper;
      if (local == null) {
        local = new app.sync.SyncBusinessHelper(regionInfo(), syncRepository(), syncConfigurationClient(), syncEntityMapper(), environmentStore(), syncDBEntityMapper(), appPreferences(), pairingStateStore(), syncMapper(), syncVersionMapper(), privacyPolicyStorage());
        syncBusinessHelper = local;
      }
      return (app.sync.SyncBusinessHelper) local;
    }

    private Object syncVersionEntityMapper;

    com.galtaren.data.sync.entity.mapper.SyncVersionEntityMapper syncVersionEntityMapper() {
      Object local = syncVersionEntityMapper;
      if (local == null) {
        local = new com.galtaren.data.sync.entity.mapper.SyncVersionEntityMapper();
        syncVersionEntityMapper = local;
      }
      return (com.galtaren.data.sync.entity.mapper.SyncVersionEntityMapper) local;
    }

    private Object syncRepository2;

    sync2.SyncRepository syncRepository2() {
      Object local = syncRepository2;
      if (local == null) {
        local = new sync2.SyncRepository(syncBusinessHelper(), syncVersionEntityMapper());
        syncRepository2 = local;
      }
      return (sync2.SyncRepository) local;
    }

    private Object getSyncVersionUseCase;

    app.sync3.GetSyncVersionUseCase getSyncVersionUseCase() {
      Object local = getSyncVersionUseCase;
      if (local == null) {
        local = new app.sync3.GetSyncVersionUseCase(syncRepository2());
        getSyncVersionUseCase = local;
      }
      return (app.sync3.GetSyncVersionUseCase) local;
    }

    private Object updateConfigurationRevisionUseCase;

    app.sync3.UpdateConfigurationRevisionUseCase updateConfigurationRevisionUseCase() {
      Object local = updateConfigurationRevisionUseCase;
      if (local == null) {
        local = new app.sync3.UpdateConfigurationRevisionUseCase(syncRepository2());
        updateConfigurationRevisionUseCase = local;
      }
      return (app.sync3.UpdateConfigurationRevisionUseCase) local;
    }

    private Object clearUserDataUseCase;

    user.usecase.ClearUserDataUseCase clearUserDataUseCase() {
      Object local = clearUserDataUseCase;
      if (local == null) {
        local = injectUseCase(new user.usecase.ClearUserDataUseCase(userRepository2()), threadExecutor());
        clearUserDataUseCase = local;
      }
      return (user.usecase.ClearUserDataUseCase) local;
    }

    private Object thv3DeviceRepository;

    app.thv3.repository.Thv3DeviceRepository thv3DeviceRepository() {
      Object local = thv3DeviceRepository;
      if (local == null) {
        local = new app.thv3.repository.Thv3DeviceRepository(deviceRepository(), thv3DeviceEntityMapper(), thv3DeviceMapper());
        thv3DeviceRepository = local;
      }
      return (app.thv3.repository.Thv3DeviceRepository) local;
    }

    private Object getAllSavedDevicesUseCase;

    /**
     * Gathers saved devices from the speaker, watch and earphone stores plus the mini speaker
     * adapter; the home view model and the log-out check share it.
     */
    app.mydevices.GetAllSavedDevicesUseCase getAllSavedDevicesUseCase() {
      Object local = getAllSavedDevicesUseCase;
      if (local == null) {
        local = new app.mydevices.GetAllSavedDevicesUseCase(drateRoRepository(), thv3DeviceRepository(), epv3Repository(), iDispatchersProvider(), savedSpeakersRepositoryAdapter());
        getAllSavedDevicesUseCase = local;
      }
      return (app.mydevices.GetAllSavedDevicesUseCase) local;
    }

    private Object accountApiManager;

    app.account.AccountApiManager accountApiManager() {
      Object local = accountApiManager;
      if (local == null) {
        local = new app.account.AccountApiManager(context(), okHttpClient(), environmentStore());
        accountApiManager = local;
      }
      return (app.account.AccountApiManager) local;
    }

    private Object userRepository3;

    /**
     * A third user repository built over the profile source, account API and shared-devices
     * client; profile, deletion and shared-device use cases read it.
     */
    app.user.repository.UserRepository3 userRepository3() {
      Object local = userRepository3;
      if (local == null) {
        local = new app.user.repository.UserRepository3(deviceStateListener(), userProfileDBEntityMapper(), accountApiManager(), regionInfo(), authStore(), userProfileDBManager(), userApiManager(), phoneCertManager(), sharedDevicesClient(), syncLocalDataSource());
        userRepository3 = local;
      }
      return (app.user.repository.UserRepository3) local;
    }

    private Object getCurrentUserUseCase;

    user.usecase.GetCurrentUserUseCase getCurrentUserUseCase() {
      Object local = getCurrentUserUseCase;
      if (local == null) {
        local = new user.usecase.GetCurrentUserUseCase(userRepository3());
        getCurrentUserUseCase = local;
      }
      return (user.usecase.GetCurrentUserUseCase) local;
    }

    private Object shouldDisplayGdprUseCase;

    user.ShouldDisplayGdprUseCase shouldDisplayGdprUseCase() {
      Object local = shouldDisplayGdprUseCase;
      if (local == null) {
        local = new user.ShouldDisplayGdprUseCase(userRepository2());
        shouldDisplayGdprUseCase = local;
      }
      return (user.ShouldDisplayGdprUseCase) local;
    }

    private Object drateRoStopUseCase;

    speaker2.DrateRoStopUseCase drateRoStopUseCase() {
      Object local = drateRoStopUseCase;
      if (local == null) {
        local = new speaker2.DrateRoStopUseCase(drateRoRepository());
        drateRoStopUseCase = local;
      }
      return (speaker2.DrateRoStopUseCase) local;
    }

    private Object thv3ModeSettingsDatabase;

    com.galtaren.data.thv3.mode.db.Thv3ModeSettingsDatabase thv3ModeSettingsDatabase() {
      Object local = thv3ModeSettingsDatabase;
      if (local == null) {
        local = app.di2.ModeSettingsDatabaseProvider.provideModeSettingsDatabase(context());
        thv3ModeSettingsDatabase = local;
      }
      return (com.galtaren.data.thv3.mode.db.Thv3ModeSettingsDatabase) local;
    }

    private Object thv3ModeRoomDataSource;

    app.modes.Thv3ModeRoomDataSource thv3ModeRoomDataSource() {
      Object local = thv3ModeRoomDataSource;
      if (local == null) {
        local = new app.modes.Thv3ModeRoomDataSource(thv3ModeSettingsDatabase());
        thv3ModeRoomDataSource = local;
      }
      return (app.modes.Thv3ModeRoomDataSource) local;
    }

    private Object thv3ModeRepository;

    /**
     * Combines the business helper with the mode settings database source.
     */
    thv3.modes.Thv3ModeRepository thv3ModeRepository() {
      Object local = thv3ModeRepository;
      if (local == null) {
        local = new thv3.modes.Thv3ModeRepository(thv3BusinessHelper(), thv3ModeRoomDataSource());
        thv3ModeRepository = local;
      }
      return (thv3.modes.Thv3ModeRepository) local;
    }

    private Object thv3PairingRepository;

    /**
     * Seven dependencies; pairing, unpairing, wifi list and pairing step use cases all share this
     * repository.
     */
    app.thv3.repository.Thv3PairingRepository thv3PairingRepository() {
      Object local = thv3PairingRepository;
      if (local == null) {
        local = new app.thv3.repository.Thv3PairingRepository(wifiMapper(), thv3BusinessHelper(), deviceListRepository(), thv3PairingBusinessHelper(), authStore(), thv3ModeRepository(), connectivityStatus());
        thv3PairingRepository = local;
      }
      return (app.thv3.repository.Thv3PairingRepository) local;
    }

    private Object pairWithServicesUseCase;

    thv3.usecase.PairWithServicesUseCase pairWithServicesUseCase() {
      Object local = pairWithServicesUseCase;
      if (local == null) {
        local = new thv3.usecase.PairWithServicesUseCase(thv3PairingRepository(), iSchedulersProvider());
        pairWithServicesUseCase = local;
      }
      return (thv3.usecase.PairWithServicesUseCase) local;
    }

    private Object thv3ComDataSource;

    app.thv3.companion.Thv3ComDataSource thv3ComDataSource() {
      Object local = thv3ComDataSource;
      if (local == null) {
        local = new app.thv3.companion.Thv3ComDataSource(context());
        thv3ComDataSource = local;
      }
      return (app.thv3.companion.Thv3ComDataSource) local;
    }

    private Object listenUseCase;

    /**
     * One listener over the companion data source; connection status, quick access, battery, watch
     * face and settings use cases share it.
     */
    thv3.usecase2.ListenUseCase listenUseCase() {
      Object local = listenUseCase;
      if (local == null) {
        local = new thv3.usecase2.ListenUseCase(thv3ComDataSource(), iDispatchersProvider());
        listenUseCase = local;
      }
      return (thv3.usecase2.ListenUseCase) local;
    }

    private Object thv3ListenConnectionStatusUseCase;

    thv3.usecase2.Thv3ListenConnectionStatusUseCase thv3ListenConnectionStatusUseCase() {
      Object local = thv3ListenConnectionStatusUseCase;
      if (local == null) {
        local = new thv3.usecase2.Thv3ListenConnectionStatusUseCase(listenUseCase(), thv3DeviceRepository(), iDispatchersProvider());
        thv3ListenConnectionStatusUseCase = local;
      }
      return (thv3.usecase2.Thv3ListenConnectionStatusUseCase) local;
    }

    private Object watchTracker;

    /**
     * Wraps the analytics tracker; most watch screens receive this one instance.
     */
    app.watch.tracking.WatchTracker watchTracker() {
      Object local = watchTracker;
      if (local == null) {
        local = new app.watch.tracking.WatchTracker(analyticsTracker());
        watchTracker = local;
      }
      return (app.watch.tracking.WatchTracker) local;
    }

    private Object observeQuickAccessOpenRequestUseCase;

    thv3.usecase2.ObserveQuickAccessOpenRequestUseCase observeQuickAccessOpenRequestUseCase() {
      Object local = observeQuickAccessOpenRequestUseCase;
      if (local == null) {
        local = new thv3.usecase2.ObserveQuickAccessOpenRequestUseCase(listenUseCase(), iDispatchersProvider());
        observeQuickAccessOpenRequestUseCase = local;
      }
      return (thv3.usecase2.ObserveQuickAccessOpenRequestUseCase) local;
    }

    private Object thv3QuickAccessServiceModel;

    com.galtaren.android.thv3.quickaccess.Thv3QuickAccessServiceModel thv3QuickAccessServiceModel() {
      Object local = thv3QuickAccessServiceModel;
      if (local == null) {
        local = new com.galtaren.android.thv3.quickaccess.Thv3QuickAccessServiceModel(observeQuickAccessOpenRequestUseCase(), iDispatchersProvider());
        thv3QuickAccessServiceModel = local;
      }
      return (com.galtaren.android.thv3.quickaccess.Thv3QuickAccessServiceModel) local;
    }

    private Object huaweiHealthDataSource;

    health.huawei.HuaweiHealthDataSource huaweiHealthDataSource() {
      Object local = huaweiHealthDataSource;
      if (local == null) {
        local = new health.huawei.HuaweiHealthDataSource(context());
        huaweiHealthDataSource = local;
      }
      return (health.huawei.HuaweiHealthDataSource) local;
    }

    private Object healthAppManager;

    /**
     * Caches the very object the health data source accessor returns, so both fields hold one
     * instance.
     */
    app.health.HealthAppManager healthAppManager() {
      Object local = healthAppManager;
      if (local == null) {
        local = huaweiHealthDataSource();
        healthAppManager = local;
      }
      return (app.health.HealthAppManager) local;
    }

    private Object lVCompanionHealthDatabase;

    /**
     * A separate health database opened through HealthDatabaseModule with the application context;
     * both health DAOs come from it.
     */
    com.galtaren.data.thv3.health.db.LVCompanionHealthDatabase lVCompanionHealthDatabase() {
      Object local = lVCompanionHealthDatabase;
      if (local == null) {
        local = app.health2.HealthDatabaseModule.INSTANCE.provideDatabase(context());
        lVCompanionHealthDatabase = local;
      }
      return (com.galtaren.data.thv3.health.db.LVCompanionHealthDatabase) local;
    }

    private Object packageScopeDao;

    app.health.db.PackageScopeDao packageScopeDao() {
      Object local = packageScopeDao;
      if (local == null) {
        local = app.health2.HealthDatabaseModule.INSTANCE.provideHealthSummaryDao(lVCompanionHealthDatabase());
        packageScopeDao = local;
      }
      return (app.health.db.PackageScopeDao) local;
    }

    private Object syncPermissionDao;

    app.health.db.SyncPermissionDao syncPermissionDao() {
      Object local = syncPermissionDao;
      if (local == null) {
        local = app.health2.HealthDatabaseModule.INSTANCE.provideHealthDao(lVCompanionHealthDatabase());
        syncPermissionDao = local;
      }
      return (app.health.db.SyncPermissionDao) local;
    }

    private Object thv3HealthAppRepository;

    app.health3.Thv3HealthAppRepository thv3HealthAppRepository() {
      Object local = thv3HealthAppRepository;
      if (local == null) {
        local = new app.health3.Thv3HealthAppRepository(context(), healthAppManager(), packageScopeDao(), syncPermissionDao(), thv3DeviceRepository());
        thv3HealthAppRepository = local;
      }
      return (app.health3.Thv3HealthAppRepository) local;
    }

    private Object getHealthApp;

    health2.GetHealthApp getHealthApp() {
      Object local = getHealthApp;
      if (local == null) {
        local = injectUseCase(new health2.GetHealthApp(thv3HealthAppRepository()), threadExecutor());
        getHealthApp = local;
      }
      return (health2.GetHealthApp) local;
    }

    private Object listHealthApps;

    health2.ListHealthApps listHealthApps() {
      Object local = listHealthApps;
      if (local == null) {
        local = injectUseCase(new health2.ListHealthApps(getHealthApp()), threadExecutor());
        listHealthApps = local;
      }
      return (health2.ListHealthApps) local;
    }

    private Object scheduleHealthSyncs;

    /**
     * Combines the health app list, the device repository and the health app repository; the start
     * and restart use cases wrap this same instance.
     */
    health2.ScheduleHealthSyncs scheduleHealthSyncs() {
      Object local = scheduleHealthSyncs;
      if (local == null) {
        local = injectUseCase(new health2.ScheduleHealthSyncs(listHealthApps(), myDevicesRepository(), thv3HealthAppRepository()), threadExecutor());
        scheduleHealthSyncs = local;
      }
      return (health2.ScheduleHealthSyncs) local;
    }

    private Object startHealthSyncs;

    health2.StartHealthSyncs startHealthSyncs() {
      Object local = startHealthSyncs;
      if (local == null) {
        local = injectUseCase(new health2.StartHealthSyncs(scheduleHealthSyncs()), threadExecutor());
        startHealthSyncs = local;
      }
      return (health2.StartHealthSyncs) local;
    }

    private Object restartHealthSyncs;

    health2.RestartHealthSyncs restartHealthSyncs() {
      Object local = restartHealthSyncs;
      if (local == null) {
        local = injectUseCase(new health2.RestartHealthSyncs(scheduleHealthSyncs()), threadExecutor());
        restartHealthSyncs = local;
      }
      return (health2.RestartHealthSyncs) local;
    }

    // part watchpairing
    health2.AuthorizeHealthAppUseCase authorizeHealthAppUseCase() {
      // Not cached: each call builds a new use case with its executor, so each health view model
      // gets its own.
      return injectUseCase(new health2.AuthorizeHealthAppUseCase(thv3HealthAppRepository()), threadExecutor());
    }

    health2.CompleteHealthAuthorizationUseCase completeHealthAuthorizationUseCase() {
      // Also created per call.
      return injectUseCase(new health2.CompleteHealthAuthorizationUseCase(thv3HealthAppRepository()), threadExecutor());
    }

    health2.RevokeHealthAppAuthorizationUseCase revokeHealthAppAuthorizationUseCase() {
      // Also created per call.
      return injectUseCase(new health2.RevokeHealthAppAuthorizationUseCase(thv3HealthAppRepository()), threadExecutor());
    }

    private Object speakerPairingTracker;

    /**
     * Wraps the analytics tracker, like the watch and screen trackers.
     */
    app.watch.tracking.SpeakerPairingTracker speakerPairingTracker() {
      Object local = speakerPairingTracker;
      if (local == null) {
        local = new app.watch.tracking.SpeakerPairingTracker(analyticsTracker());
        speakerPairingTracker = local;
      }
      return (app.watch.tracking.SpeakerPairingTracker) local;
    }

    private Object thv3Repository;

    /**
     * Built over the business helper, mode repository, device list and connectivity status; most
     * watch use cases below wrap this instance.
     */
    app.thv3.repository.Thv3Repository thv3Repository() {
      Object local = thv3Repository;
      if (local == null) {
        local = new app.thv3.repository.Thv3Repository(thv3BusinessHelper(), thv3ModeRepository(), deviceListRepository(), connectivityStatus());
        thv3Repository = local;
      }
      return (app.thv3.repository.Thv3Repository) local;
    }

    private Object releaseDeviceUseCase;

    thv3.usecase.ReleaseDeviceUseCase releaseDeviceUseCase() {
      Object local = releaseDeviceUseCase;
      if (local == null) {
        local = injectUseCase(new thv3.usecase.ReleaseDeviceUseCase(thv3Repository()), threadExecutor());
        releaseDeviceUseCase = local;
      }
      return (thv3.usecase.ReleaseDeviceUseCase) local;
    }

    private Object wifiNameSender;

    /**
     * Cached, so every share-wifi service start gets the same sender.
     */
    com.galtaren.android.home.service.WifiNameSender wifiNameSender() {
      Object local = wifiNameSender;
      if (local == null) {
        local = new com.galtaren.android.home.service.WifiNameSender(releaseDeviceUseCase());
        wifiNameSender = local;
      }
      return (com.galtaren.android.home.service.WifiNameSender) local;
    }

    private Object bondStateUseCase;

    thv3.usecase.BondStateUseCase bondStateUseCase() {
      Object local = bondStateUseCase;
      if (local == null) {
        local = new thv3.usecase.BondStateUseCase(thv3Repository(), iDispatchersProvider());
        bondStateUseCase = local;
      }
      return (thv3.usecase.BondStateUseCase) local;
    }

    private Object thv3UnbondUseCase;

    thv3.usecase.Thv3UnbondUseCase thv3UnbondUseCase() {
      Object local = thv3UnbondUseCase;
      if (local == null) {
        local = injectUseCase(new thv3.usecase.Thv3UnbondUseCase(thv3PairingRepository()), threadExecutor());
        thv3UnbondUseCase = local;
      }
      return (thv3.usecase.Thv3UnbondUseCase) local;
    }

    private Object bondServiceModel;

    /**
     * The bond service model combines the bond state and unbond use cases with the shared
     * dispatchers.
     */
    com.galtaren.android.thv3.bond.BondServiceModel bondServiceModel() {
      Object local = bondServiceModel;
      if (local == null) {
        local = new com.galtaren.android.thv3.bond.BondServiceModel(bondStateUseCase(), thv3UnbondUseCase(), iDispatchersProvider());
        bondServiceModel = local;
      }
      return (com.galtaren.android.thv3.bond.BondServiceModel) local;
    }

    private Object setSerialNumberUseCase;

    thv3.usecase.SetSerialNumberUseCase setSerialNumberUseCase() {
      Object local = setSerialNumberUseCase;
      if (local == null) {
        local = injectUseCase(new thv3.usecase.SetSerialNumberUseCase(thv3Repository()), threadExecutor());
        setSerialNumberUseCase = local;
      }
      return (thv3.usecase.SetSerialNumberUseCase) local;
    }

    private Object thv3DeviceAddressUseCase2;

    thv3.usecase.Thv3DeviceAddressUseCase2 thv3DeviceAddressUseCase2() {
      Object local = thv3DeviceAddressUseCase2;
      if (local == null) {
        local = injectUseCase(new thv3.usecase.Thv3DeviceAddressUseCase2(thv3Repository()), threadExecutor());
        thv3DeviceAddressUseCase2 = local;
      }
      return (thv3.usecase.Thv3DeviceAddressUseCase2) local;
    }

    private Object thv3ErrorViewModel;

    /**
     * Cached, so the bond service, the error service and Thv3ErrorActivity share one view model
     * object.
     */
    com.galtaren.android.thv3.error.Thv3ErrorViewModel thv3ErrorViewModel() {
      Object local = thv3ErrorViewModel;
      if (local == null) {
        local = new com.galtaren.android.thv3.error.Thv3ErrorViewModel(setSerialNumberUseCase(), thv3DeviceAddressUseCase2());
        thv3ErrorViewModel = local;
      }
      return (com.galtaren.android.thv3.error.Thv3ErrorViewModel) local;
    }

    private Object thv3OpenAppUseCase;

    thv3.usecase.Thv3OpenAppUseCase thv3OpenAppUseCase() {
      Object local = thv3OpenAppUseCase;
      if (local == null) {
        local = injectUseCase(new thv3.usecase.Thv3OpenAppUseCase(thv3Repository()), threadExecutor());
        thv3OpenAppUseCase = local;
      }
      return (thv3.usecase.Thv3OpenAppUseCase) local;
    }

    private Object thv3ListenQuickAccessViewModel;

    /**
     * Shared by the bond and open-app services.
     */
    com.galtaren.android.thv3.quickaccess.Thv3ListenQuickAccessViewModel thv3ListenQuickAccessViewModel() {
      Object local = thv3ListenQuickAccessViewModel;
      if (local == null) {
        local = new com.galtaren.android.thv3.quickaccess.Thv3ListenQuickAccessViewModel(thv3OpenAppUseCase());
        thv3ListenQuickAccessViewModel = local;
      }
      return (com.galtaren.android.thv3.quickaccess.Thv3ListenQuickAccessViewModel) local;
    }

    private Object checkThv3ConnectionUseCase;

    thv3.usecase.CheckThv3ConnectionUseCase checkThv3ConnectionUseCase() {
      Object local = checkThv3ConnectionUseCase;
      if (local == null) {
        local = injectUseCase(new thv3.usecase.CheckThv3ConnectionUseCase(thv3Repository()), threadExecutor());
        checkThv3ConnectionUseCase = local;
      }
      return (thv3.usecase.CheckThv3ConnectionUseCase) local;
    }

    private Object thv3OpenTravelModel;

    com.galtaren.android.travel.Thv3OpenTravelModel thv3OpenTravelModel() {
      Object local = thv3OpenTravelModel;
      if (local == null) {
        local = new com.galtaren.android.travel.Thv3OpenTravelModel(checkThv3ConnectionUseCase());
        thv3OpenTravelModel = local;
      }
      return (com.galtaren.android.travel.Thv3OpenTravelModel) local;
    }

    private Object isConnectedUseCase;

    thv3.usecase.IsConnectedUseCase isConnectedUseCase() {
      Object local = isConnectedUseCase;
      if (local == null) {
        local = injectUseCase(new thv3.usecase.IsConnectedUseCase(thv3Repository()), threadExecutor());
        isConnectedUseCase = local;
      }
      return (thv3.usecase.IsConnectedUseCase) local;
    }

    private Object observeDeviceUseCase;

    thv3.usecase.ObserveDeviceUseCase observeDeviceUseCase() {
      Object local = observeDeviceUseCase;
      if (local == null) {
        local = new thv3.usecase.ObserveDeviceUseCase(thv3Repository(), iSchedulersProvider());
        observeDeviceUseCase = local;
      }
      return (thv3.usecase.ObserveDeviceUseCase) local;
    }

    private Object thv3PingMyPhoneServiceModel;

    /**
     * Shared by the bond service, the ping service and the ping activity.
     */
    com.galtaren.android.thv3.pingmyphone.Thv3PingMyPhoneServiceModel thv3PingMyPhoneServiceModel() {
      Object local = thv3PingMyPhoneServiceModel;
      if (local == null) {
        local = new com.galtaren.android.thv3.pingmyphone.Thv3PingMyPhoneServiceModel(isConnectedUseCase(), observeDeviceUseCase());
        thv3PingMyPhoneServiceModel = local;
      }
      return (com.galtaren.android.thv3.pingmyphone.Thv3PingMyPhoneServiceModel) local;
    }

    private Object thv3PingMyPhoneSoundPlayer;

    com.galtaren.android.thv3.pingmyphone.Thv3PingMyPhoneSoundPlayer thv3PingMyPhoneSoundPlayer() {
      Object local = thv3PingMyPhoneSoundPlayer;
      if (local == null) {
        local = new com.galtaren.android.thv3.pingmyphone.Thv3PingMyPhoneSoundPlayer(context());
        thv3PingMyPhoneSoundPlayer = local;
      }
      return (com.galtaren.android.thv3.pingmyphone.Thv3PingMyPhoneSoundPlayer) local;
    }

    private Object observeWifiUseCase;

    thv3.usecase.ObserveWifiUseCase observeWifiUseCase() {
      Object local = observeWifiUseCase;
      if (local == null) {
        local = injectUseCase(new thv3.usecase.ObserveWifiUseCase(thv3Repository()), threadExecutor());
        observeWifiUseCase = local;
      }
      return (thv3.usecase.ObserveWifiUseCase) local;
    }

    private Object thv3SetWifiCredentialsUseCase;

    thv3.usecase.Thv3SetWifiCredentialsUseCase thv3SetWifiCredentialsUseCase() {
      Object local = thv3SetWifiCredentialsUseCase;
      if (local == null) {
        local = injectUseCase(new thv3.usecase.Thv3SetWifiCredentialsUseCase(thv3Repository()), threadExecutor());
        thv3SetWifiCredentialsUseCase = local;
      }
      return (thv3.usecase.Thv3SetWifiCredentialsUseCase) local;
    }

    private Object thv3RemoveDeviceUseCase;

    thv3.usecase.Thv3RemoveDeviceUseCase thv3RemoveDeviceUseCase() {
      Object local = thv3RemoveDeviceUseCase;
      if (local == null) {
        local = injectUseCase(new thv3.usecase.Thv3RemoveDeviceUseCase(thv3Repository()), threadExecutor());
        thv3RemoveDeviceUseCase = local;
      }
      return (thv3.usecase.Thv3RemoveDeviceUseCase) local;
    }

    private Object thv3WifiSharingModel;

    /**
     * Shared by the bond service and the wifi service.
     */
    com.galtaren.android.thv3.wifisharing.Thv3WifiSharingModel thv3WifiSharingModel() {
      Object local = thv3WifiSharingModel;
      if (local == null) {
        local = new com.galtaren.android.thv3.wifisharing.Thv3WifiSharingModel(observeWifiUseCase(), thv3SetWifiCredentialsUseCase(), thv3RemoveDeviceUseCase());
        thv3WifiSharingModel = local;
      }
      return (com.galtaren.android.thv3.wifisharing.Thv3WifiSharingModel) local;
    }

    private Object deviceScanActivityHelper;

    /**
     * A plain helper with no dependencies, cached so scanning screens share it.
     */
    com.galtaren.android.pairing.DeviceScanActivityHelper deviceScanActivityHelper() {
      Object local = deviceScanActivityHelper;
      if (local == null) {
        local = new com.galtaren.android.pairing.DeviceScanActivityHelper();
        deviceScanActivityHelper = local;
      }
      return (com.galtaren.android.pairing.DeviceScanActivityHelper) local;
    }

    private Object notificationAnimator;

    app.feedback.NotificationAnimator notificationAnimator() {
      Object local = notificationAnimator;
      if (local == null) {
        local = new app.feedback.NotificationAnimator();
        notificationAnimator = local;
      }
      return (app.feedback.NotificationAnimator) local;
    }

    private Object reconnectToSpecifiedDeviceUseCase;

    ixtalix.ReconnectToSpecifiedDeviceUseCase reconnectToSpecifiedDeviceUseCase() {
      Object local = reconnectToSpecifiedDeviceUseCase;
      if (local == null) {
        local = new ixtalix.ReconnectToSpecifiedDeviceUseCase(dradeFenRepository());
        reconnectToSpecifiedDeviceUseCase = local;
      }
      return (ixtalix.ReconnectToSpecifiedDeviceUseCase) local;
    }

    private Object refreshDradeFenUseCase;

    ixtalix.RefreshDradeFenUseCase refreshDradeFenUseCase() {
      Object local = refreshDradeFenUseCase;
      if (local == null) {
        local = new ixtalix.RefreshDradeFenUseCase(dradeFenRepository());
        refreshDradeFenUseCase = local;
      }
      return (ixtalix.RefreshDradeFenUseCase) local;
    }

    private Object dradeFenDetailsNotificationEnableUseCase;

    com.galtaren.android.dradefen.DradeFenDetailsNotificationEnableUseCase dradeFenDetailsNotificationEnableUseCase() {
      Object local = dradeFenDetailsNotificationEnableUseCase;
      if (local == null) {
        local = new com.galtaren.android.dradefen.DradeFenDetailsNotificationEnableUseCase(dradeFenRepository());
        dradeFenDetailsNotificationEnableUseCase = local;
      }
      return (com.galtaren.android.dradefen.DradeFenDetailsNotificationEnableUseCase) local;
    }

    com.galtaren.android.dradefen.DradeFenSharedViewModel newDradeFenSharedViewModel(com.galtaren.data.dradefen.model.DradeFenDevice dradeFenDevice, androidx.lifecycle.LifecycleOwner lifecycleOwner) {
      // Only part of this view model is shared: the reconnect, notification, retriever, mapper and
      // tracker objects are cached, while the six use cases created inline are new for each call,
      // around the shared repository and command use case.
      return new com.galtaren.android.dradefen.DradeFenSharedViewModel(dradeFenDevice, lifecycleOwner, reconnectToSpecifiedDeviceUseCase(),
          new ixtalix.DradeFenGetAboutDeviceInfoUseCase(dradeFenSendCommandUseCase(), iDispatchersProvider()), dradeFenDetailsNotificationEnableUseCase(),
          new ixtalix.DradeFenObserveByMacAddressUseCase(dradeFenRepository(), iDispatchersProvider()), new ixtalix.GetDradeFenStatesUseCase(dradeFenRepository()),
          new ixtalix.DradeFenGetBatteryAndStereoInformationUseCase(dradeFenSendCommandUseCase(), iDispatchersProvider()),
          new ixtalix.DradeFenGetBatteryLevelUseCase(dradeFenSendCommandUseCase(), iDispatchersProvider()),
          new ixtalix.DradeFenStopScanDeviceUseCase(dradeFenRepository(), iDispatchersProvider()), solroZoRetriever(), bluetoothDeviceMapper(), hkmsScreenTracker());
    }

    // part minispeaker
    private Object dradeFenSendCommandUseCase;

    /**
     * Many mini speaker use cases send commands through this one cached instance.
     */
    ixtalix.DradeFenSendCommandUseCase dradeFenSendCommandUseCase() {
      Object local = dradeFenSendCommandUseCase;
      if (local == null) {
        local = new ixtalix.DradeFenSendCommandUseCase(dradeFenRepository(), iDispatchersProvider());
        dradeFenSendCommandUseCase = local;
      }
      return (ixtalix.DradeFenSendCommandUseCase) local;
    }

    private Object solroZoRetriever;

    app.usecase.solrozo.SolroZoRetriever solroZoRetriever() {
      Object local = solroZoRetriever;
      if (local == null) {
        // The loader and its sync client are created inside this accessor, but only on first use,
        // since the retriever is cached.
        local = new app.usecase.solrozo.SolroZoRetriever(new dramenia.SolroZoLoader(new app.normebex.NormeBexSyncClient(context(), okHttpClient()),
            solroZoRepository2(), solroZoRemoteEntityMapper(), solroZoEntityMapper(), userRepository(), regionInfo()), solroZoEntityMapper(), iDispatchersProvider());
        solroZoRetriever = local;
      }
      return (app.usecase.solrozo.SolroZoRetriever) local;
    }

    com.galtaren.android.dradefen.pairing.DradeFenPairingViewModel newDradeFenPairingViewModel() {
      // A new view model each call, with a new connect use case; the privacy policy use cases are
      // shared.
      return new com.galtaren.android.dradefen.pairing.DradeFenPairingViewModel(
          new ixtalix.DradeFenConnectDeviceUseCase(dradeFenRepository(), bluetoothDeviceMapper(), iDispatchersProvider()),
          isPrivacyPolicyAcceptedUseCase(), updatePrivacyPolicyUseCase(), iDispatchersProvider());
    }

    com.galtaren.android.dradefen.details.settings.audiosources.DradeFenAudioSourceViewModel newDradeFenAudioSourceViewModel(SavedStateHandle savedStateHandle) {
      // Six use cases are created per view model, five over the shared command use case and one
      // over the repository.
      return new com.galtaren.android.dradefen.details.settings.audiosources.DradeFenAudioSourceViewModel(
          new ixtalix.DradeFenSetAutoMultiPointStateUseCase(dradeFenSendCommandUseCase(), iDispatchersProvider()),
          new ixtalix.DradeFenDeletePairedDeviceUseCase(dradeFenSendCommandUseCase(), iDispatchersProvider()),
          new ixtalix.DisconnectPairedDeviceUseCase(dradeFenSendCommandUseCase(), iDispatchersProvider()),
          new ixtalix.DradeFenReconnectPairingItemUseCase(dradeFenRepository(), iDispatchersProvider()),
          new ixtalix.DradeFenAudioSourceUseCase(dradeFenSendCommandUseCase(), iDispatchersProvider()),
          new ixtalix.DradeFenDeviceNameUseCase(dradeFenRepository()), iDispatchersProvider(), savedStateHandle);
    }

    com.galtaren.android.dradefen.details.settings.othersettings.DradeFenSettingsViewModel newDradeFenSettingsViewModel(SavedStateHandle savedStateHandle) {
      // The delete use case nests a new disconnect use case; a new StandbyTimerViewInfoMapper is
      // made per view model.
      return new com.galtaren.android.dradefen.details.settings.othersettings.DradeFenSettingsViewModel(
          new ixtalix.DradeFenDeleteTelvaZo(dradeFenRepository(), new ixtalix.DradeFenDisconnectDeviceUseCase(dradeFenRepository(), iDispatchersProvider()), iDispatchersProvider()),
          new ixtalix.ResetDeviceUseCase(dradeFenSendCommandUseCase(), iDispatchersProvider()),
          new ixtalix.StandbyMinutesUseCase(dradeFenSendCommandUseCase(), iDispatchersProvider()),
          new ixtalix.DradeFenSetLightAnimationStateUseCase(dradeFenSendCommandUseCase()),
          new ixtalix.SetSystemSoundStateUseCase(dradeFenSendCommandUseCase()),
          new viewmodel.StandbyTimerViewInfoMapper(), getMyDevicesUseCase(), iDispatchersProvider(), savedStateHandle);
    }

    com.galtaren.android.dradefen.details.settings.othersettings.standbytimer.DradeFenStandbyTimerViewModel newDradeFenStandbyTimerViewModel(SavedStateHandle savedStateHandle) {
      // Both timer use cases and the mapper are new per call; the repository and command use case
      // are shared.
      return new com.galtaren.android.dradefen.details.settings.othersettings.standbytimer.DradeFenStandbyTimerViewModel(
          new ixtalix.DradeFenGetStandbyTimerListUseCase(dradeFenSendCommandUseCase(), dradeFenRepository()),
          new ixtalix.DradeFenSetStandbyTimerUseCase(dradeFenSendCommandUseCase()),
          new viewmodel.StandbyTimerViewInfoMapper(), iDispatchersProvider(), savedStateHandle);
    }

    com.galtaren.android.dradefen.details.settings.othersettings.update.DradeFenUpdateVersionViewModel newDradeFenUpdateVersionViewModel(SavedStateHandle savedStateHandle) {
      // Held in a local so the seven use cases created below share one lookup of the cached
      // repository.
      dradefen.repository.DradeFenRepository repository = dradeFenRepository();
      return new com.galtaren.android.dradefen.details.settings.othersettings.update.DradeFenUpdateVersionViewModel(
          new ixtalix.ObserveSpeakerStateUseCase(repository), new ixtalix.DradeFenStatusUseCase(repository),
          new ixtalix.DradeFenUpdateChecker(repository), new ixtalix.DisconnectTelvaZo(repository), new ixtalix.DradeFenUpdateSource(repository),
          new ixtalix.DradeFenEstablishUpgradeFirmwareUseCase(repository, iDispatchersProvider()), refreshDradeFenUseCase(),
          new ixtalix.UpdateDeviceInfoUseCase(dradeFenSendCommandUseCase(), iDispatchersProvider()), iDispatchersProvider(), context(), savedStateHandle);
    }

    private Object p15SpeakerReconnectTelvaZo;

    app.speaker.usecase.P15SpeakerReconnectTelvaZo p15SpeakerReconnectTelvaZo() {
      Object local = p15SpeakerReconnectTelvaZo;
      if (local == null) {
        local = new app.speaker.usecase.P15SpeakerReconnectTelvaZo(drateRoRepository());
        p15SpeakerReconnectTelvaZo = local;
      }
      return (app.speaker.usecase.P15SpeakerReconnectTelvaZo) local;
    }

    private Object observeDrateRoUseCase;

    app.speaker.usecase.ObserveDrateRoUseCase observeDrateRoUseCase() {
      Object local = observeDrateRoUseCase;
      if (local == null) {
        local = new app.speaker.usecase.ObserveDrateRoUseCase(drateRoRepository(), iDispatchersProvider());
        observeDrateRoUseCase = local;
      }
      return (app.speaker.usecase.ObserveDrateRoUseCase) local;
    }

    private Object speakerObserveUseCase;

    app.speaker.SpeakerObserveUseCase speakerObserveUseCase() {
      Object local = speakerObserveUseCase;
      if (local == null) {
        local = new app.speaker.SpeakerObserveUseCase(drateRoRepository());
        speakerObserveUseCase = local;
      }
      return (app.speaker.SpeakerObserveUseCase) local;
    }

    private Object drateRoStateUseCase;

    dratero.usecase.DrateRoStateUseCase drateRoStateUseCase() {
      Object local = drateRoStateUseCase;
      if (local == null) {
        local = new dratero.usecase.DrateRoStateUseCase(drateRoRepository());
        drateRoStateUseCase = local;
      }
      return (dratero.usecase.DrateRoStateUseCase) local;
    }

    private Object drateRoLedUseCase;

    speaker2.DrateRoLedUseCase drateRoLedUseCase() {
      Object local = drateRoLedUseCase;
      if (local == null) {
        local = new speaker2.DrateRoLedUseCase(drateRoRepository(), iDispatchersProvider());
        drateRoLedUseCase = local;
      }
      return (speaker2.DrateRoLedUseCase) local;
    }

    private Object getDrateRoUseCase;

    app.speaker.usecase.GetDrateRoUseCase getDrateRoUseCase() {
      Object local = getDrateRoUseCase;
      if (local == null) {
        local = new app.speaker.usecase.GetDrateRoUseCase(drateRoRepository());
        getDrateRoUseCase = local;
      }
      return (app.speaker.usecase.GetDrateRoUseCase) local;
    }

    private Object fetchDrateRoDevice;

    dratero.usecase.FetchDrateRoDevice fetchDrateRoDevice() {
      Object local = fetchDrateRoDevice;
      if (local == null) {
        local = new dratero.usecase.FetchDrateRoDevice(drateRoRepository());
        fetchDrateRoDevice = local;
      }
      return (dratero.usecase.FetchDrateRoDevice) local;
    }

    private Object speakerDisconnector;

    speaker.SpeakerDisconnector speakerDisconnector() {
      Object local = speakerDisconnector;
      if (local == null) {
        local = new speaker.SpeakerDisconnector(drateRoRepository());
        speakerDisconnector = local;
      }
      return (speaker.SpeakerDisconnector) local;
    }

    private Object disconnectDrateRoUseCase;

    dratero.DisconnectDrateRoUseCase disconnectDrateRoUseCase() {
      Object local = disconnectDrateRoUseCase;
      if (local == null) {
        local = new dratero.DisconnectDrateRoUseCase(drateRoRepository());
        disconnectDrateRoUseCase = local;
      }
      return (dratero.DisconnectDrateRoUseCase) local;
    }

    private Object observeDrateRoSources;

    dratero.usecase.ObserveDrateRoSources observeDrateRoSources() {
      Object local = observeDrateRoSources;
      if (local == null) {
        local = new dratero.usecase.ObserveDrateRoSources(drateRoRepository(), iDispatchersProvider());
        observeDrateRoSources = local;
      }
      return (dratero.usecase.ObserveDrateRoSources) local;
    }

    private Object speakerStatusObserver;

    speaker.SpeakerStatusObserver speakerStatusObserver() {
      Object local = speakerStatusObserver;
      if (local == null) {
        local = new speaker.SpeakerStatusObserver(drateRoRepository());
        speakerStatusObserver = local;
      }
      return (speaker.SpeakerStatusObserver) local;
    }

    private Object speakerDisconnectUseCase;

    app.speaker.SpeakerDisconnectUseCase speakerDisconnectUseCase() {
      Object local = speakerDisconnectUseCase;
      if (local == null) {
        local = new app.speaker.SpeakerDisconnectUseCase(drateRoRepository());
        speakerDisconnectUseCase = local;
      }
      return (app.speaker.SpeakerDisconnectUseCase) local;
    }

    app.fendatro.ui.SpeakerSharedViewModel newSpeakerSharedViewModel(String speakerSerialNumber, com.galtaren.data.fendatro.model.DrateRoDevice initialSpeakerDevice) {
      // Every dependency after the two call arguments comes from a cache, so each speaker shared
      // view model is new but all of them share one set of use cases.
      return new app.fendatro.ui.SpeakerSharedViewModel(speakerSerialNumber, initialSpeakerDevice, p15SpeakerReconnectTelvaZo(), observeDrateRoUseCase(), speakerObserveUseCase(), drateRoStateUseCase(), drateRoLedUseCase(), getDrateRoUseCase(), fetchDrateRoDevice(), speakerDisconnector(), disconnectDrateRoUseCase(), observeDrateRoSources(), speakerStatusObserver(), speakerDisconnectUseCase(), iDispatchersProvider());
    }

    private Object epv3ReconnectDeviceUseCase;

    epv3.usecase.Epv3ReconnectDeviceUseCase epv3ReconnectDeviceUseCase() {
      Object local = epv3ReconnectDeviceUseCase;
      if (local == null) {
        local = new epv3.usecase.Epv3ReconnectDeviceUseCase(epv3Repository(), iDispatchersProvider());
        epv3ReconnectDeviceUseCase = local;
      }
      return (epv3.usecase.Epv3ReconnectDeviceUseCase) local;
    }

    private Object listenConnectionStatusUseCase;

    epv3.usecase.ListenConnectionStatusUseCase listenConnectionStatusUseCase() {
      Object local = listenConnectionStatusUseCase;
      if (local == null) {
        local = new epv3.usecase.ListenConnectionStatusUseCase(epv3Repository(), iDispatchersProvider());
        listenConnectionStatusUseCase = local;
      }
      return (epv3.usecase.ListenConnectionStatusUseCase) local;
    }

    private Object epv3RegisterBatteryLevelUseCase;

    epv3.usecase.Epv3RegisterBatteryLevelUseCase epv3RegisterBatteryLevelUseCase() {
      Object local = epv3RegisterBatteryLevelUseCase;
      if (local == null) {
        local = new epv3.usecase.Epv3RegisterBatteryLevelUseCase(epv3Repository(), iDispatchersProvider());
        epv3RegisterBatteryLevelUseCase = local;
      }
      return (epv3.usecase.Epv3RegisterBatteryLevelUseCase) local;
    }

    private Object epv3GetConnectionStatusUseCase;

    epv3.usecase.Epv3GetConnectionStatusUseCase epv3GetConnectionStatusUseCase() {
      Object local = epv3GetConnectionStatusUseCase;
      if (local == null) {
        local = new epv3.usecase.Epv3GetConnectionStatusUseCase(epv3Repository(), iDispatchersProvider());
        epv3GetConnectionStatusUseCase = local;
      }
      return (epv3.usecase.Epv3GetConnectionStatusUseCase) local;
    }

    private Object getNoiseControlUseCase;

    epv3.usecase.GetNoiseControlUseCase getNoiseControlUseCase() {
      Object local = getNoiseControlUseCase;
      if (local == null) {
        local = new epv3.usecase.GetNoiseControlUseCase(epv3Repository());
        getNoiseControlUseCase = local;
      }
      return (epv3.usecase.GetNoiseControlUseCase) local;
    }

    private Object setNoiseControlUseCase;

    epv3.usecase.SetNoiseControlUseCase setNoiseControlUseCase() {
      Object local = setNoiseControlUseCase;
      if (local == null) {
        local = new epv3.usecase.SetNoiseControlUseCase(epv3Repository());
        setNoiseControlUseCase = local;
      }
      return (epv3.usecase.SetNoiseControlUseCase) local;
    }

    private Object epv3GetDeviceNameUseCase;

    epv3.usecase.Epv3GetDeviceNameUseCase epv3GetDeviceNameUseCase() {
      Object local = epv3GetDeviceNameUseCase;
      if (local == null) {
        local = new epv3.usecase.Epv3GetDeviceNameUseCase(epv3Repository());
        epv3GetDeviceNameUseCase = local;
      }
      return (epv3.usecase.Epv3GetDeviceNameUseCase) local;
    }

    private Object observeDeviceByBluetoothAddressUseCase;

    epv3.usecase.ObserveDeviceByBluetoothAddressUseCase observeDeviceByBluetoothAddressUseCase() {
      Object local = observeDeviceByBluetoothAddressUseCase;
      if (local == null) {
        local = new epv3.usecase.ObserveDeviceByBluetoothAddressUseCase(epv3Repository(), epv3DeviceMapper());
        observeDeviceByBluetoothAddressUseCase = local;
      }
      return (epv3.usecase.ObserveDeviceByBluetoothAddressUseCase) local;
    }

    torrorix.shared.Epv3SharedViewModel2 newEpv3SharedViewModel2(com.galtaren.epv3Data.model.Epv3Device epv3Device, androidx.lifecycle.LifecycleOwner lifecycleOwner) {
      // Every use case is cached, so new earphone shared view models differ only in the device and
      // lifecycle owner passed in.
      return new torrorix.shared.Epv3SharedViewModel2(epv3Device, lifecycleOwner, epv3ReconnectDeviceUseCase(), listenConnectionStatusUseCase(), epv3RegisterBatteryLevelUseCase(), epv3GetConnectionStatusUseCase(), getNoiseControlUseCase(), setNoiseControlUseCase(), epv3GetDeviceNameUseCase(), observeDeviceByBluetoothAddressUseCase(), iDispatchersProvider());
    }

    private Object thv3SendUseCase;

    /**
     * The single send channel to the watch; many setters below take it.
     */
    thv3.usecase2.Thv3SendUseCase thv3SendUseCase() {
      Object local = thv3SendUseCase;
      if (local == null) {
        local = new thv3.usecase2.Thv3SendUseCase(thv3ComDataSource(), iDispatchersProvider());
        thv3SendUseCase = local;
      }
      return (thv3.usecase2.Thv3SendUseCase) local;
    }

    private Object thv3SendAndListenUseCase;

    /**
     * Combines sending with the shared listener; the read-style use cases below take this.
     */
    thv3.usecase2.Thv3SendAndListenUseCase thv3SendAndListenUseCase() {
      Object local = thv3SendAndListenUseCase;
      if (local == null) {
        local = new thv3.usecase2.Thv3SendAndListenUseCase(thv3SendUseCase(), listenUseCase(), iDispatchersProvider());
        thv3SendAndListenUseCase = local;
      }
      return (thv3.usecase2.Thv3SendAndListenUseCase) local;
    }

    private Object thv3RetrieveInformationUseCase;

    thv3.usecase2.Thv3RetrieveInformationUseCase thv3RetrieveInformationUseCase() {
      Object local = thv3RetrieveInformationUseCase;
      if (local == null) {
        local = new thv3.usecase2.Thv3RetrieveInformationUseCase(thv3SendAndListenUseCase(), iDispatchersProvider());
        thv3RetrieveInformationUseCase = local;
      }
      return (thv3.usecase2.Thv3RetrieveInformationUseCase) local;
    }

    private Object thv3GetFirmwareVersionUseCase;

    thv3.usecase2.Thv3GetFirmwareVersionUseCase thv3GetFirmwareVersionUseCase() {
      Object local = thv3GetFirmwareVersionUseCase;
      if (local == null) {
        local = new thv3.usecase2.Thv3GetFirmwareVersionUseCase(thv3RetrieveInformationUseCase(), iDispatchersProvider());
        thv3GetFirmwareVersionUseCase = local;
      }
      return (thv3.usecase2.Thv3GetFirmwareVersionUseCase) local;
    }

    private Object batteryLevelUseCase;

    thv3.usecase2.BatteryLevelUseCase batteryLevelUseCase() {
      Object local = batteryLevelUseCase;
      if (local == null) {
        local = new thv3.usecase2.BatteryLevelUseCase(listenUseCase(), thv3SendAndListenUseCase(), iDispatchersProvider());
        batteryLevelUseCase = local;
      }
      return (thv3.usecase2.BatteryLevelUseCase) local;
    }

    private Object gsonFactory;

    app.json.GsonFactory gsonFactory() {
      Object local = gsonFactory;
      if (local == null) {
        local = new app.json.GsonFactory();
        gsonFactory = local;
      }
      return (app.json.GsonFactory) local;
    }

    private Object gson;

    /**
     * One Gson instance from GsonFactory, shared by the watch JSON use cases.
     */
    com.google.gson.Gson gson() {
      Object local = gson;
      if (local == null) {
        local = app.json.GsonProvider.provideGson(gsonFactory());
        gson = local;
      }
      return (com.google.gson.Gson) local;
    }

    private Object watchfaceInfoMapper;

    watchface.configurator.data.WatchfaceInfoMapper watchfaceInfoMapper() {
      Object local = watchfaceInfoMapper;
      if (local == null) {
        local = new watchface.configurator.data.WatchfaceInfoMapper();
        watchfaceInfoMapper = local;
      }
      return (watchface.configurator.data.WatchfaceInfoMapper) local;
    }

    private Object thv3ObserveWatchfaceChangedWithConfigurationUseCase;

    watchface.configurator.usecase.Thv3ObserveWatchfaceChangedWithConfigurationUseCase thv3ObserveWatchfaceChangedWithConfigurationUseCase() {
      Object local = thv3ObserveWatchfaceChangedWithConfigurationUseCase;
      if (local == null) {
        local = new watchface.configurator.usecase.Thv3ObserveWatchfaceChangedWithConfigurationUseCase(gson(), listenUseCase(), watchfaceInfoMapper(), iDispatchersProvider());
        thv3ObserveWatchfaceChangedWithConfigurationUseCase = local;
      }
      return (watchface.configurator.usecase.Thv3ObserveWatchfaceChangedWithConfigurationUseCase) local;
    }

    private Object observeWatchfaceChangedBeforeConfiguratorUseCase;

    watchface.configurator.usecase.ObserveWatchfaceChangedBeforeConfiguratorUseCase observeWatchfaceChangedBeforeConfiguratorUseCase() {
      Object local = observeWatchfaceChangedBeforeConfiguratorUseCase;
      if (local == null) {
        local = new watchface.configurator.usecase.ObserveWatchfaceChangedBeforeConfiguratorUseCase(gson(), thv3SendAndListenUseCase(), watchfaceInfoMapper(), iDispatchersProvider());
        observeWatchfaceChangedBeforeConfiguratorUseCase = local;
      }
      return (watchface.configurator.usecase.ObserveWatchfaceChangedBeforeConfiguratorUseCase) local;
    }

    private Object getRalreniaWithConfigurationsUseCase;

    watchface.configurator.usecase.GetRalreniaWithConfigurationsUseCase getRalreniaWithConfigurationsUseCase() {
      Object local = getRalreniaWithConfigurationsUseCase;
      if (local == null) {
        local = new watchface.configurator.usecase.GetRalreniaWithConfigurationsUseCase(gson(), thv3SendAndListenUseCase(), watchfaceInfoMapper(), iDispatchersProvider());
        getRalreniaWithConfigurationsUseCase = local;
      }
      return (watchface.configurator.usecase.GetRalreniaWithConfigurationsUseCase) local;
    }

    private Object ralreniaFromBoDataSource;

    app.watchface.repository.RalreniaFromBoDataSource ralreniaFromBoDataSource() {
      Object local = ralreniaFromBoDataSource;
      if (local == null) {
        local = new app.watchface.repository.RalreniaFromBoDataSource(okHttpClient());
        ralreniaFromBoDataSource = local;
      }
      return (app.watchface.repository.RalreniaFromBoDataSource) local;
    }

    private Object watchFaceRepository;

    watchface.repository.WatchFaceRepository watchFaceRepository() {
      Object local = watchFaceRepository;
      if (local == null) {
        local = new watchface.repository.WatchFaceRepository(ralreniaFromBoDataSource(), environmentStore(), regionInfo());
        watchFaceRepository = local;
      }
      return (watchface.repository.WatchFaceRepository) local;
    }

    private Object thv3GetRalreniaFromBoUseCase;

    thv3.usecase2.Thv3GetRalreniaFromBoUseCase thv3GetRalreniaFromBoUseCase() {
      Object local = thv3GetRalreniaFromBoUseCase;
      if (local == null) {
        local = new thv3.usecase2.Thv3GetRalreniaFromBoUseCase(watchFaceRepository());
        thv3GetRalreniaFromBoUseCase = local;
      }
      return (thv3.usecase2.Thv3GetRalreniaFromBoUseCase) local;
    }

    private Object watchFaceConfiguratorDatabase;

    /**
     * A separate watch face database opened with the application context; both watch face DAOs
     * come from it.
     */
    com.galtaren.data.thv3.watchface.configurator.db.WatchFaceConfiguratorDatabase watchFaceConfiguratorDatabase() {
      Object local = watchFaceConfiguratorDatabase;
      if (local == null) {
        local = watchface2.WatchFaceDatabaseProvider.provideDatabase(context());
        watchFaceConfiguratorDatabase = local;
      }
      return (com.galtaren.data.thv3.watchface.configurator.db.WatchFaceConfiguratorDatabase) local;
    }

    private Object watchfaceConfigRepository;

    app.watchface.db.WatchfaceConfigRepository watchfaceConfigRepository() {
      Object local = watchfaceConfigRepository;
      if (local == null) {
        local = watchface2.WatchFaceDaoProvider.provideDao(watchFaceConfiguratorDatabase());
        watchfaceConfigRepository = local;
      }
      return (app.watchface.db.WatchfaceConfigRepository) local;
    }

    private Object thv3MyWatchfaceConfiguratorDataSource;

    app.watchface.repository.Thv3MyWatchfaceConfiguratorDataSource thv3MyWatchfaceConfiguratorDataSource() {
      Object local = thv3MyWatchfaceConfiguratorDataSource;
      if (local == null) {
        local = new app.watchface.repository.Thv3MyWatchfaceConfiguratorDataSource(watchfaceConfigRepository(), okHttpClient());
        thv3MyWatchfaceConfiguratorDataSource = local;
      }
      return (app.watchface.repository.Thv3MyWatchfaceConfiguratorDataSource) local;
    }

    private Object watchfaceConfiguratorRepository;

    app.watchface.db.WatchfaceConfiguratorRepository watchfaceConfiguratorRepository() {
      Object local = watchfaceConfiguratorRepository;
      if (local == null) {
        local = watchface2.WatchFaceAltDaoProvider.provideAltDao(watchFaceConfiguratorDatabase());
        watchfaceConfiguratorRepository = local;
      }
      return (app.watchface.db.WatchfaceConfiguratorRepository) local;
    }

    private Object configuratorMapper;

    watchface.configurator.data.ConfiguratorMapper configuratorMapper() {
      Object local = configuratorMapper;
      if (local == null) {
        local = new watchface.configurator.data.ConfiguratorMapper();
        configuratorMapper = local;
      }
      return (watchface.configurator.data.ConfiguratorMapper) local;
    }

    private Object configuratorRepository;

    /**
     * Five dependencies; the configurator use cases, loaders, savers and clearer all share it.
     */
    watchface.configurator.data.ConfiguratorRepository configuratorRepository() {
      Object local = configuratorRepository;
      if (local == null) {
        local = new watchface.configurator.data.ConfiguratorRepository(thv3MyWatchfaceConfiguratorDataSource(), watchfaceConfiguratorRepository(), configuratorMapper(), environmentStore(), regionInfo());
        configuratorRepository = local;
      }
      return (watchface.configurator.data.ConfiguratorRepository) local;
    }

    private Object getMyWatchfaceConfiguratorUseCase;

    watchface.configurator.usecase.GetMyWatchfaceConfiguratorUseCase getMyWatchfaceConfiguratorUseCase() {
      Object local = getMyWatchfaceConfiguratorUseCase;
      if (local == null) {
        local = new watchface.configurator.usecase.GetMyWatchfaceConfiguratorUseCase(configuratorRepository(), iDispatchersProvider());
        getMyWatchfaceConfiguratorUseCase = local;
      }
      return (watchface.configurator.usecase.GetMyWatchfaceConfiguratorUseCase) local;
    }

    private Object assetDownloader;

    watchface.configurator.usecase.AssetDownloader assetDownloader() {
      Object local = assetDownloader;
      if (local == null) {
        local = new watchface.configurator.usecase.AssetDownloader(context(), iDispatchersProvider());
        assetDownloader = local;
      }
      return (watchface.configurator.usecase.AssetDownloader) local;
    }

    private Object getMyWatchfaceConfiguratorAndDownloadAssetsUseCase;

    watchface.configurator.usecase.GetMyWatchfaceConfiguratorAndDownloadAssetsUseCase getMyWatchfaceConfiguratorAndDownloadAssetsUseCase() {
      Object local = getMyWatchfaceConfiguratorAndDownloadAssetsUseCase;
      if (local == null) {
        local = new watchface.configurator.usecase.GetMyWatchfaceConfiguratorAndDownloadAssetsUseCase(getMyWatchfaceConfiguratorUseCase(), assetDownloader(), iDispatchersProvider());
        getMyWatchfaceConfiguratorAndDownloadAssetsUseCase = local;
      }
      return (watchface.configurator.usecase.GetMyWatchfaceConfiguratorAndDownloadAssetsUseCase) local;
    }

    private Object selectMyWatchfaceUseCase;

    watchface.configurator.usecase.SelectMyWatchfaceUseCase selectMyWatchfaceUseCase() {
      Object local = selectMyWatchfaceUseCase;
      if (local == null) {
        local = new watchface.configurator.usecase.SelectMyWatchfaceUseCase(gson(), thv3SendAndListenUseCase(), thv3SendUseCase(), iDispatchersProvider());
        selectMyWatchfaceUseCase = local;
      }
      return (watchface.configurator.usecase.SelectMyWatchfaceUseCase) local;
    }

    private Object thv3GetFeaturesUseCase;

    thv3.usecase2.Thv3GetFeaturesUseCase thv3GetFeaturesUseCase() {
      Object local = thv3GetFeaturesUseCase;
      if (local == null) {
        local = new thv3.usecase2.Thv3GetFeaturesUseCase(thv3SendAndListenUseCase(), iDispatchersProvider());
        thv3GetFeaturesUseCase = local;
      }
      return (thv3.usecase2.Thv3GetFeaturesUseCase) local;
    }

    private Object thv3DoesSupportsWatchfaceConfiguratorUseCase;

    /**
     * Needs the firmware version and feature use cases; gradient, selection and gallery logic
     * depend on it.
     */
    thv3.usecase2.Thv3DoesSupportsWatchfaceConfiguratorUseCase thv3DoesSupportsWatchfaceConfiguratorUseCase() {
      Object local = thv3DoesSupportsWatchfaceConfiguratorUseCase;
      if (local == null) {
        local = new thv3.usecase2.Thv3DoesSupportsWatchfaceConfiguratorUseCase(thv3GetFirmwareVersionUseCase(), thv3GetFeaturesUseCase(), iDispatchersProvider());
        thv3DoesSupportsWatchfaceConfiguratorUseCase = local;
      }
      return (thv3.usecase2.Thv3DoesSupportsWatchfaceConfiguratorUseCase) local;
    }

    private Object gradientThemeLoader;

    thv3.usecase.GradientThemeLoader gradientThemeLoader() {
      Object local = gradientThemeLoader;
      if (local == null) {
        local = new thv3.usecase.GradientThemeLoader(context());
        gradientThemeLoader = local;
      }
      return (thv3.usecase.GradientThemeLoader) local;
    }

    private Object thv3ObserveAvailableGradientsUseCase;

    thv3.usecase2.Thv3ObserveAvailableGradientsUseCase thv3ObserveAvailableGradientsUseCase() {
      Object local = thv3ObserveAvailableGradientsUseCase;
      if (local == null) {
        local = new thv3.usecase2.Thv3ObserveAvailableGradientsUseCase(thv3DoesSupportsWatchfaceConfiguratorUseCase(), gradientThemeLoader(), thv3SendAndListenUseCase(), iDispatchersProvider());
        thv3ObserveAvailableGradientsUseCase = local;
      }
      return (thv3.usecase2.Thv3ObserveAvailableGradientsUseCase) local;
    }

    private Object observeCurrentGradientUseCase;

    thv3.usecase2.ObserveCurrentGradientUseCase observeCurrentGradientUseCase() {
      Object local = observeCurrentGradientUseCase;
      if (local == null) {
        local = new thv3.usecase2.ObserveCurrentGradientUseCase(thv3SendAndListenUseCase(), thv3DoesSupportsWatchfaceConfiguratorUseCase(), iDispatchersProvider());
        observeCurrentGradientUseCase = local;
      }
      return (thv3.usecase2.ObserveCurrentGradientUseCase) local;
    }

    private Object thv3ObserveCurrentModeUseCase;

    thv3.usecase2.Thv3ObserveCurrentModeUseCase thv3ObserveCurrentModeUseCase() {
      Object local = thv3ObserveCurrentModeUseCase;
      if (local == null) {
        local = new thv3.usecase2.Thv3ObserveCurrentModeUseCase(thv3SendAndListenUseCase(), thv3GetFirmwareVersionUseCase(), iDispatchersProvider());
        thv3ObserveCurrentModeUseCase = local;
      }
      return (thv3.usecase2.Thv3ObserveCurrentModeUseCase) local;
    }

    private Object deviceConfigLocalSource;

    app.deviceconfig.DeviceConfigLocalSource deviceConfigLocalSource() {
      Object local = deviceConfigLocalSource;
      if (local == null) {
        local = app.di2.ModeDbDeviceConfigProvider.provideDeviceConfigLocalSource(thv3ModeSettingsDatabase());
        deviceConfigLocalSource = local;
      }
      return (app.deviceconfig.DeviceConfigLocalSource) local;
    }

    private Object thv3ModeDataSource2;

    app.thv3.repository.Thv3ModeDataSource2 thv3ModeDataSource2() {
      Object local = thv3ModeDataSource2;
      if (local == null) {
        local = new app.thv3.repository.Thv3ModeDataSource2(deviceConfigLocalSource(), iDispatchersProvider());
        thv3ModeDataSource2 = local;
      }
      return (app.thv3.repository.Thv3ModeDataSource2) local;
    }

    private Object thv3ModeFlowRepository;

    /**
     * Built over the mode database source and the dispatchers; the available-modes and update use
     * cases share it.
     */
    thv3.modes.Thv3ModeFlowRepository thv3ModeFlowRepository() {
      Object local = thv3ModeFlowRepository;
      if (local == null) {
        local = new thv3.modes.Thv3ModeFlowRepository(thv3ModeDataSource2(), iDispatchersProvider());
        thv3ModeFlowRepository = local;
      }
      return (thv3.modes.Thv3ModeFlowRepository) local;
    }

    private Object thv3DoesSupportsCustomMyModeUseCase;

    thv3.usecase2.Thv3DoesSupportsCustomMyModeUseCase thv3DoesSupportsCustomMyModeUseCase() {
      Object local = thv3DoesSupportsCustomMyModeUseCase;
      if (local == null) {
        local = new thv3.usecase2.Thv3DoesSupportsCustomMyModeUseCase(thv3GetFirmwareVersionUseCase(), thv3GetFeaturesUseCase(), iDispatchersProvider());
        thv3DoesSupportsCustomMyModeUseCase = local;
      }
      return (thv3.usecase2.Thv3DoesSupportsCustomMyModeUseCase) local;
    }

    private Object thv3ObserveAvailableModesUseCase;

    thv3.usecase2.Thv3ObserveAvailableModesUseCase thv3ObserveAvailableModesUseCase() {
      Object local = thv3ObserveAvailableModesUseCase;
      if (local == null) {
        local = new thv3.usecase2.Thv3ObserveAvailableModesUseCase(thv3ModeFlowRepository(), thv3DoesSupportsCustomMyModeUseCase(), iDispatchersProvider());
        thv3ObserveAvailableModesUseCase = local;
      }
      return (thv3.usecase2.Thv3ObserveAvailableModesUseCase) local;
    }

    private Object thv3GetAboutInformationUseCase;

    user.usecase.Thv3GetAboutInformationUseCase thv3GetAboutInformationUseCase() {
      Object local = thv3GetAboutInformationUseCase;
      if (local == null) {
        local = new user.usecase.Thv3GetAboutInformationUseCase(gson(), thv3DeviceRepository(), thv3SendAndListenUseCase(), iDispatchersProvider());
        thv3GetAboutInformationUseCase = local;
      }
      return (user.usecase.Thv3GetAboutInformationUseCase) local;
    }

    private Object watchfaceMapper;

    app.watchface.mapper.WatchfaceMapper watchfaceMapper() {
      Object local = watchfaceMapper;
      if (local == null) {
        local = new app.watchface.mapper.WatchfaceMapper();
        watchfaceMapper = local;
      }
      return (app.watchface.mapper.WatchfaceMapper) local;
    }

    private Object thv3SetDeviceRalreNiaUseCase;

    thv3.usecase2.Thv3SetDeviceRalreNiaUseCase thv3SetDeviceRalreNiaUseCase() {
      Object local = thv3SetDeviceRalreNiaUseCase;
      if (local == null) {
        local = new thv3.usecase2.Thv3SetDeviceRalreNiaUseCase(thv3SendUseCase(), watchfaceMapper(), thv3WatchFaceEntityMapper(), appPreferences());
        thv3SetDeviceRalreNiaUseCase = local;
      }
      return (thv3.usecase2.Thv3SetDeviceRalreNiaUseCase) local;
    }

    private Object thv3BleAddressCompletableUseCase;

    thv3.usecase.Thv3BleAddressCompletableUseCase thv3BleAddressCompletableUseCase() {
      Object local = thv3BleAddressCompletableUseCase;
      if (local == null) {
        local = injectUseCase(new thv3.usecase.Thv3BleAddressCompletableUseCase(thv3Repository()), threadExecutor());
        thv3BleAddressCompletableUseCase = local;
      }
      return (thv3.usecase.Thv3BleAddressCompletableUseCase) local;
    }

    private Object thv3DeviceAddressUseCase;

    thv3.usecase.Thv3DeviceAddressUseCase thv3DeviceAddressUseCase() {
      Object local = thv3DeviceAddressUseCase;
      if (local == null) {
        local = injectUseCase(new thv3.usecase.Thv3DeviceAddressUseCase(thv3Repository()), threadExecutor());
        thv3DeviceAddressUseCase = local;
      }
      return (thv3.usecase.Thv3DeviceAddressUseCase) local;
    }

    private Object thvBackupObserveUseCase;

    backup2.ThvBackupObserveUseCase thvBackupObserveUseCase() {
      Object local = thvBackupObserveUseCase;
      if (local == null) {
        local = new backup2.ThvBackupObserveUseCase(thv3BackupRepository(), iSchedulersProvider());
        thvBackupObserveUseCase = local;
      }
      return (backup2.ThvBackupObserveUseCase) local;
    }

    private Object thv3BackupUpdater;

    /**
     * Combines the backup repository, device repository and backup observer; settings and
     * configurator use cases update backups through it.
     */
    watchface.configurator.usecase.Thv3BackupUpdater thv3BackupUpdater() {
      Object local = thv3BackupUpdater;
      if (local == null) {
        local = new watchface.configurator.usecase.Thv3BackupUpdater(thv3BackupRepository(), thv3DeviceRepository(), thvBackupObserveUseCase());
        thv3BackupUpdater = local;
      }
      return (watchface.configurator.usecase.Thv3BackupUpdater) local;
    }

    private Object watchFaceLvApiManager;

    watchface.api.WatchFaceLvApiManager watchFaceLvApiManager() {
      Object local = watchFaceLvApiManager;
      if (local == null) {
        local = new watchface.api.WatchFaceLvApiManager(okHttpClient(), environmentStore());
        watchFaceLvApiManager = local;
      }
      return (watchface.api.WatchFaceLvApiManager) local;
    }

    private Object watchFaceInfoMapper;

    watchface.mapper.WatchFaceInfoMapper watchFaceInfoMapper() {
      Object local = watchFaceInfoMapper;
      if (local == null) {
        local = new watchface.mapper.WatchFaceInfoMapper();
        watchFaceInfoMapper = local;
      }
      return (watchface.mapper.WatchFaceInfoMapper) local;
    }

    private Object watchFaceBusinessHelper;

    watchface.WatchFaceBusinessHelper watchFaceBusinessHelper() {
      Object local = watchFaceBusinessHelper;
      if (local == null) {
        local = new watchface.WatchFaceBusinessHelper(regionInfo(), watchFaceLvApiManager(), watchFaceInfoMapper());
        watchFaceBusinessHelper = local;
      }
      return (watchface.WatchFaceBusinessHelper) local;
    }

    private Object thv3WatchFaceRepositoryImpl;

    /**
     * Watch face repository built over the business helper, the watch repository and the watch
     * face helper.
     */
    watchface.repository.Thv3WatchFaceRepositoryImpl thv3WatchFaceRepositoryImpl() {
      Object local = thv3WatchFaceRepositoryImpl;
      if (local == null) {
        local = new watchface.repository.Thv3WatchFaceRepositoryImpl(thv3BusinessHelper(), thv3Repository(), watchFaceBusinessHelper());
        thv3WatchFaceRepositoryImpl = local;
      }
      return (watchface.repository.Thv3WatchFaceRepositoryImpl) local;
    }

    private Object watchFaceCatalogUseCase;

    thv3.usecase2.WatchFaceCatalogUseCase watchFaceCatalogUseCase() {
      Object local = watchFaceCatalogUseCase;
      if (local == null) {
        local = injectUseCase(new thv3.usecase2.WatchFaceCatalogUseCase(thv3Repository(), thv3DeviceRepository(), thv3WatchFaceRepositoryImpl()), threadExecutor());
        watchFaceCatalogUseCase = local;
      }
      return (thv3.usecase2.WatchFaceCatalogUseCase) local;
    }

    private Object thv3GetMyDayServicesUseCase;

    thv3.temperature.Thv3GetMyDayServicesUseCase thv3GetMyDayServicesUseCase() {
      Object local = thv3GetMyDayServicesUseCase;
      if (local == null) {
        local = new thv3.temperature.Thv3GetMyDayServicesUseCase(thv3DeviceRepository(), thv3SendAndListenUseCase(), iDispatchersProvider());
        thv3GetMyDayServicesUseCase = local;
      }
      return (thv3.temperature.Thv3GetMyDayServicesUseCase) local;
    }

    private Object getControlAppsUseCase;

    thv3.temperature.GetControlAppsUseCase getControlAppsUseCase() {
      Object local = getControlAppsUseCase;
      if (local == null) {
        local = new thv3.temperature.GetControlAppsUseCase(thv3DeviceRepository(), thv3SendAndListenUseCase(), iDispatchersProvider());
        getControlAppsUseCase = local;
      }
      return (thv3.temperature.GetControlAppsUseCase) local;
    }

    app.thv3.shared.Thv3SharedViewModel newThv3SharedViewModel(String deviceAddress, com.galtaren.data.thv3.model.Thv3Device thv3Device) {
      // Twenty-four cached dependencies follow the two call arguments, so each new view model
      // shares every use case with the others. Called through the reference given to
      // Thv3DetailsActivity and the pairing-found fragment.
      return new app.thv3.shared.Thv3SharedViewModel(deviceAddress, thv3Device, thv3GetFirmwareVersionUseCase(), thv3ListenConnectionStatusUseCase(), batteryLevelUseCase(), thv3ObserveWatchfaceChangedWithConfigurationUseCase(), observeWatchfaceChangedBeforeConfiguratorUseCase(), getRalreniaWithConfigurationsUseCase(), thv3GetRalreniaFromBoUseCase(), getMyWatchfaceConfiguratorAndDownloadAssetsUseCase(), selectMyWatchfaceUseCase(), thv3ObserveAvailableGradientsUseCase(), observeCurrentGradientUseCase(), thv3ObserveCurrentModeUseCase(), thv3ObserveAvailableModesUseCase(), thv3DoesSupportsWatchfaceConfiguratorUseCase(), thv3GetAboutInformationUseCase(), thv3SetDeviceRalreNiaUseCase(), appPreferences(), thv3BleAddressCompletableUseCase(), thv3DeviceAddressUseCase(), thv3BackupUpdater(), watchFaceCatalogUseCase(), thv3GetMyDayServicesUseCase(), getControlAppsUseCase(), iDispatchersProvider());
    }

    private Object updateWatchFaceOrderUseCase;

    thv3.usecase2.UpdateWatchFaceOrderUseCase updateWatchFaceOrderUseCase() {
      Object local = updateWatchFaceOrderUseCase;
      if (local == null) {
        local = injectUseCase(new thv3.usecase2.UpdateWatchFaceOrderUseCase(thv3WatchFaceRepositoryImpl(), thv3DeviceRepository()), threadExecutor());
        updateWatchFaceOrderUseCase = local;
      }
      return (thv3.usecase2.UpdateWatchFaceOrderUseCase) local;
    }

    private Object setActiveWatchFaceUseCase;

    thv3.usecase2.SetActiveWatchFaceUseCase setActiveWatchFaceUseCase() {
      Object local = setActiveWatchFaceUseCase;
      if (local == null) {
        local = injectUseCase(new thv3.usecase2.SetActiveWatchFaceUseCase(thv3WatchFaceRepositoryImpl()), threadExecutor());
        setActiveWatchFaceUseCase = local;
      }
      return (thv3.usecase2.SetActiveWatchFaceUseCase) local;
    }

    com.galtaren.android.device.thv3.presentation.details.Thv3DetailsSharedViewModel newThv3DetailsSharedViewModel() {
      // Each call builds a new scheduler wrapper; the help observer is shared.
      return new com.galtaren.android.device.thv3.presentation.details.Thv3DetailsSharedViewModel(new thv3.usecase.Thv3SchedulerWrapper(thv3Repository(), iSchedulersProvider()), solroZoObserver());
    }

    thv3.usecase2.SelectGradientUseCase selectGradientUseCase() {
      // Not cached: each caller gets its own gradient selection use case.
      return new thv3.usecase2.SelectGradientUseCase(thv3DoesSupportsWatchfaceConfiguratorUseCase(), thv3DeviceRepository(), thv3SendUseCase(), thv3SendAndListenUseCase(), iDispatchersProvider());
    }

    mode.observe.AvailableModesObserver availableModesObserver() {
      // Not cached; each mode settings view model gets its own observer.
      return new mode.observe.AvailableModesObserver(thv3ObserveAvailableModesUseCase(), iDispatchersProvider());
    }

    thv3.usecase.WifiListUseCase wifiListUseCase() {
      // Not cached; each call builds a new use case with its executor.
      return injectUseCase(new thv3.usecase.WifiListUseCase(userRepository2(), thv3PairingRepository()), threadExecutor());
    }

    thv3.usecase.ConnectWifiUseCase connectWifiUseCase() {
      // Not cached; used by the wifi sharing list view model.
      return injectUseCase(new thv3.usecase.ConnectWifiUseCase(thv3Repository()), threadExecutor());
    }

    thv3.usecase.RemoveDeviceUseCase removeDeviceUseCase() {
      // Not cached; the boot receiver gets a new one per broadcast injection.
      return injectUseCase(new thv3.usecase.RemoveDeviceUseCase(thv3Repository()), threadExecutor());
    }

    thv3.usecase.Thv3SessionUseCase thv3SessionUseCase() {
      // Not cached; the language change receiver gets a new one per injection.
      return injectUseCase(new thv3.usecase.Thv3SessionUseCase(thv3Repository()), threadExecutor());
    }

    app.thv3.shared.Thv3MyWatchfaceRendererHelper thv3MyWatchfaceRendererHelper() {
      // Not cached; each user gets its own helper.
      return new app.thv3.shared.Thv3MyWatchfaceRendererHelper(getMyWatchfaceConfiguratorUseCase());
    }

    watchface.configurator.usecase.WatchfaceFlowProvider watchfaceFlowProvider() {
      // Not cached.
      return new watchface.configurator.usecase.WatchfaceFlowProvider(configuratorRepository(), iDispatchersProvider());
    }

    app.thv3.repository.Thv3FotaRepository thv3FotaRepository() {
      // Not cached: each FOTA worker built by the worker factory gets its own repository.
      return new app.thv3.repository.Thv3FotaRepository(thv3BusinessHelper());
    }

    ralrenia.RalreNiaViewModel newRalreNiaViewModel(androidx.lifecycle.SavedStateHandle p3) {
      // Takes the saved-state handle passed by the activity's factory reference; the three watch
      // face use cases are shared.
      return new ralrenia.RalreNiaViewModel(watchFaceCatalogUseCase(), updateWatchFaceOrderUseCase(), setActiveWatchFaceUseCase(), p3);
    }

    com.galtaren.android.fendatro.shared.DrateRoSharedViewModel newDrateRoSharedViewModel() {
      // No dependencies at all.
      return new com.galtaren.android.fendatro.shared.DrateRoSharedViewModel();
    }

    private Object drateRoVolumeUseCase;

    speaker2.DrateRoVolumeUseCase drateRoVolumeUseCase() {
      Object local = drateRoVolumeUseCase;
      if (local == null) {
        local = new speaker2.DrateRoVolumeUseCase(drateRoRepository());
        drateRoVolumeUseCase = local;
      }
      return (speaker2.DrateRoVolumeUseCase) local;
    }

    private Object drateRoSourceUseCase;

    speaker2.DrateRoSourceUseCase drateRoSourceUseCase() {
      Object local = drateRoSourceUseCase;
      if (local == null) {
        local = new speaker2.DrateRoSourceUseCase(drateRoRepository());
        drateRoSourceUseCase = local;
      }
      return (speaker2.DrateRoSourceUseCase) local;
    }

    private Object setDrateRoSource;

    dratero.usecase.SetDrateRoSource setDrateRoSource() {
      Object local = setDrateRoSource;
      if (local == null) {
        local = new dratero.usecase.SetDrateRoSource(drateRoRepository());
        setDrateRoSource = local;
      }
      return (dratero.usecase.SetDrateRoSource) local;
    }

    private Object speakerBindingUseCase;

    speakers.SpeakerBindingUseCase speakerBindingUseCase() {
      Object local = speakerBindingUseCase;
      if (local == null) {
        local = new speakers.SpeakerBindingUseCase(drateRoRepository());
        speakerBindingUseCase = local;
      }
      return (speakers.SpeakerBindingUseCase) local;
    }

    com.galtaren.android.fendatro.details.DrateRoDetailsViewModel2 newDrateRoDetailsViewModel2(androidx.lifecycle.SavedStateHandle p5) {
      // Four cached speaker use cases, the dispatchers and the handle from the map entry.
      return new com.galtaren.android.fendatro.details.DrateRoDetailsViewModel2(drateRoVolumeUseCase(), drateRoSourceUseCase(), setDrateRoSource(), speakerBindingUseCase(), iDispatchersProvider(), p5);
    }

    private Object observeLoginStateUseCase;

    user.usecase.ObserveLoginStateUseCase observeLoginStateUseCase() {
      Object local = observeLoginStateUseCase;
      if (local == null) {
        local = new user.usecase.ObserveLoginStateUseCase(userRepository2(), iDispatchersProvider());
        observeLoginStateUseCase = local;
      }
      return (user.usecase.ObserveLoginStateUseCase) local;
    }

    com.galtaren.android.fendatro.pairing.viewmodel.DrateRoBluetoothSuccessViewModel newDrateRoBluetoothSuccessViewModel() {
      // Shares the login observer and source setter with the wifi networks view model.
      return new com.galtaren.android.fendatro.pairing.viewmodel.DrateRoBluetoothSuccessViewModel(observeLoginStateUseCase(), setDrateRoSource(), iDispatchersProvider());
    }

    com.galtaren.android.splashscreen.SplashScreenViewModel newSplashScreenViewModel() {
      // Combines the help observer with the sign-out use case.
      return new com.galtaren.android.splashscreen.SplashScreenViewModel(solroZoObserver(), signOutUseCase());
    }

    com.galtaren.android.myhome.MyHomeViewModel newMyHomeViewModel() {
      // Eight cached dependencies; the first home screen view model therefore builds the device
      // and user graphs if they do not exist yet.
      return new com.galtaren.android.myhome.MyHomeViewModel(getAllSavedDevicesUseCase(), getCurrentUserUseCase(), shouldDisplayGdprUseCase(), drateRoStopUseCase(), appStateTracker(), pairWithServicesUseCase(), thv3ListenConnectionStatusUseCase(), iDispatchersProvider());
    }

    com.galtaren.android.arch.commonPresentation.sync.viewmodel.SyncSharedViewModel newSyncSharedViewModel() {
      // Takes the Application itself, not just its context.
      return new com.galtaren.android.arch.commonPresentation.sync.viewmodel.SyncSharedViewModel(application(), getSyncVersionUseCase(), updateConfigurationRevisionUseCase(), iDispatchersProvider());
    }

    com.galtaren.android.arch.commonPresentation.activity.BaseActivityViewModel newBaseActivityViewModel() {
      // Needs only the clear-data use case.
      return new com.galtaren.android.arch.commonPresentation.activity.BaseActivityViewModel(clearUserDataUseCase());
    }

    private Object connectionChecker;

    network.ConnectionChecker connectionChecker() {
      Object local = connectionChecker;
      if (local == null) {
        local = new network.ConnectionChecker(context(), okHttpClient());
        connectionChecker = local;
      }
      return (network.ConnectionChecker) local;
    }

    private Object exploreLoginDelegate;

    app.explore.domain.ExploreLoginDelegate exploreLoginDelegate() {
      Object local = exploreLoginDelegate;
      if (local == null) {
        local = new app.explore.domain.ExploreLoginDelegate(connectionChecker());
        exploreLoginDelegate = local;
      }
      return (app.explore.domain.ExploreLoginDelegate) local;
    }

    private Object exploreUseCase;

    app.explore.ExploreUseCase exploreUseCase() {
      Object local = exploreUseCase;
      if (local == null) {
        local = new app.explore.ExploreUseCase(exploreLoginDelegate(), iDispatchersProvider());
        exploreUseCase = local;
      }
      return (app.explore.ExploreUseCase) local;
    }

    com.galtaren.android.explore.ExploreViewModel newExploreViewModel() {
      // The explore use case checks connectivity through the login delegate.
      return new com.galtaren.android.explore.ExploreViewModel(exploreUseCase(), iDispatchersProvider());
    }

    private Object deleteUserProfileUseCase;

    user.usecase.DeleteUserProfileUseCase deleteUserProfileUseCase() {
      Object local = deleteUserProfileUseCase;
      if (local == null) {
        local = new user.usecase.DeleteUserProfileUseCase(userRepository3(), iDispatchersProvider());
        deleteUserProfileUseCase = local;
      }
      return (user.usecase.DeleteUserProfileUseCase) local;
    }

    private Object userSharedDevicesUseCase;

    user.usecase.UserSharedDevicesUseCase userSharedDevicesUseCase() {
      Object local = userSharedDevicesUseCase;
      if (local == null) {
        local = new user.usecase.UserSharedDevicesUseCase(userRepository3(), iDispatchersProvider());
        userSharedDevicesUseCase = local;
      }
      return (user.usecase.UserSharedDevicesUseCase) local;
    }

    private Object canUserDeleteProfileUseCase;

    user.usecase.CanUserDeleteProfileUseCase canUserDeleteProfileUseCase() {
      Object local = canUserDeleteProfileUseCase;
      if (local == null) {
        local = new user.usecase.CanUserDeleteProfileUseCase(userSharedDevicesUseCase());
        canUserDeleteProfileUseCase = local;
      }
      return (user.usecase.CanUserDeleteProfileUseCase) local;
    }

    private Object canUserLogOutProfileUseCase;

    user.usecase.CanUserLogOutProfileUseCase canUserLogOutProfileUseCase() {
      Object local = canUserLogOutProfileUseCase;
      if (local == null) {
        local = new user.usecase.CanUserLogOutProfileUseCase(getAllSavedDevicesUseCase());
        canUserLogOutProfileUseCase = local;
      }
      return (user.usecase.CanUserLogOutProfileUseCase) local;
    }

    private Object accountManager;

    account.AccountManager accountManager() {
      Object local = accountManager;
      if (local == null) {
        local = new account.AccountManager(authStore(), userProfileDBManager());
        accountManager = local;
      }
      return (account.AccountManager) local;
    }

    private Object logOutUserUseCase;

    auth.LogOutUserUseCase logOutUserUseCase() {
      Object local = logOutUserUseCase;
      if (local == null) {
        local = new auth.LogOutUserUseCase(accountManager(), iDispatchersProvider());
        logOutUserUseCase = local;
      }
      return (auth.LogOutUserUseCase) local;
    }

    private Object getSyncUseCase;

    app.sync3.GetSyncUseCase getSyncUseCase() {
      Object local = getSyncUseCase;
      if (local == null) {
        local = new app.sync3.GetSyncUseCase(syncRepository2());
        getSyncUseCase = local;
      }
      return (app.sync3.GetSyncUseCase) local;
    }

    com.galtaren.android.user.UserProfileViewModel2 newUserProfileViewModel2() {
      // Seven shared use cases, among them delete, log-out and the sync getter.
      return new com.galtaren.android.user.UserProfileViewModel2(getCurrentUserUseCase(), deleteUserProfileUseCase(), canUserDeleteProfileUseCase(), canUserLogOutProfileUseCase(), logOutUserUseCase(), getSyncUseCase(), iDispatchersProvider());
    }

    private Object localeInfoProvider;

    locale.usecase.LocaleInfoProvider localeInfoProvider() {
      Object local = localeInfoProvider;
      if (local == null) {
        local = new locale.usecase.LocaleInfoProvider(regionInfo());
        localeInfoProvider = local;
      }
      return (locale.usecase.LocaleInfoProvider) local;
    }

    private Object unpairDeviceUseCase;

    thv3.usecase.UnpairDeviceUseCase unpairDeviceUseCase() {
      Object local = unpairDeviceUseCase;
      if (local == null) {
        local = new thv3.usecase.UnpairDeviceUseCase(thv3PairingRepository(), iSchedulersProvider());
        unpairDeviceUseCase = local;
      }
      return (thv3.usecase.UnpairDeviceUseCase) local;
    }

    private Object localeStatus;

    app.locale3.LocaleStatus localeStatus() {
      Object local = localeStatus;
      if (local == null) {
        local = new app.locale3.LocaleStatus(localeSettings());
        localeStatus = local;
      }
      return (app.locale3.LocaleStatus) local;
    }

    private Object thv3SetLocaleUseCase;

    thv3.temperature.Thv3SetLocaleUseCase thv3SetLocaleUseCase() {
      Object local = thv3SetLocaleUseCase;
      if (local == null) {
        local = new thv3.temperature.Thv3SetLocaleUseCase(gson(), thv3DeviceRepository(), thv3SendUseCase(), iDispatchersProvider());
        thv3SetLocaleUseCase = local;
      }
      return (thv3.temperature.Thv3SetLocaleUseCase) local;
    }

    private Object initThv3DeviceUseCase;

    /**
     * Four dependencies; the pairing shared view model uses it.
     */
    thv3.usecase.InitThv3DeviceUseCase initThv3DeviceUseCase() {
      Object local = initThv3DeviceUseCase;
      if (local == null) {
        local = new thv3.usecase.InitThv3DeviceUseCase(thv3DeviceRepository(), localeStatus(), myDevicesRepository(), thv3SetLocaleUseCase());
        initThv3DeviceUseCase = local;
      }
      return (thv3.usecase.InitThv3DeviceUseCase) local;
    }

    private Object setPairingSourcesUseCase;

    thv3.usecase.SetPairingSourcesUseCase setPairingSourcesUseCase() {
      Object local = setPairingSourcesUseCase;
      if (local == null) {
        local = new thv3.usecase.SetPairingSourcesUseCase(thv3PairingRepository(), pairWithServicesUseCase(), iSchedulersProvider());
        setPairingSourcesUseCase = local;
      }
      return (thv3.usecase.SetPairingSourcesUseCase) local;
    }

    private Object getInfoFieldsUseCase;

    thv3.usecase.GetInfoFieldsUseCase getInfoFieldsUseCase() {
      Object local = getInfoFieldsUseCase;
      if (local == null) {
        local = injectUseCase(new thv3.usecase.GetInfoFieldsUseCase(thv3Repository()), threadExecutor());
        getInfoFieldsUseCase = local;
      }
      return (thv3.usecase.GetInfoFieldsUseCase) local;
    }

    private Object saveDeviceUseCase;

    thv3.usecase.SaveDeviceUseCase saveDeviceUseCase() {
      Object local = saveDeviceUseCase;
      if (local == null) {
        local = new thv3.usecase.SaveDeviceUseCase(thv3DeviceRepository());
        saveDeviceUseCase = local;
      }
      return (thv3.usecase.SaveDeviceUseCase) local;
    }

    private Object privacyPolicyController;

    privacy.PrivacyPolicyController privacyPolicyController() {
      Object local = privacyPolicyController;
      if (local == null) {
        local = new privacy.PrivacyPolicyController(privacyPolicyStorage());
        privacyPolicyController = local;
      }
      return (privacy.PrivacyPolicyController) local;
    }

    private Object deviceSetupCoordinator;

    /**
     * Combines the device list, pairing helper, privacy controller and speaker source; the three
     * privacy policy use cases share it.
     */
    devicesetup.DeviceSetupCoordinator deviceSetupCoordinator() {
      Object local = deviceSetupCoordinator;
      if (local == null) {
        local = new devicesetup.DeviceSetupCoordinator(deviceListRepository(), thv3PairingBusinessHelper(), privacyPolicyController(), drateRoRoomDataSource());
        deviceSetupCoordinator = local;
      }
      return (devicesetup.DeviceSetupCoordinator) local;
    }

    private Object privacyPolicyUseCase;

    /**
     * One of three privacy use cases over the same coordinator, each set with the executor.
     */
    privacypolicy.usecase.PrivacyPolicyUseCase privacyPolicyUseCase() {
      Object local = privacyPolicyUseCase;
      if (local == null) {
        local = injectUseCase(new privacypolicy.usecase.PrivacyPolicyUseCase(deviceSetupCoordinator()), threadExecutor());
        privacyPolicyUseCase = local;
      }
      return (privacypolicy.usecase.PrivacyPolicyUseCase) local;
    }

    private Object pairingDependencies;

    thv3.usecase.PairingDependencies pairingDependencies() {
      Object local = pairingDependencies;
      if (local == null) {
        local = new thv3.usecase.PairingDependencies(thv3PairingRepository(), iSchedulersProvider());
        pairingDependencies = local;
      }
      return (thv3.usecase.PairingDependencies) local;
    }

    private Object isPrivacyPolicyAcceptedUseCase;

    privacypolicy.usecase.IsPrivacyPolicyAcceptedUseCase isPrivacyPolicyAcceptedUseCase() {
      Object local = isPrivacyPolicyAcceptedUseCase;
      if (local == null) {
        local = injectUseCase(new privacypolicy.usecase.IsPrivacyPolicyAcceptedUseCase(deviceSetupCoordinator()), threadExecutor());
        isPrivacyPolicyAcceptedUseCase = local;
      }
      return (privacypolicy.usecase.IsPrivacyPolicyAcceptedUseCase) local;
    }

    private Object thv3SendDigitalCeremonyDataUseCase;

    thv3.usecase2.Thv3SendDigitalCeremonyDataUseCase thv3SendDigitalCeremonyDataUseCase() {
      Object local = thv3SendDigitalCeremonyDataUseCase;
      if (local == null) {
        local = new thv3.usecase2.Thv3SendDigitalCeremonyDataUseCase(thv3SendUseCase(), iDispatchersProvider());
        thv3SendDigitalCeremonyDataUseCase = local;
      }
      return (thv3.usecase2.Thv3SendDigitalCeremonyDataUseCase) local;
    }

    private Object setTimezoneChangedUseCase;

    thv3.usecase2.SetTimezoneChangedUseCase setTimezoneChangedUseCase() {
      Object local = setTimezoneChangedUseCase;
      if (local == null) {
        local = new thv3.usecase2.SetTimezoneChangedUseCase(thv3SendUseCase(), iDispatchersProvider());
        setTimezoneChangedUseCase = local;
      }
      return (thv3.usecase2.SetTimezoneChangedUseCase) local;
    }

    private Object syncTimeUseCase;

    thv3.usecase2.SyncTimeUseCase syncTimeUseCase() {
      Object local = syncTimeUseCase;
      if (local == null) {
        local = new thv3.usecase2.SyncTimeUseCase(thv3SendUseCase(), iDispatchersProvider());
        syncTimeUseCase = local;
      }
      return (thv3.usecase2.SyncTimeUseCase) local;
    }

    private Object thv3SetTimezoneChangedAndSyncTimeUseCase;

    /**
     * Wraps the timezone and time sync use cases; the time sync receiver and pairing shared view
     * model use it.
     */
    thv3.usecase2.Thv3SetTimezoneChangedAndSyncTimeUseCase thv3SetTimezoneChangedAndSyncTimeUseCase() {
      Object local = thv3SetTimezoneChangedAndSyncTimeUseCase;
      if (local == null) {
        local = new thv3.usecase2.Thv3SetTimezoneChangedAndSyncTimeUseCase(setTimezoneChangedUseCase(), syncTimeUseCase());
        thv3SetTimezoneChangedAndSyncTimeUseCase = local;
      }
      return (thv3.usecase2.Thv3SetTimezoneChangedAndSyncTimeUseCase) local;
    }

    private Object updatePrivacyPolicyUseCase;

    privacypolicy.usecase.UpdatePrivacyPolicyUseCase updatePrivacyPolicyUseCase() {
      Object local = updatePrivacyPolicyUseCase;
      if (local == null) {
        local = injectUseCase(new privacypolicy.usecase.UpdatePrivacyPolicyUseCase(deviceSetupCoordinator()), threadExecutor());
        updatePrivacyPolicyUseCase = local;
      }
      return (privacypolicy.usecase.UpdatePrivacyPolicyUseCase) local;
    }

    private Object configuratorClearer;

    watchface.configurator.usecase.ConfiguratorClearer configuratorClearer() {
      Object local = configuratorClearer;
      if (local == null) {
        local = new watchface.configurator.usecase.ConfiguratorClearer(configuratorRepository());
        configuratorClearer = local;
      }
      return (watchface.configurator.usecase.ConfiguratorClearer) local;
    }

    private Object saveWatchfaceConfiguratorUseCase;

    watchface.configurator.usecase.SaveWatchfaceConfiguratorUseCase saveWatchfaceConfiguratorUseCase() {
      Object local = saveWatchfaceConfiguratorUseCase;
      if (local == null) {
        local = new watchface.configurator.usecase.SaveWatchfaceConfiguratorUseCase(configuratorRepository());
        saveWatchfaceConfiguratorUseCase = local;
      }
      return (watchface.configurator.usecase.SaveWatchfaceConfiguratorUseCase) local;
    }

    private Object thv3SetInitialsUseCase;

    thv3.temperature.Thv3SetInitialsUseCase thv3SetInitialsUseCase() {
      Object local = thv3SetInitialsUseCase;
      if (local == null) {
        local = new thv3.temperature.Thv3SetInitialsUseCase(gson(), thv3DeviceRepository(), thv3SendUseCase(), iDispatchersProvider());
        thv3SetInitialsUseCase = local;
      }
      return (thv3.temperature.Thv3SetInitialsUseCase) local;
    }

    private Object thv3SetSystemInfosUseCase;

    thv3.usecase.Thv3SetSystemInfosUseCase thv3SetSystemInfosUseCase() {
      Object local = thv3SetSystemInfosUseCase;
      if (local == null) {
        local = new thv3.usecase.Thv3SetSystemInfosUseCase(thv3SendUseCase(), iDispatchersProvider());
        thv3SetSystemInfosUseCase = local;
      }
      return (thv3.usecase.Thv3SetSystemInfosUseCase) local;
    }

    private Object setSecondTimeZoneUseCase;

    thv3.temperature.SetSecondTimeZoneUseCase setSecondTimeZoneUseCase() {
      Object local = setSecondTimeZoneUseCase;
      if (local == null) {
        local = new thv3.temperature.SetSecondTimeZoneUseCase(thv3DeviceRepository(), thv3SetSystemInfosUseCase(), thv3BackupUpdater());
        setSecondTimeZoneUseCase = local;
      }
      return (thv3.temperature.SetSecondTimeZoneUseCase) local;
    }

    private Object updateBackupAsyncUseCase;

    watchface.configurator.usecase.UpdateBackupAsyncUseCase updateBackupAsyncUseCase() {
      Object local = updateBackupAsyncUseCase;
      if (local == null) {
        local = new watchface.configurator.usecase.UpdateBackupAsyncUseCase(thv3BackupUpdater(), iDispatchersProvider());
        updateBackupAsyncUseCase = local;
      }
      return (watchface.configurator.usecase.UpdateBackupAsyncUseCase) local;
    }

    private Object thv3SelectModeUseCase;

    thv3.usecase2.Thv3SelectModeUseCase thv3SelectModeUseCase() {
      Object local = thv3SelectModeUseCase;
      if (local == null) {
        local = new thv3.usecase2.Thv3SelectModeUseCase(thv3DeviceRepository(), thv3SendUseCase(), iDispatchersProvider());
        thv3SelectModeUseCase = local;
      }
      return (thv3.usecase2.Thv3SelectModeUseCase) local;
    }

    private Object thv3UpdateMyModeSettingsUseCase;

    mode.observe.Thv3UpdateMyModeSettingsUseCase thv3UpdateMyModeSettingsUseCase() {
      Object local = thv3UpdateMyModeSettingsUseCase;
      if (local == null) {
        local = new mode.observe.Thv3UpdateMyModeSettingsUseCase(thv3ModeFlowRepository(), updateBackupAsyncUseCase(), thv3SendUseCase(), thv3SelectModeUseCase(), iDispatchersProvider());
        thv3UpdateMyModeSettingsUseCase = local;
      }
      return (mode.observe.Thv3UpdateMyModeSettingsUseCase) local;
    }

    com.galtaren.android.thv3.pairing.viewmodel.Thv3PairingSharedViewModel newThv3PairingSharedViewModel() {
      // Twenty-two dependencies, all cached apart from the context and dispatchers, which are also
      // single instances.
      return new com.galtaren.android.thv3.pairing.viewmodel.Thv3PairingSharedViewModel(context(), localeInfoProvider(), unpairDeviceUseCase(), thv3BackupUpdater(), initThv3DeviceUseCase(), setPairingSourcesUseCase(), getInfoFieldsUseCase(), saveDeviceUseCase(), privacyPolicyUseCase(), pairingDependencies(), selectMyWatchfaceUseCase(), thv3DoesSupportsWatchfaceConfiguratorUseCase(), isPrivacyPolicyAcceptedUseCase(), thv3SendDigitalCeremonyDataUseCase(), thv3SetTimezoneChangedAndSyncTimeUseCase(), updatePrivacyPolicyUseCase(), configuratorClearer(), saveWatchfaceConfiguratorUseCase(), thv3SetInitialsUseCase(), setSecondTimeZoneUseCase(), thv3UpdateMyModeSettingsUseCase(), iDispatchersProvider());
    }

    private Object jwtAuthInterceptor;

    /**
     * Built over the watch user repository; the travel source and the travel API factory both take
     * it.
     */
    app.network.auth.JwtAuthInterceptor jwtAuthInterceptor() {
      Object local = jwtAuthInterceptor;
      if (local == null) {
        local = new app.network.auth.JwtAuthInterceptor(thv3UserRepository());
        jwtAuthInterceptor = local;
      }
      return (app.network.auth.JwtAuthInterceptor) local;
    }

    private Object zenleNiaDataSource;

    travel.data2.ZenleNiaDataSource zenleNiaDataSource() {
      Object local = zenleNiaDataSource;
      if (local == null) {
        local = new travel.data2.ZenleNiaDataSource(context(), syncLocalDataSource(), okHttpClient(), phoneCertManager(), jwtAuthInterceptor());
        zenleNiaDataSource = local;
      }
      return (travel.data2.ZenleNiaDataSource) local;
    }

    private Object flightAirportMapper;

    flight.FlightAirportMapper flightAirportMapper() {
      Object local = flightAirportMapper;
      if (local == null) {
        local = new flight.FlightAirportMapper();
        flightAirportMapper = local;
      }
      return (flight.FlightAirportMapper) local;
    }

    private Object flightMapper;

    flight.FlightMapper flightMapper() {
      Object local = flightMapper;
      if (local == null) {
        local = new flight.FlightMapper(flightAirportMapper());
        flightMapper = local;
      }
      return (flight.FlightMapper) local;
    }

    private Object trainStationMapper;

    app.travel.mapper.TrainStationMapper trainStationMapper() {
      Object local = trainStationMapper;
      if (local == null) {
        local = new app.travel.mapper.TrainStationMapper();
        trainStationMapper = local;
      }
      return (app.travel.mapper.TrainStationMapper) local;
    }

    private Object trainMapper;

    app.travel.mapper.TrainMapper trainMapper() {
      Object local = trainMapper;
      if (local == null) {
        local = new app.travel.mapper.TrainMapper(trainStationMapper());
        trainMapper = local;
      }
      return (app.travel.mapper.TrainMapper) local;
    }

    private Object hotelMapper;

    app.hotel.HotelMapper hotelMapper() {
      Object local = hotelMapper;
      if (local == null) {
        local = new app.hotel.HotelMapper();
        hotelMapper = local;
      }
      return (app.hotel.HotelMapper) local;
    }

    private Object zenleNiaMapper;

    /**
     * Combines the flight, train and hotel mappers.
     */
    selbetia.ZenleNiaMapper zenleNiaMapper() {
      Object local = zenleNiaMapper;
      if (local == null) {
        local = new selbetia.ZenleNiaMapper(flightMapper(), flightAirportMapper(), trainMapper(), trainStationMapper(), hotelMapper());
        zenleNiaMapper = local;
      }
      return (selbetia.ZenleNiaMapper) local;
    }

    private Object travelApiFactory;

    /**
     * Created by SyncComponentProvider from the context, sync data, client, JWT interceptor and
     * certificate manager.
     */
    travel2.TravelApiFactory travelApiFactory() {
      Object local = travelApiFactory;
      if (local == null) {
        local = sync.SyncComponentProvider.INSTANCE.createSyncComponent(context(), syncLocalDataSource(), okHttpClient(), jwtAuthInterceptor(), phoneCertManager());
        travelApiFactory = local;
      }
      return (travel2.TravelApiFactory) local;
    }

    private Object travelRepository;

    app.travel3.TravelRepository travelRepository() {
      Object local = travelRepository;
      if (local == null) {
        local = new app.travel3.TravelRepository(zenleNiaMapper(), travelApiFactory());
        travelRepository = local;
      }
      return (app.travel3.TravelRepository) local;
    }

    private Object zenleNiaRepository;

    /**
     * Combines the travel source, travel repository and mapper; list, create, update and delete
     * travel use cases share it.
     */
    app.travel.ZenleNiaRepository zenleNiaRepository() {
      Object local = zenleNiaRepository;
      if (local == null) {
        local = new app.travel.ZenleNiaRepository(zenleNiaDataSource(), travelRepository(), zenleNiaMapper());
        zenleNiaRepository = local;
      }
      return (app.travel.ZenleNiaRepository) local;
    }

    private Object listUserTravelsUseCase;

    app.travel.usecase.ListUserTravelsUseCase listUserTravelsUseCase() {
      Object local = listUserTravelsUseCase;
      if (local == null) {
        local = new app.travel.usecase.ListUserTravelsUseCase(zenleNiaRepository(), iDispatchersProvider());
        listUserTravelsUseCase = local;
      }
      return (app.travel.usecase.ListUserTravelsUseCase) local;
    }

    private Object createUserTravelsUseCase;

    app.travel.usecase.CreateUserTravelsUseCase createUserTravelsUseCase() {
      Object local = createUserTravelsUseCase;
      if (local == null) {
        local = new app.travel.usecase.CreateUserTravelsUseCase(zenleNiaRepository());
        createUserTravelsUseCase = local;
      }
      return (app.travel.usecase.CreateUserTravelsUseCase) local;
    }

    private Object updateUserTravelUseCase;

    app.travel.usecase.UpdateUserTravelUseCase updateUserTravelUseCase() {
      Object local = updateUserTravelUseCase;
      if (local == null) {
        local = new app.travel.usecase.UpdateUserTravelUseCase(zenleNiaRepository());
        updateUserTravelUseCase = local;
      }
      return (app.travel.usecase.UpdateUserTravelUseCase) local;
    }

    private Object deleteUserTravelByIdUseCase;

    app.travel.usecase.DeleteUserTravelByIdUseCase deleteUserTravelByIdUseCase() {
      Object local = deleteUserTravelByIdUseCase;
      if (local == null) {
        local = new app.travel.usecase.DeleteUserTravelByIdUseCase(zenleNiaRepository());
        deleteUserTravelByIdUseCase = local;
      }
      return (app.travel.usecase.DeleteUserTravelByIdUseCase) local;
    }

    com.galtaren.android.device.thv3.travel.presentation.viewmodel.TravelSharedViewModel newTravelSharedViewModel() {
      // Four shared travel use cases plus the dispatchers.
      return new com.galtaren.android.device.thv3.travel.presentation.viewmodel.TravelSharedViewModel(listUserTravelsUseCase(), createUserTravelsUseCase(), updateUserTravelUseCase(), deleteUserTravelByIdUseCase(), iDispatchersProvider());
    }

    // part travel: the searches (flights, cities, hotels, train stations) and their view models

    private travel.data.TravelSearchService travelSearchService;

    travel.data.TravelSearchService travelSearchService() {
      if (travelSearchService == null) {
        // One airport mapper and one airline mapper are created and passed both into FlightMapper
        // and to the helper directly, so those two uses share them; the whole service is built
        // only once.
        travel.flight.mapper.FlightAirportMapper airportMapper = new travel.flight.mapper.FlightAirportMapper();
        travel.flight.mapper.FlightAirlineMapper airlineMapper = new travel.flight.mapper.FlightAirlineMapper();
        travelSearchService = new travel.data.TravelSearchService(new zenvalia.business.ZenvaLiaBusinessHelper(regionInfo(),
            new app.retry.ZenvaLiaApiManager(okHttpClient(), environmentStore()), new travel.flight.mapper.FlightMapper(airportMapper, airlineMapper),
            airlineMapper, airportMapper, new app.travel2.TrainStationMapper(), new cymenix.HotelMapper(), new travel.CityMapper()));
      }
      return travelSearchService;
    }

    com.galtaren.android.device.thv3.travel.presentation.flight.viewmodel.FlightAirlineSearchViewModel newFlightAirlineSearchViewModel() {
      // A new list use case per view model, over the single search service.
      return new com.galtaren.android.device.thv3.travel.presentation.flight.viewmodel.FlightAirlineSearchViewModel(new app.travel.usecase.ListFlightAirlinesUseCase(travelSearchService()));
    }

    com.galtaren.android.device.thv3.travel.presentation.flight.viewmodel.FlightAirportSearchViewModel newFlightAirportSearchViewModel() {
      // Same pattern for airports.
      return new com.galtaren.android.device.thv3.travel.presentation.flight.viewmodel.FlightAirportSearchViewModel(new app.travel.usecase.ListFlightAirportsUseCase(travelSearchService()));
    }

    com.galtaren.android.device.thv3.travel.presentation.viewmodel.CitySearchViewModel newCitySearchViewModel() {
      // Same pattern for cities.
      return new com.galtaren.android.device.thv3.travel.presentation.viewmodel.CitySearchViewModel(new app.travel.usecase.ListCitiesUseCase(travelSearchService()));
    }

    com.galtaren.android.device.thv3.travel.presentation.hotel.viewmodel.HotelSearchViewModel newHotelSearchViewModel() {
      // Same pattern for hotels.
      return new com.galtaren.android.device.thv3.travel.presentation.hotel.viewmodel.HotelSearchViewModel(new app.travel.usecase.ListHotelsUseCase(travelSearchService()));
    }

    com.galtaren.android.device.thv3.travel.presentation.viewmodel.TravelMailViewModel newTravelMailViewModel() {
      // A new profile use case with its executor per view model.
      return new com.galtaren.android.device.thv3.travel.presentation.viewmodel.TravelMailViewModel(injectUseCase(new user.usecase.GetUserProfileUseCase(userRepository2()), threadExecutor()));
    }

    com.galtaren.android.device.thv3.travel.presentation.train.viewmodel.TrainStationSearchViewModel newTrainStationSearchViewModel() {
      // Same pattern for train stations.
      return new com.galtaren.android.device.thv3.travel.presentation.train.viewmodel.TrainStationSearchViewModel(new app.travel.usecase.ListTrainStationsUseCase(travelSearchService()));
    }

    com.galtaren.android.device.thv3.travel.presentation.flight.viewmodel.TravelScanViewModel newTravelScanViewModel() {
      // Combines the travel repository with two new flight search use cases over the shared search
      // service.
      return new com.galtaren.android.device.thv3.travel.presentation.flight.viewmodel.TravelScanViewModel(new app.travel.usecase.CreateFlightsFromBoardingPassDataUseCase(zenleNiaRepository(),
          new app.travel.usecase.ListFlightsByNumberUseCase(travelSearchService()), new app.travel.usecase.ListFlightsAtDateUseCase(travelSearchService())), iDispatchersProvider());
    }

    com.galtaren.android.device.thv3.travel.presentation.flight.viewmodel.ListFlightsViewModel newListFlightsViewModel() {
      // A new flight search use case over the shared service.
      return new com.galtaren.android.device.thv3.travel.presentation.flight.viewmodel.ListFlightsViewModel(new app.travel.usecase.ListFlightsAtDateUseCase(travelSearchService()), iDispatchersProvider());
    }

    private Object localeStateUseCase;

    locale.usecase.LocaleStateUseCase localeStateUseCase() {
      Object local = localeStateUseCase;
      if (local == null) {
        local = injectUseCase(new locale.usecase.LocaleStateUseCase(regionInfo()), threadExecutor());
        localeStateUseCase = local;
      }
      return (locale.usecase.LocaleStateUseCase) local;
    }

    private Object getDevicesUseCase;

    thv3.usecase.GetDevicesUseCase getDevicesUseCase() {
      Object local = getDevicesUseCase;
      if (local == null) {
        local = new thv3.usecase.GetDevicesUseCase(thv3DeviceRepository());
        getDevicesUseCase = local;
      }
      return (thv3.usecase.GetDevicesUseCase) local;
    }

    private Object unifiedScanThv3Filter;

    app.pairing.filter.UnifiedScanThv3Filter unifiedScanThv3Filter() {
      Object local = unifiedScanThv3Filter;
      if (local == null) {
        local = new app.pairing.filter.UnifiedScanThv3Filter(getDevicesUseCase());
        unifiedScanThv3Filter = local;
      }
      return (app.pairing.filter.UnifiedScanThv3Filter) local;
    }

    private Object thvScanner;

    device.scan.ThvScanner thvScanner() {
      Object local = thvScanner;
      if (local == null) {
        local = new device.scan.ThvScanner();
        thvScanner = local;
      }
      return (device.scan.ThvScanner) local;
    }

    private Object drateRoListUseCase;

    speaker2.DrateRoListUseCase drateRoListUseCase() {
      Object local = drateRoListUseCase;
      if (local == null) {
        local = new speaker2.DrateRoListUseCase(drateRoRepository());
        drateRoListUseCase = local;
      }
      return (speaker2.DrateRoListUseCase) local;
    }

    private Object unifiedScanP15DrateRoFilter;

    app.pairing.filter.UnifiedScanP15DrateRoFilter unifiedScanP15DrateRoFilter() {
      Object local = unifiedScanP15DrateRoFilter;
      if (local == null) {
        local = new app.pairing.filter.UnifiedScanP15DrateRoFilter(drateRoListUseCase());
        unifiedScanP15DrateRoFilter = local;
      }
      return (app.pairing.filter.UnifiedScanP15DrateRoFilter) local;
    }

    private Object drateRoScanner;

    device.scan.DrateRoScanner drateRoScanner() {
      Object local = drateRoScanner;
      if (local == null) {
        local = new device.scan.DrateRoScanner();
        drateRoScanner = local;
      }
      return (device.scan.DrateRoScanner) local;
    }

    private Object getDeviceListUseCase;

    epv3.usecase.GetDeviceListUseCase getDeviceListUseCase() {
      Object local = getDeviceListUseCase;
      if (local == null) {
        local = new epv3.usecase.GetDeviceListUseCase(epv3Repository());
        getDeviceListUseCase = local;
      }
      return (epv3.usecase.GetDeviceListUseCase) local;
    }

    private Object unifiedScanEpv3Filter;

    app.pairing.filter.UnifiedScanEpv3Filter unifiedScanEpv3Filter() {
      Object local = unifiedScanEpv3Filter;
      if (local == null) {
        local = new app.pairing.filter.UnifiedScanEpv3Filter(getDeviceListUseCase());
        unifiedScanEpv3Filter = local;
      }
      return (app.pairing.filter.UnifiedScanEpv3Filter) local;
    }

    private Object epv3Scanner;

    device.scan.Epv3Scanner epv3Scanner() {
      Object local = epv3Scanner;
      if (local == null) {
        local = new device.scan.Epv3Scanner();
        epv3Scanner = local;
      }
      return (device.scan.Epv3Scanner) local;
    }

    private Object unifiedScanHkmsDradeFenFilter;

    app.pairing.filter.UnifiedScanHkmsDradeFenFilter unifiedScanHkmsDradeFenFilter() {
      Object local = unifiedScanHkmsDradeFenFilter;
      if (local == null) {
        local = new app.pairing.filter.UnifiedScanHkmsDradeFenFilter(savedSpeakersRepositoryAdapter());
        unifiedScanHkmsDradeFenFilter = local;
      }
      return (app.pairing.filter.UnifiedScanHkmsDradeFenFilter) local;
    }

    private Object dradeFenScanner;

    device.scan.DradeFenScanner dradeFenScanner() {
      Object local = dradeFenScanner;
      if (local == null) {
        local = new device.scan.DradeFenScanner();
        dradeFenScanner = local;
      }
      return (device.scan.DradeFenScanner) local;
    }

    private Object bluetoothManager;

    android.bluetooth.BluetoothManager bluetoothManager() {
      Object local = bluetoothManager;
      if (local == null) {
        local = app.injection.ProvideBluetoothManagerProvider.provideBluetoothManager(appModule(), context());
        bluetoothManager = local;
      }
      return (android.bluetooth.BluetoothManager) local;
    }

    private Object pairingDataSource;

    bluetooth.PairingDataSource pairingDataSource() {
      Object local = pairingDataSource;
      if (local == null) {
        local = new bluetooth.PairingDataSource(bluetoothManager());
        pairingDataSource = local;
      }
      return (bluetooth.PairingDataSource) local;
    }

    private Object pairingRepository;

    bluetooth.PairingRepository pairingRepository() {
      Object local = pairingRepository;
      if (local == null) {
        local = new bluetooth.PairingRepository(pairingDataSource());
        pairingRepository = local;
      }
      return (bluetooth.PairingRepository) local;
    }

    private Object unifiedScanUseCase;

    /**
     * Nine dependencies: a filter and a scanner for each device family plus the Bluetooth pairing
     * repository.
     */
    pairing.scan.UnifiedScanUseCase unifiedScanUseCase() {
      Object local = unifiedScanUseCase;
      if (local == null) {
        local = new pairing.scan.UnifiedScanUseCase(unifiedScanThv3Filter(), thvScanner(), unifiedScanP15DrateRoFilter(), drateRoScanner(), unifiedScanEpv3Filter(), epv3Scanner(), unifiedScanHkmsDradeFenFilter(), dradeFenScanner(), pairingRepository());
        unifiedScanUseCase = local;
      }
      return (pairing.scan.UnifiedScanUseCase) local;
    }

    com.galtaren.android.pairing.viewmodel.DeviceScanSharedViewModel newDeviceScanSharedViewModel() {
      // Shares the locale state and unified scan use cases.
      return new com.galtaren.android.pairing.viewmodel.DeviceScanSharedViewModel(localeStateUseCase(), unifiedScanUseCase(), iDispatchersProvider());
    }

    // part adddevice: the found list's view model and the connections it makes
    com.galtaren.android.pairing.viewmodel.PairingListViewModel newPairingListViewModel() {
      // New connect use cases for earphones, speakers and mini speakers per view model, with
      // shared privacy policy and locale use cases.
      return new com.galtaren.android.pairing.viewmodel.PairingListViewModel(
          new epv3.usecase.Epv3ConnectDeviceUseCase(epv3Repository(), epv3GetDeviceNameUseCase(), epv3DeviceMapper(), iDispatchersProvider()),
          new dratero.P15SpeakerConnectAndBondViaBluetoothUseCase(new dratero.P15SpeakerConnectViaBleUseCase(drateRoRepository()),
              new app.speaker.SpeakerFetchUseCase(drateRoRepository()), new dratero.P15SpeakerBondViaBluetoothUseCase(drateRoRepository())),
          privacyPolicyUseCase(), isPrivacyPolicyAcceptedUseCase(), updatePrivacyPolicyUseCase(), localeStateUseCase(),
          new ixtalix.DradeFenConnectDeviceUseCase(dradeFenRepository(), bluetoothDeviceMapper(), iDispatchersProvider()),
          iDispatchersProvider());
    }

    // Account: sign-in, GDPR, legal and contact, the profile's device list and the shared watch.

    private Object analyticsBridge;

    /**
     * Built once around FirebaseAnalytics.getInstance with the application context.
     */
    app.analytics.AnalyticsBridge analyticsBridge() {
      Object local = analyticsBridge;
      if (local == null) {
        local = new app.analytics.AnalyticsBridge(com.google.firebase.analytics.FirebaseAnalytics.getInstance(context()));
        analyticsBridge = local;
      }
      return (app.analytics.AnalyticsBridge) local;
    }

    com.galtaren.android.gdpr.GdprViewModel newGdprViewModel() {
      // A new GDPR saver per view model over the shared user repository.
      return new com.galtaren.android.gdpr.GdprViewModel(context(), new user.GdprPreferencesSaver(userRepository2()));
    }

    com.galtaren.android.auth.web.AuthWebSharedViewModel newAuthWebSharedViewModel() {
      // A new session saver and a new delete-account use case per view model.
      return new com.galtaren.android.auth.web.AuthWebSharedViewModel(getSyncUseCase(), new auth.SaveUserSessionUseCase(accountManager()), iDispatchersProvider(),
          injectUseCase(new user.usecase.DeleteAccountUseCase(userRepository2()), threadExecutor()));
    }

    com.galtaren.android.legal.legalcontact.LegalContactViewModel newLegalContactViewModel() {
      // Three new GDPR and setting use cases per view model, each set with the executor.
      return new com.galtaren.android.legal.legalcontact.LegalContactViewModel(getSyncUseCase(),
          injectUseCase(new user.FetchGdprPreferencesUseCase(userRepository2()), threadExecutor()),
          injectUseCase(new user.SaveGdprPreferencesUseCase(userRepository2()), threadExecutor()),
          injectUseCase(new user.FetchUserSettingUseCase(userRepository2()), threadExecutor()), iDispatchersProvider());
    }

    com.galtaren.android.legal.contact.ContactViewModel newContactViewModel() {
      // Shares the analytics tracker and sync getter.
      return new com.galtaren.android.legal.contact.ContactViewModel(analyticsTracker(), getSyncUseCase(), iDispatchersProvider());
    }

    com.galtaren.android.legal.environmentlist.EnvironmentListViewModel newEnvironmentListViewModel() {
      // Two new use cases over the first user repository, each with the executor.
      return new com.galtaren.android.legal.environmentlist.EnvironmentListViewModel(
          injectUseCase(new app.usecase.SetEnvironmentUseCase(userRepository()), threadExecutor()),
          injectUseCase(new app.usecase.GetUserIdUseCase(userRepository()), threadExecutor()));
    }

    com.galtaren.android.user.mydevices.UserProfileMyDevicesViewModel newUserProfileMyDevicesViewModel() {
      // Shares the shared-devices use case with the delete-profile check.
      return new com.galtaren.android.user.mydevices.UserProfileMyDevicesViewModel(userSharedDevicesUseCase(), iDispatchersProvider());
    }

    com.galtaren.android.thv3.sharedevices.UnregisterShareDeviceViewModel newUnregisterShareDeviceViewModel() {
      // A new paired-devices use case per view model.
      return new com.galtaren.android.thv3.sharedevices.UnregisterShareDeviceViewModel(
          new thv3.usecase.GetPairedDevicesUseCase(thv3PairingRepository(), iSchedulersProvider()));
    }

    private Object epv3Tracker;

    /**
     * Combines the earphone device-name use case with the analytics tracker.
     */
    analytics.Epv3Tracker epv3Tracker() {
      Object local = epv3Tracker;
      if (local == null) {
        local = new analytics.Epv3Tracker(epv3GetDeviceNameUseCase(), analyticsTracker(), iDispatchersProvider());
        epv3Tracker = local;
      }
      return (analytics.Epv3Tracker) local;
    }

    private Object hkmsScreenTracker;

    app.watch.tracking.HkmsScreenTracker hkmsScreenTracker() {
      Object local = hkmsScreenTracker;
      if (local == null) {
        local = new app.watch.tracking.HkmsScreenTracker(analyticsTracker());
        hkmsScreenTracker = local;
      }
      return (app.watch.tracking.HkmsScreenTracker) local;
    }

    // The watch pairing's user step and time zone lists.

    com.galtaren.android.thv3.pairing.viewmodel.Thv3PairingUserViewModel newThv3PairingUserViewModel() {
      // Pairing step and pair device use cases are new per view model; the backup observer is
      // shared.
      return new com.galtaren.android.thv3.pairing.viewmodel.Thv3PairingUserViewModel(
          injectUseCase(new thv3.usecase.PairingStepUseCase(thv3PairingRepository()), threadExecutor()),
          new thv3.usecase.PairingStepStream(thv3PairingRepository(), iSchedulersProvider()),
          injectUseCase(new thv3.usecase.PairDeviceUseCase(thv3PairingRepository()), threadExecutor()),
          thvBackupObserveUseCase(), new backup2.ThvBackupClearUseCase(thv3BackupRepository()), iDispatchersProvider());
    }

    private Object timeZoneProvider;

    /**
     * Wraps a second time zone repository built with the context and a new TimeZoneCityFactory.
     */
    timezone.TimeZoneRepository timeZoneProvider() {
      Object local = timeZoneProvider;
      if (local == null) {
        local = new timezone.TimeZoneRepository(new timezone2.TimeZoneRepository(context(), new com.galtaren.data.timezone.TimeZoneCityFactory()));
        timeZoneProvider = local;
      }
      return (timezone.TimeZoneRepository) local;
    }

    com.galtaren.android.thv3.pairing.fragment.permissions.Thv3PermissionsViewModel newThv3PermissionsViewModel(SavedStateHandle savedStateHandle) {
      // Five new permission and privacy use cases per view model, with the shared locale state use
      // case.
      return new com.galtaren.android.thv3.pairing.fragment.permissions.Thv3PermissionsViewModel(
          new thv3.usecase.Thv3ObservePermissionsUseCase(thv3DeviceRepository(), thv3SendAndListenUseCase(), thv3BackupUpdater()),
          new thv3.usecase.SetSourcesPermissionsUseCase(thv3DeviceRepository(), thv3SendUseCase(), thv3BackupUpdater()),
          new thv3.usecase.GetShareDataPrivacyUseCase(thv3DeviceRepository(), thv3SendAndListenUseCase(), thv3BackupUpdater()),
          new thv3.usecase.Thv3SetShareDataPrivacyUseCase(thv3DeviceRepository(), thv3SendUseCase(), thv3BackupUpdater(),
              new thv3.usecase.Thv3SetShareDataWithLvUseCase(thv3SendUseCase())),
          injectUseCase(new thv3.usecase.Thv3SetSourceUseCase(thv3Repository()), threadExecutor()),
          localeStateUseCase(), iDispatchersProvider(), savedStateHandle);
    }

    com.galtaren.android.thv3.timezoneselector.TimeZoneSelectorSharedViewModel newTimeZoneSelectorSharedViewModel() {
      // Two new time zone use cases per view model over the cached time zone repository.
      return new com.galtaren.android.thv3.timezoneselector.TimeZoneSelectorSharedViewModel(
          injectUseCase(new app.timezone.usecase.GetTimeZoneContinentsUseCase(timeZoneProvider()), threadExecutor()),
          injectUseCase(new app.timezone.usecase.GetTimeZoneCitiesUseCase(timeZoneProvider()), threadExecutor()));
    }

    // ---- part watchfaces: gallery and configurator, my watch faces ----
    com.galtaren.android.thv3.configurator.Thv3WatchfaceGalleryViewModel newThv3WatchfaceGalleryViewModel() {
      // A new watch face list use case per view model, with a new asset checker.
      return new com.galtaren.android.thv3.configurator.Thv3WatchfaceGalleryViewModel(
          new thv3.usecase2.GetListOfRalreniaUseCase(thv3GetRalreniaFromBoUseCase(), configuratorRepository(), thv3DeviceRepository(),
              getRalreniaWithConfigurationsUseCase(), new watchface.configurator.usecase.AssetChecker(context()), iDispatchersProvider()),
          getMyWatchfaceConfiguratorAndDownloadAssetsUseCase(), assetDownloader(), iDispatchersProvider());
    }

    com.galtaren.android.thv3.configurator.Thv3MyWatchfaceConfiguratorViewModel newThv3MyWatchfaceConfiguratorViewModel(SavedStateHandle savedStateHandle) {
      // A new loader and variants sender per view model; the saver and backup use cases are
      // shared.
      return new com.galtaren.android.thv3.configurator.Thv3MyWatchfaceConfiguratorViewModel(getMyWatchfaceConfiguratorUseCase(),
          saveWatchfaceConfiguratorUseCase(), new watchface.configurator.usecase.WatchfaceLoader(configuratorRepository()),
          updateBackupAsyncUseCase(), watchfaceConfiguratorVariantsSender(), iDispatchersProvider(), savedStateHandle);
    }

    com.galtaren.android.thv3.mywatchfaces.Thv3MyRalreniaViewModel newThv3MyRalreniaViewModel() {
      // New loader, variants sender and saver per view model; selection and the renderer helper
      // come from caches.
      return new com.galtaren.android.thv3.mywatchfaces.Thv3MyRalreniaViewModel(new watchface.configurator.usecase.WatchfaceLoader(configuratorRepository()),
          new watchface.configurator.usecase.Thv3SendMyWatchfaceVariantsUseCase(thv3BackupUpdater()), watchfaceConfiguratorVariantsSender(),
          new watchface.configurator.usecase.WatchfaceSaver(configuratorRepository()), selectMyWatchfaceUseCase(), thv3MyWatchfaceRendererHelper(),
          iDispatchersProvider());
    }

    watchface.configurator.usecase.WatchfaceConfiguratorVariantsSender watchfaceConfiguratorVariantsSender() {
      // Not cached; each caller gets a new sender.
      return new watchface.configurator.usecase.WatchfaceConfiguratorVariantsSender(gson(), thv3SendAndListenUseCase(), iDispatchersProvider());
    }

    // part watchsettings: the view models of the watch's settings and passcode screens

    com.galtaren.android.settings.Thv3SettingsSharedViewModel newThv3SettingsSharedViewModel(SavedStateHandle savedStateHandle) {
      // One device getter and one city factory are shared by the two second-time-zone use cases
      // built below.
      thv3.usecase.GetThv3DeviceUseCase getDevice = new thv3.usecase.GetThv3DeviceUseCase(thv3DeviceRepository());
      com.galtaren.data.timezone.TimeZoneCityFactory cityFactory = new com.galtaren.data.timezone.TimeZoneCityFactory();
      return new com.galtaren.android.settings.Thv3SettingsSharedViewModel(savedStateHandle,
          new thv3.usecase.PairedDevicesUseCase(thv3PairingRepository(), iSchedulersProvider()),
          new thv3.temperature.GetSecondTimeZoneUseCase(thv3DeviceRepository(), new thv3.usecase.Thv3GetSystemInfosUseCase(thv3SendAndListenUseCase(), iDispatchersProvider()),
              getDevice, cityFactory, iDispatchersProvider()),
          setSecondTimeZoneUseCase(),
          new thv3.temperature.Thv3ListenSecondTimeZoneUseCase(thv3DeviceRepository(), new thv3.temperature.Thv3ListenSystemInfosUseCase(listenUseCase()), cityFactory, getDevice),
          new thv3.temperature.Thv3GetInitialsUseCase(gson(), thv3DeviceRepository(), thv3SendAndListenUseCase(), iDispatchersProvider()),
          thv3SetInitialsUseCase(),
          new thv3.temperature.GetTemperatureUseCase(gson(), thv3DeviceRepository(), thv3SendAndListenUseCase(), iDispatchersProvider()),
          new thv3.temperature.Thv3SetTemperatureUseCase(gson(), thv3DeviceRepository(), thv3SendUseCase(), iDispatchersProvider()),
          new thv3.temperature.Thv3GetDistanceUseCase(gson(), thv3DeviceRepository(), thv3SendAndListenUseCase(), iDispatchersProvider()),
          new thv3.temperature.Thv3SetDistanceUseCase(gson(), thv3DeviceRepository(), thv3SendUseCase(), iDispatchersProvider()),
          newThv3GetLocaleUseCase(), iDispatchersProvider());
    }

    thv3.temperature.Thv3GetLocaleUseCase newThv3GetLocaleUseCase() {
      // Not cached: the settings and locale view models each get their own locale getter.
      return new thv3.temperature.Thv3GetLocaleUseCase(gson(), thv3DeviceRepository(), thv3SendAndListenUseCase(), iDispatchersProvider(),
          new com.galtaren.data.thv3.entity.mapper.Thv3LocaleRawMapper(), new app.locale.LocaleRawLoader(context()));
    }

    com.galtaren.android.thv3.locale.Thv3LocaleViewModel newThv3LocaleViewModel() {
      // A new locale repository per view model, reading raw locale data with the application
      // context.
      return new com.galtaren.android.thv3.locale.Thv3LocaleViewModel(
          injectUseCase(new thv3.usecase.GetLocalesUseCase(new app.thv3.repository.Thv3LocaleRepository(new app.locale.LocaleRawLoader(context()),
              new com.galtaren.data.thv3.entity.mapper.Thv3LocaleRawMapper())), threadExecutor()),
          newThv3GetLocaleUseCase(), thv3SetLocaleUseCase(), iDispatchersProvider());
    }

    com.galtaren.android.thv3.notification.Thv3NotificationViewModel newThv3NotificationViewModel(SavedStateHandle savedStateHandle) {
      // Eight new notification use cases per view model, all using the shared backup updater.
      return new com.galtaren.android.thv3.notification.Thv3NotificationViewModel(
          new thv3.usecase.Thv3SetNotificationVibrationUseCase(thv3DeviceRepository(), thv3SendUseCase(), thv3BackupUpdater()),
          new thv3.usecase.ObserveNotificationVibrationUseCase(thv3DeviceRepository(), listenUseCase(), thv3BackupUpdater()),
          new thv3.usecase.Thv3GetNotificationVibrationUseCase(thv3DeviceRepository(), thv3SendAndListenUseCase(), thv3BackupUpdater()),
          new thv3.usecase.Thv3SetNotificationPrivacyUseCase(thv3DeviceRepository(), thv3SendUseCase(), thv3BackupUpdater()),
          new thv3.usecase.ObserveNotificationPrivacyUseCase(thv3DeviceRepository(), listenUseCase(), thv3BackupUpdater()),
          new thv3.usecase.Thv3GetNotificationAppsUseCase(context(), thv3DeviceRepository(), thv3BackupUpdater()),
          new thv3.usecase.Thv3GetNotificationPrivacyUseCase(thv3DeviceRepository(), thv3SendAndListenUseCase(), thv3BackupUpdater()),
          new thv3.usecase.Thv3SetNotificationAppsUseCase(context(), thv3DeviceRepository(), thv3BackupUpdater()),
          iDispatchersProvider(), savedStateHandle);
    }

    com.galtaren.android.thv3.myday.Thv3MyDayViewModel newThv3MyDayViewModel(SavedStateHandle savedStateHandle) {
      // Shares the My Day services getter; the setter is new per view model.
      return new com.galtaren.android.thv3.myday.Thv3MyDayViewModel(thv3GetMyDayServicesUseCase(),
          injectUseCase(new thv3.temperature.SetMyDayServicesUseCase(thv3Repository()), threadExecutor()), iDispatchersProvider(), savedStateHandle);
    }

    com.galtaren.android.thv3.quickaccess.Thv3QuickAccessViewModel newThv3QuickAccessViewModel(SavedStateHandle savedStateHandle) {
      // Two new quick access use cases and a new app list use case per view model.
      return new com.galtaren.android.thv3.quickaccess.Thv3QuickAccessViewModel(
          new thv3.usecase.GetWatchQuickAccessUseCase(thv3DeviceRepository(), thv3SendAndListenUseCase(), thv3BackupUpdater()),
          new thv3.usecase.SetWatchQuickAccessUseCase(thv3DeviceRepository(), thv3SendUseCase(), thv3BackupUpdater()),
          new user.usecase.Thv3GetQuickAccessAppsListUseCase(userRepository2()), iDispatchersProvider(), savedStateHandle);
    }

    com.galtaren.android.thv3.controls.Thv3ControlsViewModel newThv3ControlsViewModel(SavedStateHandle savedStateHandle) {
      // Shares the control apps getter; the setter and login check are new per view model.
      return new com.galtaren.android.thv3.controls.Thv3ControlsViewModel(getControlAppsUseCase(),
          new thv3.temperature.Thv3SetControlAppsUseCase(thv3Repository(), thv3DeviceRepository(), iDispatchersProvider()),
          injectUseCase(new user.usecase.CheckUserLoggedInUseCase(userRepository2()), threadExecutor()), iDispatchersProvider(), savedStateHandle);
    }

    com.galtaren.android.thv3.security.Thv3SecurityViewModel newThv3SecurityViewModel(SavedStateHandle savedStateHandle) {
      // Three new use cases with the executor plus a new passcode listener per view model.
      return new com.galtaren.android.thv3.security.Thv3SecurityViewModel(
          injectUseCase(new thv3.usecase.SetBleActivationUseCase(thv3Repository()), threadExecutor()),
          injectUseCase(new thv3.usecase.ForgetDeviceUseCase(thv3Repository()), threadExecutor()),
          injectUseCase(new thv3.usecase.ClearPairingUseCase(thv3Repository()), threadExecutor()),
          new thv3.usecase.ListenPasscodeUseCase(thv3SendAndListenUseCase(), iDispatchersProvider()), iDispatchersProvider(), savedStateHandle);
    }

    // ---- earphones: pairing, details, settings, firmware update ----

    private Object epv3SharedSingleton;

    /**
     * One shared earphone object for the upgrade service and the update view model.
     */
    torrorix.shared.Epv3SharedSingleton epv3SharedSingleton() {
      Object local = epv3SharedSingleton;
      if (local == null) {
        local = new torrorix.shared.Epv3SharedSingleton();
        epv3SharedSingleton = local;
      }
      return (torrorix.shared.Epv3SharedSingleton) local;
    }

    epv3.usecase.Epv3GetDeviceByBluetoothAddressUseCase epv3GetDeviceByBluetoothAddressUseCase() {
      // Not cached; several earphone use cases below each get their own.
      return new epv3.usecase.Epv3GetDeviceByBluetoothAddressUseCase(epv3Repository());
    }

    epv3.usecase.Epv3GetLatestFirmwareUseCase epv3GetLatestFirmwareUseCase() {
      return new epv3.usecase.Epv3GetLatestFirmwareUseCase(epv3Repository(), epv3GetDeviceByBluetoothAddressUseCase());
    }

    epv3.usecase.Epv3ConnectedDeviceUpdateFirmwareVersionUseCase epv3ConnectedDeviceUpdateFirmwareVersionUseCase() {
      return new epv3.usecase.Epv3ConnectedDeviceUpdateFirmwareVersionUseCase(epv3GetDeviceNameUseCase(), epv3GetDeviceByBluetoothAddressUseCase(), new epv3.usecase.Epv3UpdateLocalDeviceUseCase(epv3Repository(), epv3DeviceMapper()));
    }

    epv3.usecase.GetPairedDevicesUseCase epv3GetPairedDevicesUseCase() {
      // Not cached, so the connected devices view model gets three separate instances, one direct
      // and two inside other use cases.
      return new epv3.usecase.GetPairedDevicesUseCase(epv3Repository(), new mapper.ConnectedDeviceInfoMapper());
    }

    app.autooff.timer.AutoOffViewInfoMapper autoOffViewInfoMapper() {
      return new app.autooff.timer.AutoOffViewInfoMapper();
    }

    com.galtaren.torrorix.pairing.Epv3PairingViewModel newEpv3PairingViewModel() {
      // A new connect use case per view model with shared privacy use cases.
      return new com.galtaren.torrorix.pairing.Epv3PairingViewModel(new epv3.usecase.Epv3ConnectDeviceUseCase(epv3Repository(), epv3GetDeviceNameUseCase(), epv3DeviceMapper(), iDispatchersProvider()), isPrivacyPolicyAcceptedUseCase(), updatePrivacyPolicyUseCase(), iDispatchersProvider());
    }

    com.galtaren.torrorix.details.Epv3DetailsViewModel newEpv3DetailsViewModel(SavedStateHandle savedStateHandle) {
      // Built through Epv3DetailsViewModelFactory with the saved-state handle.
      return epv3.details.Epv3DetailsViewModelFactory.createViewModel(savedStateHandle, new epv3.usecase.Epv3ScanControlUseCase(epv3Repository()), iDispatchersProvider());
    }

    com.galtaren.torrorix.details.Epv3HelpViewModel newEpv3HelpViewModel() {
      return new com.galtaren.torrorix.details.Epv3HelpViewModel(solroZoObserver());
    }

    com.galtaren.torrorix.settings.Epv3SettingsViewModel newEpv3SettingsViewModel(SavedStateHandle savedStateHandle) {
      // Built through Epv3SettingsViewModelFactory with many new earphone use cases per call.
      return epv3.settings.Epv3SettingsViewModelFactory.createViewModel(savedStateHandle,
          new epv3.usecase.Epv3GetIsInEarDetectionEnabledUseCase(epv3Repository()), new epv3.usecase.SetInEarDetectionUseCase(epv3Repository()),
          new epv3.usecase.Epv3GetAutomaticSwitchStatusUseCase(epv3Repository(), iDispatchersProvider()), new epv3.usecase.SetAutomaticSwitchUseCase(epv3Repository(), iDispatchersProvider()),
          new epv3.usecase.Epv3GetAutoOffTimerMinutesUseCase(epv3Repository()), autoOffViewInfoMapper(),
          new epv3.usecase.DisconnectAndForgetDeviceUseCase(epv3Repository()), new epv3.usecase.Epv3DisconnectAndResetDeviceUseCase(epv3Repository()),
          epv3GetLatestFirmwareUseCase(), epv3GetDeviceNameUseCase(), getMyDevicesUseCase(), iDispatchersProvider());
    }

    com.galtaren.torrorix.connecteddevices.Epv3ConnectedDevicesViewModel newEpv3ConnectedDevicesViewModel(SavedStateHandle savedStateHandle) {
      // Passes the saved-state handle first, unlike most view models here.
      return new com.galtaren.torrorix.connecteddevices.Epv3ConnectedDevicesViewModel(savedStateHandle, epv3GetPairedDevicesUseCase(),
          new epv3.usecase.Epv3SetPairedDeviceEnabledUseCase(epv3Repository(), epv3GetPairedDevicesUseCase()),
          new epv3.usecase.DeletePairedDeviceUseCase(epv3Repository(), epv3GetPairedDevicesUseCase()), iDispatchersProvider());
    }

    com.galtaren.torrorix.offtimer.Epv3AutoOffTimerViewModel newEpv3AutoOffTimerViewModel(SavedStateHandle savedStateHandle) {
      return new com.galtaren.torrorix.offtimer.Epv3AutoOffTimerViewModel(savedStateHandle,
          new epv3.usecase.Epv3GetAutoOffTimerUseCase(epv3Repository(), new epv3.usecase.Epv3GetAutoOffTimerMinutesUseCase(epv3Repository())),
          new epv3.usecase.SetAutoOffTimerUseCase(epv3Repository()), autoOffViewInfoMapper(), iDispatchersProvider());
    }

    com.galtaren.torrorix.update.Epv3UpdateViewModel newEpv3UpdateViewModel(SavedStateHandle savedStateHandle) {
      // Shares the cached singleton with the upgrade service.
      return new com.galtaren.torrorix.update.Epv3UpdateViewModel(savedStateHandle, epv3ConnectedDeviceUpdateFirmwareVersionUseCase(), epv3GetLatestFirmwareUseCase(), epv3SharedSingleton(), iDispatchersProvider());
    }

    com.galtaren.torrorix.about.Epv3AboutViewModel newEpv3AboutViewModel(SavedStateHandle savedStateHandle) {
      return new com.galtaren.torrorix.about.Epv3AboutViewModel(savedStateHandle, epv3ConnectedDeviceUpdateFirmwareVersionUseCase(), iDispatchersProvider());
    }

    com.galtaren.torrorix.update.service.Epv3UpgradeServiceModel epv3UpgradeServiceModel() {
      // Not cached; each service injection builds a new model and use cases.
      return new com.galtaren.torrorix.update.service.Epv3UpgradeServiceModel(new epv3.usecase.Epv3UpdateFromRemoteFileUseCase(epv3Repository(), iDispatchersProvider()),
          new epv3.usecase.Epv3AbortUpgradeUseCase(epv3Repository(), iDispatchersProvider()),
          new epv3.usecase.UpdateFirmwareVersionUseCase(epv3Repository(), epv3GetDeviceByBluetoothAddressUseCase()), iDispatchersProvider());
    }
    // part account: the content service's videos that the product presentations play

    private Object getRenvitiaVideoUseCase;

    renvitia.GetRenvitiaVideoUseCase getRenvitiaVideoUseCase() {
      // Cached; builds the video manager, repository and mapper once, shared by the two
      // presentation view models.
      Object local = getRenvitiaVideoUseCase;
      if (local == null) {
        local = injectUseCase(new renvitia.GetRenvitiaVideoUseCase(new app.renvitia.video.RenvitiaVideoRepository(
            new renvitia.RenvitiaVideoManager(okHttpClient(), environmentStore()), new app.renvitia.mapper.RenvitiaVideoMapper())), threadExecutor());
        getRenvitiaVideoUseCase = local;
      }
      return (renvitia.GetRenvitiaVideoUseCase) local;
    }
  }
}
