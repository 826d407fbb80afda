package app.bootstrap

import app.logging.LogLevel
import app.registry.DefinitionRegistry
import app.timing.Timing

/**
 * The application starter.
 *
 * Loads the application modules into its [ModuleHost].
 */
class AppStarter private constructor() {

    /** The module host for sourcing functional modules */
    val host: ModuleHost = ModuleHost()

    private var eagerLoad: Boolean = true

    /**
     * The constructor is private, so instances come only from `create()`.
     */
    companion object Factory {
        /** Create an instance of the app starter */
        fun create(): AppStarter = AppStarter()
    }

    /** Logic behind loading modules */
    private fun loadModulesNow(modules: List<DefinitionRegistry>) {
        host.loadModules(modules, eagerLoad)
    }

    /** Load application modules */
    fun loadModules(modules: List<DefinitionRegistry>): AppStarter {
        // Timing and counting happen only when INFO output is enabled. Otherwise the modules load
        // with no extra work.
        if (host.logger.isAt(LogLevel.INFO)) {
            val time = Timing.measureMillis { loadModulesNow(modules) }
            // This counts the host's whole definition store, not only the modules in this call.
            val size = host.getDefinitions().count()
            host.logger.info("loaded $size definitions - $time ms")
        }
        else loadModulesNow(modules)
        return this
    }

    /** Load a single module */
    fun loadModule(modules: DefinitionRegistry): AppStarter = loadModules(listOf(modules))
}
