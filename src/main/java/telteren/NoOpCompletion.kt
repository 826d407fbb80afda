/*
 * Stateless singleton completion callback whose invoke has an empty body.
 */
package telteren

object NoOpCompletion : () -> Unit {
    override fun invoke() {}
}
