package app.destinations

import com.galtaren.android.arch.domain.extension.encodeToBase64
import logging.AppLogger
import java.io.UnsupportedEncodingException

/**
 * Utils function to get authorization header construct from username & password,
 * and to compare versions.
 */
object HttpAuthVersionUtils {

    /**
     * Construct HTTP Basic Auth header value
     * @returns the header value for basic auth
     */
    fun basicAuthHeader(userNamePassword: String): String {
        val basicAuthentication = try {
            userNamePassword.encodeToBase64(Charsets.UTF_8, 2)
        } catch (e: UnsupportedEncodingException) {
            // Encoding failure is logged rather than thrown, and the caller receives an empty
            // string instead of a "Basic" header.
            AppLogger.e("failed to encode to base64 $e")
            null
        }
        return if (basicAuthentication != null) {
            "Basic $basicAuthentication"
        } else {
            ""
        }
    }

    /**
     * Tells whether a given [currentVersion] is below a [minimalVersion].
     *
     * The versions must be composed of any number of digits or dots, for example 1.0.0.1 for x.y.z
     *
     * If both versions do not have the same number of digits, the least done will be padded with 0 to compare.
     *
     * E.g. if minVersion: 1.0.0.0
     * currentVersion: 1.1
     * currentVersion is brought to 1.1.0.0
     *
     * @param currentVersion the current version
     * @param minimalVersion the minimal version required
     *
     * @return true if [currentVersion] is lower than the [minimalVersion]
     */
    fun isVersionBelow(currentVersion: String, minimalVersion: String): Boolean {
        val currentVersionTransformed: String
        val minVersionTransformed: String
        // Each part is padded with leading zeros to the longest part's length before the dots are
        // dropped, so the parts line up. For example "1.10" and "1.9" become "0110" and "0109".
        val partLength = (currentVersion.split(".") + minimalVersion.split(".")).maxOf { it.length }
        val currentVersionComposedNumber = currentVersion.split(".").joinToString("") { it.padStart(partLength, '0') }
        val minVersionComposedNumber = minimalVersion.split(".").joinToString("") { it.padStart(partLength, '0') }

        if (minVersionComposedNumber.length > currentVersionComposedNumber.length) {
            minVersionTransformed = minVersionComposedNumber
            currentVersionTransformed = currentVersionComposedNumber.padEnd(minVersionComposedNumber.length, '0')
        } else {
            minVersionTransformed = minVersionComposedNumber.padEnd(currentVersionComposedNumber.length, '0')
            currentVersionTransformed = currentVersionComposedNumber
        }

        // toBigInteger throws NumberFormatException for an empty string or non-digit characters.
        return currentVersionTransformed.toBigInteger() < minVersionTransformed.toBigInteger()
    }
}
