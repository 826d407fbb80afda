package com.lv.bt.core

/**
 * Constants shared by the engine module.
 */
object BaseConstant {
    /** Prefix of the module's log tags: the module's own package. */
    const val MODULE_PREFIX = "com.lv.bt"
}
