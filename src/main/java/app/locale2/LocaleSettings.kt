/*
 * Exposes locale values by asking the RegionInfo on every property access, so nothing is cached
 * and each read reflects its current answer.
 */
package app.locale2

import vs.RegionInfo

class LocaleSettings(
    private val localeManager: RegionInfo
) {
    val language: String
        get() = localeManager.getRegionCode()
    val region: String
        get() = localeManager.getLanguageTag()
    val currencyCode: String
        get() = localeManager.getLocaleString()
    val isMetric: Boolean
        get() = localeManager.isKorea
    val isRightToLeft: Boolean
        get() = localeManager.isChina
}
