/*
 * Outcome of a My Mode settings update. Error's throwable may be null.
 */
package mode.observe

sealed interface UpdateResult {

    data object Success : UpdateResult
    data class Error(val throwable: Throwable?) : UpdateResult
}
