package com.galtaren.data.thv3.model

/**
 * Lists every app in declaration order; an app missing from the map comes out as false.
 */
fun Map<Thv3ControlApp, Boolean>.toList() = mutableListOf<Pair<Thv3ControlApp, Boolean>>().apply {
    Thv3ControlApp.values().forEach {
        add(Pair(it, this@toList[it] ?: false))
    }
}

/**
 * Only apps present in the map are included, encoded as 1 for enabled and 0 for disabled.
 */
fun Map<Thv3ControlApp, Boolean>.toWatchMap(): HashMap<String, Int> {
    return HashMap<String, Int>().apply {
        this@toWatchMap.forEach {
            put(it.key.watchId(), if (it.value) 1 else 0)
        }
    }
}

/**
 * Generates a map of app requests setting from a map (key: watch id, value: double)
 * @receiver Map<String, *>
 * @return Map<Thv3ControlApp, Boolean>
 */
fun Map<String, *>.toThv3ControlAppMap(): Map<Thv3ControlApp, Boolean> {
    val result = hashMapOf<Thv3ControlApp, Boolean>()
    entries.forEach { setting ->
        if (Thv3ControlApp.fromWatchId(setting.key) != null) {
            // Unknown ids are skipped. A non-Double value makes the cast throw; values truncate,
            // so 0.5 counts as disabled.
            result[Thv3ControlApp.fromWatchId(setting.key)!!] = (setting.value as Double).toInt() != 0
        }
    }
    return result
}
