package app.data

import m40.b_2

/**
 * Source exposing an enabled flag, a stream, a level and a refresh operation.
 */
interface DataSource {
    /**
     * Every getter may return null, so callers must handle a missing value.
     */
    fun isEnabled(): Boolean?
    fun getStream(): b_2?
    fun getLevel(): Double?

    // Does nothing by default.
    suspend fun refresh() {}
}
