package firmware.json

import zd.c_2

/**
 * Keys are snake_case and differ from the property names. For example, id_firmware maps to
 * firmwareId.
 */
data class FirmwareVersionJson(
    @c_2("id_firmware") var firmwareId: String,
    @c_2("version") var version: String,
    @c_2("file_path") var filePath: String,
    @c_2("hash_code") var hashCode: String,
    @c_2("changelog") var changeLog: String,
) {
    override fun toString(): String {
        return "FirmwareVersionJson(firmwareId=$firmwareId, version=$version, filePath=$filePath, hashCode=$hashCode, changeLog=$changeLog)"
    }
}
