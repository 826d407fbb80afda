/*
 * Turns two dotted version strings into integers of equal digit length and compares them. Each of
 * the four public checks calls the private converter and applies one operator to the pair, so all
 * four share its padding and parsing rules.
 */
package com.galtaren.android.arch.domain.utils

object PrivacyPolicyUtils {

    private fun getStringVersionToInt(
        firstVersion: String,
        secondVersion: String
    ): Pair<Int, Int> {
        var finalFirstVersion = firstVersion.replace(".", "")
        var finalSecondVersion = secondVersion.replace(".", "")
        // The shorter digit string gets trailing zeros, so "2.1" against "2.1.3" becomes 210
        // against 213. When both are the same length, the else branch pads nothing.
        if (finalFirstVersion.length > finalSecondVersion.length) {
            finalSecondVersion = finalSecondVersion.padEnd(finalFirstVersion.length, '0')
        } else {
            finalFirstVersion = finalFirstVersion.padEnd(finalSecondVersion.length, '0')
        }
        // An empty input, or one made only of dots, becomes "0" rather than failing to parse.
        if (finalFirstVersion.isEmpty()) {
            finalFirstVersion = "0"
        }
        if (finalSecondVersion.isEmpty()) {
            finalSecondVersion = "0"
        }
        // toInt throws NumberFormatException if any non-digit is left or the value overflows Int.
        return Pair(finalFirstVersion.toInt(), finalSecondVersion.toInt())
    }

    fun
            isVersionInferiorOrEqualTo(
        firstVersion: String,
        secondVersion: String
    ): Boolean {
        val correctVersions = getStringVersionToInt(firstVersion, secondVersion)
        return correctVersions.first <= correctVersions.second
    }

    fun isVersionInferiorTo(
        firstVersion: String,
        secondVersion: String
    ): Boolean {
        val correctVersions = getStringVersionToInt(firstVersion, secondVersion)
        return correctVersions.first < correctVersions.second
    }

    fun isVersionSuperiorOrEqualTo(
        firstVersion: String,
        secondVersion: String
    ): Boolean {
        val correctVersions = getStringVersionToInt(firstVersion, secondVersion)
        return correctVersions.first >= correctVersions.second
    }

    fun isVersionSuperiorTo(
        firstVersion: String,
        secondVersion: String
    ): Boolean {
        val correctVersions = getStringVersionToInt(firstVersion, secondVersion)
        return correctVersions.first > correctVersions.second
    }
}
