package app.bootstrap

import app.core.DefinitionStore
import app.core.InstanceResolver
import app.core.ModuleRegistry
import app.logging.DefaultLogger
import app.logging.Logger
import app.registry.DefinitionRegistry

/** Host for loading modules on behalf of the [AppStarter] */
class ModuleHost {

    /**
     * The three components receive this host while it is still being built. Initialisers run in
     * declaration order, so `logger` is not yet assigned during their constructors.
     */
    private val registry: ModuleRegistry = ModuleRegistry(this)

    private val definitions: DefinitionStore = DefinitionStore(this)

    private val resolver: InstanceResolver = InstanceResolver(this)

    /** Logging output for module host */
    var logger: Logger = DefaultLogger()

    /** Get the module registry */
    fun getRegistry(): ModuleRegistry = registry

    /** Get the definition store */
    fun getDefinitions(): DefinitionStore = definitions

    /** Load a set of modules to the host */
    fun loadModules(modules: List<DefinitionRegistry>, eager: Boolean = true) {
        definitions.load(modules, eager)
        registry.register(modules)
    }
}
