/*
 * Default change callback for the switch, which ignores every value.
 */
package app.style.card

internal object NoOpBooleanLambda : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        return
    }
}
