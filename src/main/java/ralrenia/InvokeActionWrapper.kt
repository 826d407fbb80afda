/*
 * Function object whose invoke simply calls the wrapped no-argument action.
 */
package ralrenia

internal class InvokeActionWrapper(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
