package com.galtaren.data.thv3.entity.mapper

import com.galtaren.android.arch.domain.exception.DataMappingException
import com.galtaren.data.thv3.entity.Thv3LocaleRaw
import com.galtaren.data.thv3.model.Thv3Locale
import java.util.Locale

/**
 * Mapping functions to convert [Thv3LocaleRaw]s to [Thv3Locale]s
 */
class Thv3LocaleRawMapper {

    /**
     * Returns an instance of [Thv3Locale] based on [identifier] and [watchIdentifier].
     * Found by using [localesRaw]
     *
     * @param identifier of [Thv3Locale] to build, can be null if [watchIdentifier] is not null
     * @param watchIdentifier of [Thv3Locale] to build, can be null if [identifier] is not null
     * @param localesRaw to use if [identifier] or [watchIdentifier] is null, needed to find
     * [identifier] from [watchIdentifier] and vice versa
     *
     * @return [Thv3Locale] instance with [identifier] and [watchIdentifier] from [localesRaw]
     * @throws Throwable if [identifier] and [watchIdentifier] are both null, if [identifier] or
     * [watchIdentifier] are null without [localesRaw] or if [identifier] or [watchIdentifier] are
     * not present inside [localesRaw]
     */
    private fun from(
        identifier: String?,
        watchIdentifier: String?,
        localesRaw: List<Thv3LocaleRaw>? = null
    ): Thv3Locale {
        // With both identifiers missing there is nothing to look up, even if localesRaw is given.
        if (identifier == null && watchIdentifier == null) {
            throw Throwable("Thv3LocaleFactory.from: id and watchId are null")
        } else if (identifier == null || watchIdentifier == null) {
            // A single missing identifier must be found in localesRaw, so the list must hold at
            // least one entry.
            if (localesRaw.isNullOrEmpty()) {
                throw Throwable(
                    "Thv3LocaleFactory.from: localesRaw are required if id or watchId is null"
                )
            }
        }

        // A given identifier is used as is; otherwise it comes from the first entry whose
        // watchIdentifier matches.
        val id: String = identifier ?: localesRaw?.find {
            it.watchIdentifier == watchIdentifier
        }?.identifier ?: let {
            throw Throwable("Thv3LocaleFactory.from: id or watchId not found inside localesRaw")
        }

        val watchId: String = watchIdentifier ?: localesRaw?.find {
            it.identifier == identifier
        }?.watchIdentifier ?: let {
            throw Throwable("Thv3LocaleFactory.from: id or watchId not found inside localesRaw")
        }

        // Identifiers may use underscores, which forLanguageTag does not accept, so "fr_FR"
        // becomes "fr-FR" and gives "Français (France)".
        val locale = Locale.forLanguageTag(id.replace("_", "-"))
        var languageName = locale.getDisplayLanguage(locale)
        // Only names longer than one character are capitalized; an empty or one-character name is
        // kept as is.
        if (languageName.length > 1) {
            languageName = languageName.first().uppercaseChar() + languageName.substring(1)
        }
        return Thv3Locale(
            id,
            watchId,
            "$languageName (${locale.getDisplayCountry(locale)})"
        )
    }

    /**
     * Maps [Thv3LocaleRaw] to [Thv3Locale]
     * @param thv3LocaleRaw to be mapped to [Thv3Locale]
     * @return [Thv3Locale] converted from [thv3LocaleRaw]
     */
    @Throws(DataMappingException::class)
    fun asModel(thv3LocaleRaw: Thv3LocaleRaw): Thv3Locale {
        // No localesRaw is passed, so both identifiers of the raw entry are used directly without
        // lookup.
        return from(thv3LocaleRaw.identifier, thv3LocaleRaw.watchIdentifier)
    }

    /**
     * Maps [Thv3LocaleRaw]s to [Thv3Locale]s. All elements in the [thv3LocaleRawList] list
     * whose mapping fails with a [DataMappingException] are ignored.
     * @param thv3LocaleRawList to be mapped to a [Thv3Locale]s
     * @return [Thv3Locale]s computed from [thv3LocaleRawList]
     */
    fun asModelList(thv3LocaleRawList: List<Thv3LocaleRaw>): List<Thv3Locale> {
        // Remaining entries keep the order of the input list.
        return thv3LocaleRawList.mapNotNull {
            try {
                asModel(it)
            } catch (exception: DataMappingException) {
                null
            }
        }
    }
}
