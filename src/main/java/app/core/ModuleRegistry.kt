package app.core

import app.bootstrap.ModuleHost
import app.registry.DefinitionRegistry

/**
 * The modules a [ModuleHost] loaded, each once.
 */
class ModuleRegistry(private val host: ModuleHost) {

    val modules = LinkedHashSet<DefinitionRegistry>()

    fun register(modules: List<DefinitionRegistry>) {
        this.modules.addAll(modules)
    }
}
