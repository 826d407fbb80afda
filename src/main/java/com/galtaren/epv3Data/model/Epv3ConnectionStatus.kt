/*
 * Two connection states, Connected and Disconnected, for exhaustive when matching.
 */
package com.galtaren.epv3Data.model

sealed class Epv3ConnectionStatus {
    data object Connected: Epv3ConnectionStatus()

    data object Disconnected: Epv3ConnectionStatus()
}
