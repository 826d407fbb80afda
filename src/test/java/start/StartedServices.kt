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
import java.util.Collections
import java.util.WeakHashMap
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextImpl
import org.robolectric.shadows.ShadowInstrumentation

/**
 * Robolectric only records the services that the app starts, and records its binds the same way
 * ([BindingContext] tells them apart); a bind without BIND_AUTO_CREATE it drops. As the phone does,
 * a start creates the service if it is not running, the binds that wait for that service then
 * connect, and the running instance gets onStartCommand.
 */
internal object StartedServices {
    private var startId = 0
    /** The intent of each bind, and the component each connection was bound to. */
    val bindIntents: MutableSet<Intent> = Collections.newSetFromMap(WeakHashMap())
    val boundTo: MutableMap<ServiceConnection, ComponentName?> = WeakHashMap()
    private val started = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {}
        override fun onServiceDisconnected(name: ComponentName?) {}
    }

    fun deliver(app: Application) {
        val real = field(Shadow.extract<ShadowInstrumentation>(InstrumentationRegistry.getInstrumentation()), "realBoundServices")
        val records = field(real, "records") as Map<*, *>
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return
            if (intent in bindIntents || intent.component?.packageName != app.packageName) continue
            if (records[intent.component] == null) {
                val waiting = shadowOf(app).boundServiceConnections
                    .filter { it !in (field(real, "recordsByConnection") as Map<*, *>) && boundTo[it] == intent.component }
                waiting.ifEmpty { listOf(started) }.forEach { app.bindService(Intent().setComponent(intent.component), it, Context.BIND_AUTO_CREATE) }
                shadowOf(Looper.getMainLooper()).idle()
            }
            (field(records[intent.component], "service") as Service).onStartCommand(intent, 0, ++startId)
        }
    }

    /** The running instance of the app's service [component], or null. */
    fun running(component: ComponentName): Service? =
        (field(field(Shadow.extract<ShadowInstrumentation>(InstrumentationRegistry.getInstrumentation()), "realBoundServices"),
            "records") as Map<*, *>)[component]?.let { field(it, "service") as Service? }

    private fun field(owner: Any?, name: String): Any? =
        generateSequence<Class<*>>(owner!!.javaClass) { it.superclass }.first { c -> c.declaredFields.any { it.name == name } }
            .getDeclaredField(name).apply { isAccessible = true }.get(owner)
}

/** Keeps what each bind of the app passes, which Robolectric records as a start too (robolectric.properties names this shadow). */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
class BindingContext : ShadowContextImpl() {
    @Implementation
    override fun bindService(intent: Intent, connection: ServiceConnection, flags: Int): Boolean {
        StartedServices.bindIntents += intent
        StartedServices.boundTo[connection] = intent.component
        return super.bindService(intent, connection, flags)
    }
}
