package app.core

import app.bootstrap.ModuleHost
import app.registry.DefinitionRegistry
import org.koin.core.instance.InstanceFactory
import org.koin.core.instance.SingleInstanceFactory

/**
 * The definitions of the modules a [ModuleHost] loaded, by their mapping; a later module's
 * mapping replaces an earlier one.
 */
class DefinitionStore(private val host: ModuleHost) {

    private val factories = HashMap<String, InstanceFactory<*>>()

    /** The single definitions created at start, kept when the modules are loaded eagerly. */
    val eagerDefinitions = HashSet<SingleInstanceFactory<*>>()

    fun load(modules: List<DefinitionRegistry>, eager: Boolean) {
        modules.forEach { module ->
            factories.putAll(module.factories)
            if (eager) eagerDefinitions.addAll(module.definitions)
        }
    }

    fun count(): Int = factories.size
}
