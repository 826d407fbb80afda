package launcher

import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.context.GlobalContext

/**
 * Starts the app's Koin application once per process, bound to the application context.
 */
object AppLauncher {

    @Synchronized
    fun start(app: KoinApplication, context: Context) {
        // A second engine init finds Koin running and leaves it as it is.
        if (GlobalContext.getOrNull() != null) return
        app.androidContext(context.applicationContext)
        GlobalContext.startKoin(app)
    }
}
