package epv3shared

import torrorix.shared.Epv3SharedViewModel2

object Epv3SharedViewModel2Registry {
    /**
     * One map for the whole process, keyed by BLE address; entries stay until something removes them.
     */
    val viewModels: MutableMap<String, Epv3SharedViewModel2> = mutableMapOf()
}
