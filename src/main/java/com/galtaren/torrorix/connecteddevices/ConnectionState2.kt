/*
 * Two connection states, loading and idle, for connected-devices code.
 */
package com.galtaren.torrorix.connecteddevices

sealed interface ConnectionState2 {
    data object Loading : ConnectionState2
    data object Idle : ConnectionState2
}
