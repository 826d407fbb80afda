package com.galtaren.android.arch.domain.utils

/**
 * Holds one instance built for the current key (e.g. one API client per base URL). Each read of
 * [instance] asks [keyGetter] for the key again; when it differs from the key of the held
 * instance, the old instance is handed to [onInstanceReleased] and a new one is built by
 * [instanceCreator].
 */
class KeyedInstance<K : Any, T : Any>(
    private val keyGetter: () -> K,
    private val onInstanceReleased: (key: K, instance: T) -> Unit = { _, _ -> },
    private val instanceCreator: (key: K) -> T,
) {

    private var current: Pair<K, T>? = null

    val instance: T
        @Synchronized get() {
            val key = keyGetter()
            val held = current
            if (held != null && held.first == key) {
                return held.second
            }
            if (held != null) {
                onInstanceReleased(held.first, held.second)
            }
            return instanceCreator(key).also { current = key to it }
        }
}
