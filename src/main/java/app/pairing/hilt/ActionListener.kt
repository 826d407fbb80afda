/*
 * Callbacks for a confirm action and for choosing an option by id.
 */
package app.pairing.hilt

interface ActionListener {
    fun onConfirm()
    fun onSelect(optionId: String)
}
