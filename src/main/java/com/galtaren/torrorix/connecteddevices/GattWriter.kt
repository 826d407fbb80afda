package com.galtaren.torrorix.connecteddevices

/**
 * Internal, so only code in this module can implement or call it.
 */
internal interface GattWriter {
    fun writeChunked(data: ByteArray, isLastChunk: Boolean)
    fun write(bytes: ByteArray)
    fun flush()
}
