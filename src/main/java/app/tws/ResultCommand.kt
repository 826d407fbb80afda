/*
 * Outcome of a command: a success flag and an optional error message, defaulting to failure.
 */
package app.tws

data class ResultCommand(val isSuccess: Boolean = false, val errorMessage: String? = null)
