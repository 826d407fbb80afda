/*
 * Names the connection status of an update service, plus its completion.
 */
package com.galtaren.epv3Data.model.update

enum class Epv3UpdateServiceState {
    CONNECTED,
    DISCONNECTED,
    COMPLETE,
}
