/*
 * Do-nothing default click handler for the full-width outline button variant.
 */
package app.style.card

internal object NoOpWithHeightAction : () -> Unit {
    override fun invoke() = Unit
}
