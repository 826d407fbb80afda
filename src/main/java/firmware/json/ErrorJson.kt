package firmware.json

import zd.c_2

/**
 * The single message field is read under the c_2 key "message".
 */
data class ErrorJson(
    @c_2("message") var message: String,
) {
    override fun toString(): String {
        return "ErrorJson(message=$message)"
    }
}
