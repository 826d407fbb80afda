/*
 * Declares a contract with two callbacks, a primary and a secondary action.
 */
package app.pairing.wifi

interface PairingActions {
    fun onPrimaryAction()
    fun onSecondaryAction()
}
