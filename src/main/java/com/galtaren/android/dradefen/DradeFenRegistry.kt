/*
 * Holds one process-wide mutable map from string keys to shared device view models.
 */
package com.galtaren.android.dradefen

object DradeFenRegistry {
    val devices: MutableMap<String, DradeFenSharedViewModel> = mutableMapOf()
}
