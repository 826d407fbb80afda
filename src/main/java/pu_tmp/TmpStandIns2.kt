// TEMPORARY check-only stand-ins of helper pu (deleted before pu's report)
package com.galtaren.android.thv3.details
class Thv3DetailsActivity : androidx.appcompat.app.AppCompatActivity() {
    companion object {
        fun createIntent(context: android.content.Context, device: com.galtaren.data.thv3.model.Thv3Device,
            settingsRoute: com.galtaren.android.settings.Thv3SettingsActivity.Route? = null, deeplink: String? = null,
            backupWatchFace: Boolean = false) = android.content.Intent(context, Thv3DetailsActivity::class.java)
    }
}
