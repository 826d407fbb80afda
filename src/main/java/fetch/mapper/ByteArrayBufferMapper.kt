package fetch.mapper

import java.nio.ByteBuffer
import n6.m_2

class ByteArrayBufferMapper : Mapper<ByteArray, ByteBuffer> {
    /**
     * wrap shares the array without copying, so later writes to data show in the buffer.
     */
    override fun map(data: ByteArray, options: m_2) = ByteBuffer.wrap(data)
}
