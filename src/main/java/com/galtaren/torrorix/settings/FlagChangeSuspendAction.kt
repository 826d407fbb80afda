/*
 * A suspending Boolean handler that ignores its argument and returns at once.
 */
package com.galtaren.torrorix.settings

private class FlagChangeSuspendAction : suspend (Boolean) -> Unit {
    override suspend fun invoke(flag: Boolean) {
        // no-op
    }
}
