/*
 * Fills seven fields of a Thv3BondService. The constructor keeps one Provider per field, and
 * injectMembers asks each provider for a value once and hands it to the matching static setter.
 * Each static setter can also be called alone to set one field from a value the caller already
 * holds.
 */
package com.galtaren.android.thv3.bond;

import com.galtaren.android.thv3.error.Thv3ErrorViewModel;
import com.galtaren.android.thv3.quickaccess.Thv3ListenQuickAccessViewModel;
import com.galtaren.android.thv3.quickaccess.Thv3QuickAccessServiceModel;
import com.galtaren.android.thv3.pingmyphone.Thv3PingMyPhoneServiceModel;
import com.galtaren.android.thv3.wifisharing.Thv3WifiSharingModel;
import com.galtaren.android.travel.Thv3OpenTravelModel;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class Thv3BondServiceMembersInjector implements MembersInjector<Thv3BondService> {
  /**
   * No provider's get() is called at construction, so no model is created until injectMembers
   * runs.
   */
  private final Provider<BondServiceModel> bondServiceModelProvider;

  private final Provider<Thv3ErrorViewModel> errorHandlerProvider;

  private final Provider<Thv3ListenQuickAccessViewModel> quickAccessProvider;

  private final Provider<Thv3OpenTravelModel> travelProvider;

  private final Provider<Thv3PingMyPhoneServiceModel> pingMyPhoneProvider;

  private final Provider<Thv3QuickAccessServiceModel> quickAccessConfigProvider;

  private final Provider<Thv3WifiSharingModel> wifiSharingProvider;

  public Thv3BondServiceMembersInjector(Provider<BondServiceModel> bondServiceModelProvider,
      Provider<Thv3ErrorViewModel> errorHandlerProvider,
      Provider<Thv3ListenQuickAccessViewModel> quickAccessProvider,
      Provider<Thv3OpenTravelModel> travelProvider,
      Provider<Thv3PingMyPhoneServiceModel> pingMyPhoneProvider,
      Provider<Thv3QuickAccessServiceModel> quickAccessConfigProvider,
      Provider<Thv3WifiSharingModel> wifiSharingProvider) {
    this.bondServiceModelProvider = bondServiceModelProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.quickAccessProvider = quickAccessProvider;
    this.travelProvider = travelProvider;
    this.pingMyPhoneProvider = pingMyPhoneProvider;
    this.quickAccessConfigProvider = quickAccessConfigProvider;
    this.wifiSharingProvider = wifiSharingProvider;
  }

  @Override
  public void injectMembers(Thv3BondService instance) {
    // Providers are called in this fixed order, one get() each. Any side effects of creating the
    // models happen in the same order, and an exception from one provider leaves the later fields
    // unset.
    injectBondServiceModel(instance, bondServiceModelProvider.get());
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectQuickAccess(instance, quickAccessProvider.get());
    injectTravel(instance, travelProvider.get());
    injectPingMyPhone(instance, pingMyPhoneProvider.get());
    injectQuickAccessConfig(instance, quickAccessConfigProvider.get());
    injectWifiSharing(instance, wifiSharingProvider.get());
  }

  /**
   * Injects the Members.
   */
  public static void injectBondServiceModel(Thv3BondService instance,
      BondServiceModel factory) {
    // Plain field write with no null check, so a null from the provider is stored as it is.
    instance.bondServiceModel = factory;
  }

  /**
   * Injects the Members.
   */
  public static void injectErrorHandler(Thv3BondService instance,
      Thv3ErrorViewModel factory) {
    // Writes thv3ErrorServiceModel, which is not named after errorHandler, so a field rename has
    // to be matched here.
    instance.thv3ErrorServiceModel = factory;
  }

  /**
   * Injects the Members.
   */
  public static void injectQuickAccess(Thv3BondService instance,
      Thv3ListenQuickAccessViewModel factory) {
    // The value from quickAccessProvider lands in thv3OpenAppAccessServiceModel, while the quick
    // access config value goes to thv3QuickAccessServiceModel further down.
    instance.thv3OpenAppAccessServiceModel = factory;
  }

  /**
   * Injects the Members.
   */
  public static void injectTravel(Thv3BondService instance, Thv3OpenTravelModel factory) {
    // The travel model goes into thv3OpenTravelServiceModel.
    instance.thv3OpenTravelServiceModel = factory;
  }

  /**
   * Injects the Members.
   */
  public static void injectPingMyPhone(Thv3BondService instance,
      Thv3PingMyPhoneServiceModel factory) {
    instance.thv3PingMyPhoneServiceModel = factory;
  }

  /**
   * Injects the Members.
   */
  public static void injectQuickAccessConfig(Thv3BondService instance,
      Thv3QuickAccessServiceModel factory) {
    instance.thv3QuickAccessServiceModel = factory;
  }

  /**
   * Injects the Members.
   */
  public static void injectWifiSharing(Thv3BondService instance,
      Thv3WifiSharingModel factory) {
    // Writes thv3WifiServiceModel and, like the other setters, overwrites any earlier value
    // without checking it.
    instance.thv3WifiServiceModel = factory;
  }
}
