/*
 * Maps a firmware version record through Gson, renaming snake_case keys such as id_firmware and
 * file_path to camelCase properties. All five fields are non-null strings, and toString prints
 * each one.
 */
package firmware.json

import com.google.gson.annotations.SerializedName

data class FirmwareVersionJson(
    @SerializedName("id_firmware") var firmwareId: String,
    @SerializedName("version") var version: String,
    @SerializedName("file_path") var filePath: String,
    @SerializedName("hash_code") var hashCode: String,
    @SerializedName("changelog") var changeLog: String,
) {
    override fun toString(): String {
        return "FirmwareVersionJson(firmwareId=$firmwareId, version=$version, filePath=$filePath, hashCode=$hashCode, changeLog=$changeLog)"
    }
}
