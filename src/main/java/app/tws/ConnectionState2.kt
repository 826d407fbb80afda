package app.tws

/**
 * An enum representing the different connection states.
 */
enum class ConnectionState2 {
    /**
     * Parcels store these by name, so renaming a constant breaks reading parcels written with the
     * old name.
     */
    CONNECTED,
    DISCONNECTED,
    CONNECTING
}
