package device

/**
 * A watch firmware version ("1.3.6", or "0.90.179" on the legacy line), compared part by part as
 * numbers: "1.10.0" is above "1.9.2".
 */
class DeviceAddress(private val firmwareVersion: String) {

    /**
     * True when this version is [minVersion] or later.
     */
    fun isFirmwareAtLeast(minVersion: String): Boolean =
        compare(parts(firmwareVersion), parts(minVersion)) >= 0

    /**
     * True when this version is on the same line as [minVersion] (same first part) and is
     * [minVersion] or later, so "1.3.4" is not counted as a legacy "0.90.179" or later.
     */
    fun isLegacyVersionAtLeast(minVersion: String): Boolean {
        val version = parts(firmwareVersion)
        val min = parts(minVersion)
        return version.firstOrNull() == min.firstOrNull() && compare(version, min) >= 0
    }

    /**
     * The leading digits of each dot-separated part; a part without digits counts as 0.
     */
    private fun parts(version: String): List<Int> =
        version.trim().split(".").map { part -> part.takeWhile { it.isDigit() }.toIntOrNull() ?: 0 }

    private fun compare(a: List<Int>, b: List<Int>): Int {
        for (i in 0 until maxOf(a.size, b.size)) {
            val diff = a.getOrElse(i) { 0 }.compareTo(b.getOrElse(i) { 0 })
            if (diff != 0) return diff
        }
        return 0
    }
}
