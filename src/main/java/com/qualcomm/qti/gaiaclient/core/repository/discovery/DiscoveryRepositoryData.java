package com.qualcomm.qti.gaiaclient.core.repository.discovery;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.qualcomm.qti.gaiaclient.core.bluetooth.data.DeviceType;
import com.qualcomm.qti.gaiaclient.core.repository.Result;
import com.qualcomm.qti.gaiaclient.core.repository.connection.DevicesReason;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract class to implement {@link DiscoveryRepository}.
 *
 * This one as for uses to provide {@link LiveData} to retrieve {@link FoundDevice}.
 */
public abstract class DiscoveryRepositoryData implements DiscoveryRepository {

	/**
	 * Get the associated {@link LiveData} to a {@link DeviceType}.
	 *
	 * @param deviceType of {@link LiveData} to get.
	 *
	 * @return null, no {@link LiveData} is held for any device type.
	 */
	private LiveData<Result<List<FoundDevice>, DevicesReason>> getDevicesLiveData(DeviceType deviceType) {
		switch (deviceType) {
		}
		return null;
	}

	/**
	 * Get a current devices list value of a state.
	 *
	 * @param deviceType state to retrieve content.
	 *
	 * @return content from {@link Result#getData()} of {@link LiveData} if exists. If value is null it returns an empty list.
	 */
	protected List<FoundDevice> getDevices(DeviceType deviceType) {
		return getDevices(getDevicesLiveData(deviceType));
	}

	@Override
	public final void observeDevices(DeviceType deviceType, LifecycleOwner owner, Observer<Result<List<FoundDevice>, DevicesReason>> observer) {
		// Final, so subclasses publish through the LiveData and cannot change how observers
		// attach; LiveData delivers only while the owner is active and drops the observer when it
		// is destroyed.
		getDevicesLiveData(deviceType).observe(owner, observer);
	}

	@Override
	public final void refreshDevices(Context context) {
		// Only the BLE scan is started here; paired, connected and classic loads are never
		// triggered by a refresh and must be started on their own.
		discoverBLEDevices(context);
	}

	/**
	 * Never returns null: a missing Result or a Result without data both give a new empty list, so
	 * callers can iterate without checks.
	 */
	private List<FoundDevice> getDevices(LiveData<Result<List<FoundDevice>, DevicesReason>> devicesLiveData) {
		List<FoundDevice> result = null;
		Result<List<FoundDevice>, DevicesReason> value = devicesLiveData.getValue();
		if (value != null) {
			result = value.getData();
		}
		if (result == null) {
			result = new ArrayList<>();
		}
		return result;
	}

	/**
	 * Contains the implementation to retrieve connected devices.
	 *
	 * @param context to use to launch requests.
	 */
	protected abstract void loadConnectedDevices(Context context);

	/**
	 * Contains the implementation to retrieve paired devices.
	 *
	 * @param context to use to launch requests.
	 */
	protected abstract void loadPairedDevices(Context context);

	/**
	 * Contains the implementation to retrieve discovered devices.
	 *
	 * @param context to use to launch requests.
	 */
	protected abstract void discoverDevices(Context context);

	/**
	 * Contains the implementation to retrieve discovered BLE devices.
	 * This method is triggered by {@link #refreshDevices(Context)}.
	 *
	 * @param context to use to launch requests.
	 */
	protected abstract void discoverBLEDevices(Context context);
}
