/*
 * Converts speaker information to and from the DradeFenDevice model field by field, and logs then
 * rethrows any exception raised while building either object. mapToDevice fills four settings that
 * SpeakerInformation lacks with fixed values. mapToEntity drops those four and bleAddress, so a
 * round trip through both methods does not keep them.
 */
package dradefen

import app.tws.Sku
import app.tws.SpeakerInformation
import com.galtaren.data.dradefen.model.DradeFenDevice
import logging.AppLogger

class BluetoothDeviceMapper() {

	/**
	 * bleAddress comes from the Bluetooth device, null when there is none, while macAddress keeps
	 * the info's own macAddress.
	 */
	fun mapToDevice(value: SpeakerInformation): DradeFenDevice {
		try {
			return DradeFenDevice(
				name = value.name,
				bleAddress = value.bluetoothDevice?.address,
				serialNumber = value.serialNumber,
				lastUse = value.lastUse,
				isConnected = value.isConnected,
				macAddress = value.macAddress,
				batteryLevel = value.batteryLevel,
				bluetoothDevice = value.bluetoothDevice,
				currentVersion = value.currentVersion,
				boardSerialNumber = value.boardSerialNumber,
				firmwareName = value.firmwareName,
				isAvailable = value.isAvailable,
				isPairing=value.isPairing,
				skuID = value.skuID?.skuID,
				isCharging = value.isCharging,
				twsInformation = value.twsInformation,
				// The information holds neither setting: the device claims neither until the
				// speaker or its saved record tells.
				ringLightsAnimation = false,
				systemSound = false,
				supportStartTwsPairing = true,
				requireChangeSnToPairingSn = true
			)
		} catch (e: Exception) {
			// The log tag is the same in both methods, and the exception is rethrown so the caller
			// still sees the failure.
			AppLogger.error("transformToEntity ${"error" to e}")
			throw e
		}
	}

	fun mapToEntity(value: DradeFenDevice): SpeakerInformation {
		try {
			return SpeakerInformation(
				name = value.name,
				macAddress = value.macAddress,
				batteryLevel = value.batteryLevel,
				isConnected = value.isConnected ?: false,
				bluetoothDevice = value.bluetoothDevice,
				currentVersion = value.currentVersion,
				serialNumber = value.serialNumber,
				boardSerialNumber = value.boardSerialNumber,
				firmwareName = value.firmwareName,
				isAvailable = value.isAvailable,
				isPairing = value.isPairing,
				twsInformation = value.twsInformation,
				isCharging = value.isCharging,
				skuID = Sku.fromIdentifier(value.skuID ?: ""),
				lastUse = value.lastUse
			)
		} catch (e: Exception) {
			AppLogger.error("transformToEntity ${"error" to e}")
			throw e
		}
	}

}
