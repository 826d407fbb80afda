/*
 * Checks the device's location settings against a high-accuracy request with the HMS settings
 * client and reacts asynchronously to the task result. On success the caller's listener is told;
 * on failure the helper either starts the resolution flow or opens the system location settings
 * screen. The listener is never called on failure, so the outcome of either path has to be picked
 * up by the calling activity itself.
 */
package app.location.permission

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import com.huawei.hms.common.ResolvableApiException
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationServices
import com.huawei.hms.location.LocationSettingsRequest
import com.huawei.hms.location.LocationSettingsResponse

object LocationSettingsHelper {
    fun requestLocationSettings(activity: Activity, permissionListener: PermissionListener) {
        val locationRequest = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
            .setAlwaysShow(true)
        val settingsClient = LocationServices.getSettingsClient(activity)
        val locationSettingsResponseTask =
            settingsClient.checkLocationSettings(builder.build())
        locationSettingsResponseTask
            .addOnSuccessListener { notifySuccess(permissionListener, it) }
            .addOnFailureListener { e -> handleResolutionFailure(activity, e) }
    }

    private fun notifySuccess(permissionListener: PermissionListener, response: LocationSettingsResponse) {
        permissionListener.onSuccess()
    }

    private fun handleResolutionFailure(activity: Activity, e: Exception) {
        if (e is ResolvableApiException) {
            // The activity receives the resolution result under request code 9999, so its result
            // handling must match that value.
            e.startResolutionForResult(activity, 9999)
        } else {
            val settingsIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            activity.startActivity(settingsIntent)
        }
    }

    /**
     * Permission listener
     */
    interface PermissionListener {
        fun onSuccess()
    }
}
