/*
 * A shared callback that takes no arguments and does nothing.
 */
package com.galtaren.android.thv3.pairing.viewmodel

internal object EmptyAction : (() -> Unit) {
    override operator fun invoke() {

    }
}
