/*
 * Navigation arguments holding a tracking serial number and a tracking firmware version, stored in
 * a map. fromBundle is the only way to build one, and it throws unless both keys are present with
 * non-null strings. The serial number is checked and stored before the firmware version. Getters
 * cast the map entries back to String, and equals, hashCode and toString are built from those
 * getters.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.fragment;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class FlightScanFragmentArgs implements NavArgs {
	private final HashMap arguments = new HashMap();

	private FlightScanFragmentArgs() {
	}
	@SuppressWarnings("unchecked")
	public static FlightScanFragmentArgs fromBundle(Bundle bundle) {

		FlightScanFragmentArgs __result=new FlightScanFragmentArgs();
		bundle.setClassLoader(FlightScanFragmentArgs.class.getClassLoader());
		// Presence and non-null are separate checks with separate messages. Because checks run in
		// order, a bundle missing both keys fails on the serial number first.
		if (!bundle.containsKey("trackingSerialNumber")) {
			throw new IllegalArgumentException("Required argument \"trackingSerialNumber\" is missing and does not have an android:defaultValue");
		}

		String trackingSerialNumber;
		trackingSerialNumber = bundle.getString("trackingSerialNumber");

		if (trackingSerialNumber == null) {
			throw new IllegalArgumentException("Argument \"trackingSerialNumber\" is marked as non-null but was passed a null value.");
		}
		// Reached only with a non-null value, so a stored entry is never null.
		__result.arguments.put("trackingSerialNumber", trackingSerialNumber);
		if (!bundle.containsKey("trackingFirmwareVersion")) {
			throw new IllegalArgumentException("Required argument \"trackingFirmwareVersion\" is missing and does not have an android:defaultValue");
		}

		String trackingFirmwareVersion;
		trackingFirmwareVersion = bundle.getString("trackingFirmwareVersion");

		if (trackingFirmwareVersion == null) {
			throw new IllegalArgumentException("Argument \"trackingFirmwareVersion\" is marked as non-null but was passed a null value.");
		}
		__result.arguments.put("trackingFirmwareVersion", trackingFirmwareVersion);
		return __result;
	}

	@SuppressWarnings("unchecked")
	public String getTrackingFirmwareVersion() {
		return (String)arguments.get("trackingFirmwareVersion");
	}

	@SuppressWarnings("unchecked")
	public String getTrackingSerialNumber() {
		return (String)arguments.get("trackingSerialNumber");
	}

	@Override
	public int hashCode() {

		int __result=1;

		String trackingSerialNumber;
		trackingSerialNumber = (String)getTrackingSerialNumber();
		// Starting from 1, the serial step gives 31 + s and the firmware step gives 31 * (31 + s)
		// + f. For example, s = 0 and f = 5 give 961 + 5 = 966, and larger hashes wrap around the
		// int range.
		__result = 31 * __result + (trackingSerialNumber != null ? trackingSerialNumber.hashCode():0);

		String trackingFirmwareVersion;
		trackingFirmwareVersion = (String)getTrackingFirmwareVersion();
		__result = 31 * __result + (trackingFirmwareVersion != null ? trackingFirmwareVersion.hashCode():0);

		return __result;
	}
	@Override
	public boolean equals(Object object) {

		if(this == object){
			return true;
		}
		if(object == null || getClass() != object.getClass()){
			return false;
		}

		@SuppressWarnings("unchecked")
		FlightScanFragmentArgs that=(FlightScanFragmentArgs)object;
		// Key presence is compared before the value for each field, serial number first and then
		// firmware version.
		if(arguments.containsKey("trackingSerialNumber") != that.arguments.containsKey("trackingSerialNumber")){
			return false;
		}
		if(getTrackingSerialNumber() != null ? !getTrackingSerialNumber().equals(that.getTrackingSerialNumber()):that.getTrackingSerialNumber() != null){
			return false;
		}
		if(arguments.containsKey("trackingFirmwareVersion") != that.arguments.containsKey("trackingFirmwareVersion")){
			return false;
		}
		if(getTrackingFirmwareVersion() != null ? !getTrackingFirmwareVersion().equals(that.getTrackingFirmwareVersion()):that.getTrackingFirmwareVersion() != null){
			return false;
		}
	return true;
	}

	@Override
	public String toString() {
		return "FlightScanFragmentArgs{"
			+ "trackingSerialNumber=" + getTrackingSerialNumber()
			+ ", trackingFirmwareVersion=" + getTrackingFirmwareVersion()
		+ "}";
	}
}
