/*
 * Pairs an error code with its timestamp, which defaults to zero.
 */
package com.galtaren.data.thv3.calvemex.calvemex.entity

internal class ErrorCodeItem(val timestamp: Long = 0, val errorCode: Long)
