/*
 * A hook reporting an entered serial number, which callers may pass as null.
 */
package app.watch.tracking

interface SerialNumberEntryTracker {

    fun trackSerialNumberEntered(serialNumber: String?)
}
