/*
 * Result holding either plain success or the throwable behind a failure.
 */
package ixtalix

sealed class UseCaseResult {
    data class Error(val throwable: Throwable) : UseCaseResult()
    data object Success : UseCaseResult()
}
