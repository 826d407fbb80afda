package encoding

import java.util.Base64

/**
 * Base64 for the body of a PEM block: lines of 64 characters, each ended by "\n", so the closing
 * "-----END ...-----" marker starts on its own line.
 */
object Base64Encoder {

    private val encoder = Base64.getMimeEncoder(64, "\n".toByteArray())

    fun encode(bytes: ByteArray): String = encoder.encodeToString(bytes) + "\n"
}
