/*
 * Enum constants for the destination details and Bluetooth success screens.
 */
package app.destinations

enum class DestinationScreen {
    DESTINATION_DETAILS,
    DESTINATION_BT_SUCCESS,
}
