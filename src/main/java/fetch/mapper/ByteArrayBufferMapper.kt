/*
 * Wraps the bytes in a ByteBuffer that shares the array rather than copying it.
 */
package fetch.mapper

import java.nio.ByteBuffer
import coil.request.Options

class ByteArrayBufferMapper : Mapper<ByteArray, ByteBuffer> {
    override fun map(data: ByteArray, options: Options) = ByteBuffer.wrap(data)
}
