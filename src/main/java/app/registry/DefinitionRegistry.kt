/*
 * Holds Koin instance factories keyed by a string mapping, with a set of single-instance
 * definitions and a set of qualifiers alongside.
 */
package app.registry

import java.util.HashMap
import java.util.HashSet
import org.koin.core.instance.InstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.qualifier.Qualifier

class DefinitionRegistry(
    val createdAtStart: Boolean = false,
) {
    val definitions: HashSet<SingleInstanceFactory<*>>

    val factories: HashMap<String, InstanceFactory<*>>

    val observers: HashSet<Qualifier>

    init {
        definitions = HashSet()
        factories = HashMap()
        observers = HashSet()
    }

    fun register(mapping: String, factory: InstanceFactory<*>, allowOverride: Boolean = false) {
        // When allowOverride is true the check is skipped, and put replaces any factory already
        // stored at that mapping.
        if (!allowOverride && factories.contains(mapping)) {
            throwDuplicate(factory, mapping)
        }
        factories.put(mapping, factory)
    }
}
