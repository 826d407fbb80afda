/*
 * Callbacks for a screen's primary and secondary actions, both of which implementers must supply.
 */
package app.pairing.compose

interface ScreenActionListener {

    fun onPrimaryAction()

    fun onSecondaryAction()
}
