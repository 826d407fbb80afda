/*
 * Declares confirm and cancel callbacks for an LED animation interaction.
 */
package fendatro.details

interface LedAnimationListener {
    fun onConfirm()
    fun onCancel()
}
