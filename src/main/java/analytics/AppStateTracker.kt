/*
 * Mirrors app state into Crashlytics custom keys, so that crash reports carry the app version, the
 * screens visited, the background flag and the followed devices. Each public setter updates one
 * field, then rebuilds the whole key set with buildCrashReport and pushes it. The followed-devices
 * JSON is also saved in SharedPreferences, and init restores it before the first push. The
 * constructor stores itself in the companion, where getInstance returns the most recently
 * constructed tracker.
 */
package analytics

import android.content.Context
import android.content.SharedPreferences
import app.crashlytics.crashlytics
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.CustomKeysAndValues
import com.galtaren.android.arch.domain.common.model.Device
import com.galtaren.android.arch.domain.extension.toPrettyJson

class AppStateTracker(private val context: Context) {
    private var inBackground = false
    /**
     * Screens are only ever appended, so the joined value grows with every addFollowedScreen call.
     */
    private val followedScreens = mutableListOf<String>()
    private var followedDevices: String? = ""
    /**
     * Holds the chunk count from the previous push, so that keys left over from a longer earlier
     * value can be blanked.
     */
    private var followedDevicesChunkCount = 0

    init {
        instance = this
        // Restored before updateCrashReport, so the first push already includes the persisted
        // devices.
        followedDevices = getPreferences().getString(SP_KEY_FOLLOWED_DEVICES, "")
        updateCrashReport()
    }

    private fun getVersionCode(): String {
        return context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toString()
    }

    private fun getVersionName(): String? {
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }

    private fun buildCrashReport(): CustomKeysAndValues {
        val builder = CustomKeysAndValues.Builder()
        builder.putString(CRASHLYTICS_APP_VERSION_NAME_KEY, getVersionName())
        builder.putString(CRASHLYTICS_APP_VERSION_CODE_KEY, getVersionCode())
        builder.putString(CRASHLYTICS_FOLLOWED_SCREENS, followedScreens.joinToString(", "))
        builder.putBoolean(CRASHLYTICS_IN_BACKGROUND, inBackground)
        // The devices JSON is split over several keys to stay within the value size limit
        val deviceParts = followedDevices?.chunked(CRASHLYTICS_MAX_KEY_SIZE).orEmpty()
        deviceParts.forEachIndexed { index, part ->
            builder.putString("$CRASHLYTICS_FOLLOWED_DEVICES $index", part)
        }
        // If the last push had 3 chunks and this one has 1, keys 1 and 2 are set to "".
        for (index in deviceParts.size until followedDevicesChunkCount) {
            builder.putString("$CRASHLYTICS_FOLLOWED_DEVICES $index", "")
        }
        // Building changes state, so each build should be followed by a push, or the count no
        // longer matches what Crashlytics holds.
        followedDevicesChunkCount = deviceParts.size
        return builder.build()
    }

    private fun getPreferences(): SharedPreferences {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
    }

    private fun updateCrashReport() {
        Firebase.crashlytics.setCustomKeys(buildCrashReport())
    }

    fun saveFollowedDevices(allDevices: List<Device>) {
        // Removing all whitespace, including inside string values, shortens the payload and so the
        // number of chunks.
        val devices = allDevices.toPrettyJson().replace("\\s".toRegex(), "")
        followedDevices = devices
        getPreferences().edit().putString(SP_KEY_FOLLOWED_DEVICES, devices).apply()
        updateCrashReport()
    }

    fun addFollowedScreen(screenName: String) {
        followedScreens.add(screenName)
        updateCrashReport()
    }

    fun setInBackground(inBackground: Boolean) {
        this.inBackground = inBackground
        updateCrashReport()
    }

    companion object {
        private const val SP_NAME = "SP_MYLV"
        private const val SP_KEY_FOLLOWED_DEVICES = "Followed devices"
        private const val CRASHLYTICS_APP_VERSION_NAME_KEY = "App version name"
        private const val CRASHLYTICS_APP_VERSION_CODE_KEY = "App version code"
        private const val CRASHLYTICS_FOLLOWED_SCREENS = "Followed screens"
        private const val CRASHLYTICS_IN_BACKGROUND = "Is app in background"
        private const val CRASHLYTICS_FOLLOWED_DEVICES = "Followed devices"
        private const val CRASHLYTICS_MAX_KEY_SIZE = 1000

        /**
         * Null until an AppStateTracker is constructed, then replaced by each new one.
         */
        private var instance: AppStateTracker? = null
        fun getInstance(): AppStateTracker? = instance
    }
}
