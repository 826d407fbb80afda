/*
 * Shared do-nothing click handler, used when no action is passed.
 */
package app.style.card

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
