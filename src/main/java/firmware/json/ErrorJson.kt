/*
 * Wraps one Gson-mapped message field, and toString prints only that field.
 */
package firmware.json

import com.google.gson.annotations.SerializedName

data class ErrorJson(
    @SerializedName("message") var message: String,
) {
    override fun toString(): String {
        return "ErrorJson(message=$message)"
    }
}
