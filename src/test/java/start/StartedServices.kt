package start

import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Looper
import androidx.test.platform.app.InstrumentationRegistry
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowInstrumentation

/**
 * Robolectric only records the services that the app starts, and records its binds the same way;
 * a bind without BIND_AUTO_CREATE it drops. As the phone does, a start (here: an intent with an
 * action, the app's binds carry none) creates the service if it is not running, the binds that
 * wait for it then connect, and the running instance gets onStartCommand.
 */
internal object StartedServices {
    private var startId = 0
    private val seen = mutableSetOf<ServiceConnection>()
    private val started = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {}
        override fun onServiceDisconnected(name: ComponentName?) {}
    }

    fun deliver(app: Application) {
        val real = field(Shadow.extract<ShadowInstrumentation>(InstrumentationRegistry.getInstrumentation()), "realBoundServices")
        val records = field(real, "records") as Map<*, *>
        val waiting = shadowOf(app).boundServiceConnections.filter { it !in (field(real, "recordsByConnection") as Map<*, *>) && seen.add(it) }
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return
            if (intent.action == null || intent.component?.packageName != app.packageName) continue
            if (records[intent.component] == null) {
                waiting.ifEmpty { listOf(started) }.forEach { app.bindService(Intent().setComponent(intent.component), it, Context.BIND_AUTO_CREATE) }
                shadowOf(Looper.getMainLooper()).idle()
            }
            (field(records[intent.component], "service") as Service).onStartCommand(intent, 0, ++startId)
        }
    }

    private fun field(owner: Any?, name: String): Any? =
        generateSequence<Class<*>>(owner!!.javaClass) { it.superclass }.first { c -> c.declaredFields.any { it.name == name } }
            .getDeclaredField(name).apply { isAccessible = true }.get(owner)
}
