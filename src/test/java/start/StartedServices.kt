package start

import android.app.Application
import android.app.Service
import android.content.ComponentName
import androidx.test.platform.app.InstrumentationRegistry
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowInstrumentation

/**
 * Starts the services that the app starts, as the phone does: the service's running instance (one
 * that the app has bound) hears the start command, else one is created for it and kept running.
 */
internal object StartedServices {
    private val created = mutableMapOf<ComponentName, Service>()
    private var startId = 0

    fun deliver(app: Application) {
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return
            val component = intent.component?.takeIf { it.packageName == app.packageName } ?: continue
            @Suppress("UNCHECKED_CAST")
            val service = bound(component) ?: created.getOrPut(component) {
                Robolectric.buildService(Class.forName(component.className) as Class<Service>, intent).create().get()
            }
            service.onStartCommand(intent, 0, ++startId)
        }
    }

    /** The instance that Robolectric created for the app's binding (robolectric.bindRealServices), if any. */
    private fun bound(component: ComponentName): Service? {
        val instrumentation = Shadow.extract<ShadowInstrumentation>(InstrumentationRegistry.getInstrumentation())
        val services = field(instrumentation, ShadowInstrumentation::class.java, "realBoundServices") ?: return null
        val record = (field(services, services.javaClass, "records") as Map<*, *>)[component] ?: return null
        return field(record, record.javaClass, "service") as Service?
    }

    private fun field(owner: Any, type: Class<*>, name: String): Any? =
        type.getDeclaredField(name).apply { isAccessible = true }.get(owner)
}
