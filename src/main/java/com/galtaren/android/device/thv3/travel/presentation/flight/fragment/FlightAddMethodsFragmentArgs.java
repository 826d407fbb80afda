/*
 * Navigation arguments that carry a tracking serial number and a tracking firmware version.
 * fromBundle validates the serial number and then the firmware version, rejecting each when its
 * key is missing or its value is null. Because the constructor is private and fromBundle is the
 * only factory, every instance holds two non-null strings. The getters, equals, hashCode and
 * toString read these values back from the map.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.fragment;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class FlightAddMethodsFragmentArgs implements NavArgs {
	private final HashMap arguments = new HashMap();

	private FlightAddMethodsFragmentArgs() {
	}
	@SuppressWarnings("unchecked")
	public static FlightAddMethodsFragmentArgs fromBundle(Bundle bundle) {

		FlightAddMethodsFragmentArgs __result=new FlightAddMethodsFragmentArgs();
		bundle.setClassLoader(FlightAddMethodsFragmentArgs.class.getClassLoader());
		// A missing key and a null value fail with different messages. The serial number is fully
		// checked before the firmware version is read, so a bundle lacking both reports only the
		// serial number.
		if (!bundle.containsKey("trackingSerialNumber")) {
			throw new IllegalArgumentException("Required argument \"trackingSerialNumber\" is missing and does not have an android:defaultValue");
		}

		String trackingSerialNumber;
		trackingSerialNumber = bundle.getString("trackingSerialNumber");

		if (trackingSerialNumber == null) {
			throw new IllegalArgumentException("Argument \"trackingSerialNumber\" is marked as non-null but was passed a null value.");
		}
		// The value is stored only after the null check passes, so the map never holds null for
		// this key.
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
		// For serial hash s and firmware hash f the result is 31 * (31 + s) + f, with int overflow
		// wrapping. For example, s = 1 and f = 2 give 31 * 32 + 2 = 994.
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
		FlightAddMethodsFragmentArgs that=(FlightAddMethodsFragmentArgs)object;
		// Each field is compared on key presence first and then on value, in the same
		// serial-then-firmware order that fromBundle uses.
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
		return "FlightAddMethodsFragmentArgs{"
			+ "trackingSerialNumber=" + getTrackingSerialNumber()
			+ ", trackingFirmwareVersion=" + getTrackingFirmwareVersion()
		+ "}";
	}
}
