package app.registry

import java.util.HashMap
import java.util.HashSet

class DefinitionRegistry(
    val createdAtStart: Boolean = false,
) {
    val definitions: HashSet<l60.c_2<*>>

    val factories: HashMap<String, l60.b_2<*>>

    val observers: HashSet<p60.a_2>

    init {
        definitions = HashSet()
        factories = HashMap()
        observers = HashSet()
    }

    /**
     * Without allowOverride, a mapping that is already present throws; with it, the new factory
     * replaces the old one.
     */
    fun register(mapping: String, factory: l60.b_2<*>, allowOverride: Boolean = false) {
        if (!allowOverride && factories.contains(mapping)) {
            throwDuplicate(factory, mapping)
        }
        factories.put(mapping, factory)
    }
}
