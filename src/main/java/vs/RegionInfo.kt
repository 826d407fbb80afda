/*
 * Derives locale, language tag, country and region answers from the first locale in the device
 * configuration, read afresh on every call. The locale path runs from resolveLocale to mapLocale,
 * which reduces country and language to a fixed set of locales, with EU-list and Singapore-list
 * countries sharing one locale each and anything else falling to an international locale.
 * getRegionCode, getCountryCode and the boolean checks skip that mapping and use the raw
 * configuration country, so their answers can differ from the mapped locale.
 */
package vs

import android.content.Context
import android.content.res.Configuration
import androidx.core.os.ConfigurationCompat
import pq.AppStrings
import java.util.Locale

/**
 * Resolves region and locale information from the device configuration.
 */
class RegionInfo(private val context: Context) {

    companion object {
        private val singaporeLocale = Locale("en", "sg")
        private val euLocale = Locale("en", "eu")
        /**
         * The Locale constructor upper-cases the country, so this locale's country is "INT", which
         * is also the fallback country used when no configuration locale exists.
         */
        private val internationalLocale = Locale("en", "int")
        private val uaeArabicLocale = Locale("ar", "ae")
        /**
         * Lower-case, to match lowercased configuration countries; these map to singaporeLocale
         * and region "sg".
         */
        private val singaporeCountries = listOf(
            "sg", "my", "nz"
        )
        /**
         * Only this short list drives euLocale and region "eu"; countries such as fr or de are
         * matched earlier by their own branches.
         */
        private val euCountries = listOf(
            "be", "lu", "mc", "ie", "nl", "at", "fi", "dk", "se", "eu"
        )
        /**
         * Used only by getRegionCode, which maps these countries to "me".
         */
        private val gulfCountries = listOf("ae", "sa", "kw", "qa")
        /**
         * Upper-case codes checked only by isEuCountry; the list is broader than euCountries, so
         * FR counts here while mapLocale still gives fr-FR.
         */
        private val euCountryCodes = listOf(
            "FR", "GB", "DE", "BE", "IT", "ES", "PT", "IE", "NL", "CZ", "AT", "BG",
            "CY", "LU", "HR", "DK", "EE", "FI", "GR", "HU", "LT", "LV", "MT",
            "PL", "SI", "SK", "SE", "RO", "MC", "AD", "SM", "VA"
        )
    }

    /**
     * Unknown countries resolve to internationalLocale, which yields "e1" here instead of "int".
     * For example, "zz" gives "e1".
     */
    private fun getLocaleCountry(): String {
        val locale = resolveLocale(context)
        return if (locale == internationalLocale) {
            "e1"
        } else {
            locale.country.lowercase()
        }
    }

    /**
     * If the configuration has no locale, the result is "INT". A locale without a country gives an
     * empty string.
     */
    private fun getConfigCountry(context: Context): String {
        val locale = ConfigurationCompat.getLocales(context.resources.configuration).get(0)
        return locale?.country?.lowercase() ?: internationalLocale.country
    }

    private fun resolveLocale(context: Context): Locale {
        val configuration = context.resources.configuration

        return mapLocale(configuration)
    }

    /**
     * Maps the device's primary locale to a supported locale.
     */
    private fun mapLocale(config: Configuration):Locale {
        val locale = ConfigurationCompat.getLocales(config).get(0)

        // Both parts are lowercased so that the literal comparisons below can match. With no
        // locale, the pair is ("INT", "en"), which matches no branch and ends at
        // internationalLocale.
        val (country, language) = locale?.let {
            Pair(
                it.country.lowercase(),
                it.language.lowercase()
            )
        } ?: Pair(internationalLocale.country, internationalLocale.language)

        // Branch order matters because language-specific pairs are tested before country-only
        // cases. For example, fr in Canada gives fr-CA, while any other language there gives
        // en-CA.
        return when {
            // Canada special handling
            country == "ca" && language == "fr" -> Locale("fr", "ca")

            // Hong Kong special handling
            country == "hk" && language == "zh" -> Locale("zh", "hk")

            // Arabic in the UAE or Saudi Arabia
            country == "ae" && language == "ar" -> uaeArabicLocale
            // When ae or sa has a language other than Arabic, it matches nothing below and becomes
            // internationalLocale.
            country == "sa" && language == "ar" -> uaeArabicLocale

            // Country-only mappings
            country == "ca" -> Locale("en", "ca")
            country == "hk" -> Locale("en", "hk")
            country == "de" -> Locale("de", "de")
            country == "fr" -> Locale("fr", "fr")
            country == "it" -> Locale("it", "it")
            country == "gb" -> Locale("en", "gb")
            country == "ru" -> Locale("ru", "ru")
            country == "br" -> Locale("pt", "br")
            country == "es" -> Locale("es", "es")
            country == "us" -> Locale("en", "us")
            country == "au" -> Locale("en", "au")
            country == "tw" -> Locale("zh", "tw")
            country == "jp" -> Locale("ja", "jp")
            country == "kr" -> Locale("ko", "kr")
            country == "cn" -> Locale("zh", "cn")
            country == "mx" -> Locale("es", "mx")
            country == "th" -> Locale("th", "th")

            // EU countries
            country in euCountries -> euLocale

            // Singapore region
            country in singaporeCountries -> singaporeLocale

            // Default fallback
            else -> internationalLocale
        }
    }

    /**
     * Maps the device country to a region code.
     */
    fun getRegionCode(): String {
        val locale = ConfigurationCompat.getLocales(context.resources.configuration).get(0)
        val country = locale?.country?.lowercase()

        // This uses the raw country, not mapLocale. For example, a device set to Austria gives
        // "eu", and one set to the UAE in English gives "me".
        return when (country) {
            "au" -> "au"
            "br" -> "br"
            "ca" -> "ca"
            "cn" -> "cn"
            "de" -> "de"
            "e1" -> "e1"
            "es" -> "es"
            "fr" -> "fr"
            "gb", "uk" -> "gb"
            "hk" -> "hk"
            "it" -> "it"
            "jp" -> "jp"
            "kr" -> "kr"
            "QA/DEV" -> "QA/DEV"
            "ru" -> "ru"
            "tw" -> "tw"
            "us" -> "us"
            "mx" -> "mx"
            "th" -> "th"
            else -> {
                // A null, empty or unlisted country ends at "e1".
                when (country) {
                    in euCountries -> "eu"
                    in singaporeCountries -> "sg"
                    in gulfCountries -> "me"
                    else -> "e1"
                }
            }
        }
    }

    /**
     * Joins the mapped language with getLocaleCountry. For example, Singapore gives "en-sg",
     * Austria gives "en-eu" and an unknown country gives "en-e1".
     */
    fun getLanguageTag(): String {
        val resolvedLocale = resolveLocale(context)
        val language = resolvedLocale.language.lowercase(Locale.ROOT)

        val country = getLocaleCountry()
        return "$language-$country"
    }

    fun getCountryCode(): String{
        return getConfigCountry(context).uppercase()
    }

    /**
     * Locale.toString joins language and upper-case country with an underscore, so Singapore gives
     * "en_SG".
     */
    fun getLocaleString(): String {
        return resolveLocale(context).toString()
    }

    fun getStringResource(): String {
        return context.getString(AppStrings.stringRes)
    }

    val isEuRegion: Boolean
        get() = isEuCountry

    val isEuCountry: Boolean
        get() {
            val countryCode = getCountryCode().uppercase(Locale.ROOT)
            // Because this uses euCountryCodes, GB or FR devices count as EU even though
            // getRegionCode returns "gb" or "fr".
            return euCountryCodes.contains(countryCode)
        }

    val isChina: Boolean
        get() {
            // Only the raw configuration country is compared, so the language setting has no
            // effect.
            val countryCode = getCountryCode().uppercase(Locale.ROOT)
            return countryCode == "CN"
        }

    val isKorea: Boolean
        get() {
            val countryCode = getCountryCode().uppercase(Locale.ROOT)
            return countryCode == "KR"
        }
}
