/*
 * Declares the commands of a device-settings protocol plug-in built on GemoBasePlugin, covering
 * toggles, paired-device management, volume, timers, reset and identity queries. Every method
 * except getWorldVolumePublisher returns void, so no call here hands its result straight back to
 * the caller.
 */
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins;

import com.qualcomm.qti.gaiaclient.core.data.AutoOffInfo;
import com.qualcomm.qti.gaiaclient.core.data.WorldVolumeInfo;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.v3.gemo.GemoBasePlugin;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.publishers.GemoProtocolPublisher;

/**
 * This interface represents the gemo protocol plug-in.
 */
public interface GemoProtocolPluginMW08 extends GemoBasePlugin {
  void fetchAll();

  void getConnectionStatus();

  void getSkuNumber();

  void getBatterLevel();

  void findDeviceTone(boolean enable);

  void getFindDeviceToneState();

  void setInterfaceSound(boolean enable);

  void getInterfaceSound();

  void setLedEnable(boolean enable);

  void setAutoSwitch(boolean enable);

  void getAutoSwitch();

  void setInEarDetection(boolean enable);

  void getInEarDetection();

  void startPairing();

  /**
   * The device is identified only by a raw byte-array address plus the connected flag, so callers
   * must pass both.
   */
  void setConnectedDeviceEnable(boolean connected, boolean enable, byte[] bdAddr);

  void removeConnectedDevice(boolean connected, byte[] bdAddr);

  void getConnectedDevices();

  void getThisDevice();

  void setDeviceName(String name);

  void getWorldVolume();

  void setWorldVolumeInfo(WorldVolumeInfo info, int side);

  void setAutoOffTimer(AutoOffInfo info);

  void getAutoOff();

  void setPairingDuration(int duration);

  void getPairingDuration();

  void factoryReset();

  void getProductId();

  /**
   * The one member here that returns a value: a publisher object tied to world volume.
   */
  GemoProtocolPublisher getWorldVolumePublisher();

  /**
   * The p16_ methods repeat getWorldVolume, setWorldVolumeInfo and setSerialNumber with identical
   * parameter lists.
   */
  void p16_getWorldVolume();

  void p16_setWorldVolumeInfo(WorldVolumeInfo info, int side);

  void p16_setSerialNumber(String serialNumber);

  void setSerialNumber(String serialNumber);
}
