package start

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageInfo
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import com.ixtanex.wearable.phone.source.service.SourceNotificationListenerService
import org.robolectric.Shadows.shadowOf
import standin.hms.HmsCore

/**
 * The other apps of the phone and the system screens that a run answers as the user would:
 * -Dstart.apps=huawei installs HMS Core and Huawei Health; the notification-access settings turn
 * the app's listener on; HMS Core's sign-in screen signs the owner in and grants what is asked.
 */
object OtherApps {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** Installs the apps named (huawei: HMS Core and Huawei Health) on the phone. */
    fun install(names: Collection<String>) {
        HmsCore.reset()
        // A new run's phone has not given notification access yet (the setting outlives a test).
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", null)
        for (name in names) when (name) {
            "huawei" -> {
                install(HmsCore.PACKAGE, 60_000_300)
                install("com.huawei.health", 13_000_000)
            }
            else -> error("start.apps: no app \"$name\" (huawei)")
        }
    }

    private fun install(packageName: String, versionCode: Long) =
        shadowOf(app.packageManager).installPackage(PackageInfo().also {
            it.packageName = packageName
            it.longVersionCode = versionCode
        })

    /** Answers [intent], started by the app for a result of another app, when it is a screen a run plays. */
    fun answer(intent: Intent, activities: List<Activity>): Boolean {
        val (code, data) = when {
            intent.action == Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS -> {
                val listener = ComponentName(app, SourceNotificationListenerService::class.java)
                Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", listener.flattenToString())
                Activity.RESULT_CANCELED to null
            }
            intent.`package` == HmsCore.PACKAGE && HmsCore.versionCode(app) > 0 -> Activity.RESULT_OK to HmsCore.signIn(intent)
            else -> return false
        }
        println("answered for the user: $intent")
        activities.last { !it.isFinishing }.let { shadowOf(it).receiveResult(intent, code, data) }
        return true
    }
}
