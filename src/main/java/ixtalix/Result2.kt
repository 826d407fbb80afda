/*
 * Outcome type holding either a failure's throwable or a plain success.
 */
package ixtalix

sealed class Result2 {
    data class Error(val throwable: Throwable) : Result2()
    data object Success : Result2()
}
