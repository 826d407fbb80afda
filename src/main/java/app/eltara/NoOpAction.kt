/*
 * Zero-argument callback whose invoke body is empty, so it does nothing.
 */
package app.eltara

internal object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
