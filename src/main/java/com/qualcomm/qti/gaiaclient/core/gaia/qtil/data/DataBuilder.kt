package com.qualcomm.qti.gaiaclient.core.gaia.qtil.data

import com.qualcomm.qti.gaiaclient.core.utils.BytesUtils

open class DataBuilder<D>(private val factory: (ByteArray) -> D) {

    private var length: Int = 0
    private val chunks = ArrayList<ByteArray>()

    /**
     * Add a byte array that is a part of the data.
     */
    fun add(data: ByteArray) {
        chunks.add(data)
        length += data.size
    }

    /**
     * Build the final data from all data added to this builder.
     */
    fun build(): D {
        // The length sums all chunks, so the buffer is exact; with no chunks it is empty.
        val bytes = ByteArray(length)
        // Chunks are copied back to back in add order, e.g. 3 and 2 bytes land at offsets 0 and 3.
        chunks.fold(0) { offset, chunk -> BytesUtils.copyArray(chunk, bytes, offset); offset + chunk.size }
        return factory(bytes)
    }
}
