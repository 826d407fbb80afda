package com.galtaren.android.thv3.bond;

import com.galtaren.android.thv3.error.Thv3ErrorViewModel;
import com.galtaren.android.thv3.quickaccess.Thv3ListenQuickAccessViewModel;
import com.galtaren.android.thv3.quickaccess.Thv3QuickAccessServiceModel;
import com.galtaren.android.thv3.pingmyphone.Thv3PingMyPhoneServiceModel;
import com.galtaren.android.thv3.wifisharing.Thv3WifiSharingModel;
import com.galtaren.android.travel.Thv3OpenTravelModel;
import dagger.MembersInjector;

/**
 * Each method assigns one field of the service directly, with no null check. The method names do
 * not always match the fields they set, so check the target field before changing one.
 */
public final class Thv3BondServiceMembersInjector implements MembersInjector<Thv3BondService> {

  /**
   * Injects the Members.
   */
  public static void injectBondServiceModel(Thv3BondService instance,
      BondServiceModel factory) {
    instance.bondServiceModel = factory;
  }

  /**
   * Injects the Members.
   */
  public static void injectErrorHandler(Thv3BondService instance,
      Thv3ErrorViewModel factory) {
    // This sets thv3ErrorServiceModel, not a field named after the method.
    instance.thv3ErrorServiceModel = factory;
  }

  /**
   * Injects the Members.
   */
  public static void injectQuickAccess(Thv3BondService instance,
      Thv3ListenQuickAccessViewModel factory) {
    // This sets thv3OpenAppAccessServiceModel, not the thv3QuickAccessServiceModel field.
    instance.thv3OpenAppAccessServiceModel = factory;
  }

  /**
   * Injects the Members.
   */
  public static void injectTravel(Thv3BondService instance, Thv3OpenTravelModel factory) {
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
    // This sets thv3QuickAccessServiceModel, the field that injectQuickAccess does not touch.
    instance.thv3QuickAccessServiceModel = factory;
  }

  /**
   * Injects the Members.
   */
  public static void injectWifiSharing(Thv3BondService instance,
      Thv3WifiSharingModel factory) {
    instance.thv3WifiServiceModel = factory;
  }
}
