/*
 * Wraps a nullable list of error code entries, which is null by default.
 */
package com.galtaren.data.thv3.calvemex.calvemex.entity

internal class ErrorCodeHistory (
     val errorCodeItems: List<ErrorCodeItem>? = null
)
