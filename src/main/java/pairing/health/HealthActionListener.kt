/*
 * Callback contract with three action handlers and a dismiss handler; implementers must supply all
 * four.
 */
package pairing.health

interface HealthActionListener {
    fun onPrimaryAction()
    fun onSecondaryAction()
    fun onTertiaryAction()
    fun onDismiss()
}
