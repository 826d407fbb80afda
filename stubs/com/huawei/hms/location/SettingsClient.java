// Stand-in for HMS Location Kit's SettingsClient (Huawei repository unreachable): checks the phone's own location providers.
package com.huawei.hms.location;

import android.content.Context;
import android.location.LocationManager;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;

/**
 * Without HMS there is no in-place resolution: a failed check gives a plain ApiException, so
 * callers fall back to the system location settings.
 */
public class SettingsClient {
    /** HMS's status code for settings that need changing but cannot be changed in place. */
    public static final int SETTINGS_CHANGE_UNAVAILABLE = 8502;

    private final Context context;

    SettingsClient(Context context) {
        this.context = context;
    }

    /**
     * High-accuracy requests need GPS on; any other request is satisfied by GPS or network
     * location.
     */
    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = manager != null && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        for (LocationRequest locationRequest : request.getLocationRequests()) {
            boolean satisfied = locationRequest.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY
                    ? gps : (gps || network);
            if (!satisfied) {
                return Task.forException(new ApiException(SETTINGS_CHANGE_UNAVAILABLE, "location settings not satisfied"));
            }
        }
        return Task.forResult(new LocationSettingsResponse());
    }
}
