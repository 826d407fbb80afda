/*
 * Requests a serial number and hands it to the callback as a non-null String.
 */
package app.watch.tracking

interface SerialNumberRequester {

    fun requestSerialNumber(callback: (String) -> Unit)
}
