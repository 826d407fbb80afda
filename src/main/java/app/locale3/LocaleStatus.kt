/*
 * Exposes flags read from LocaleSettings as RxJava Singles, along with a code property.
 */
package app.locale3

import app.locale2.LocaleSettings
import io.reactivex.Single

class LocaleStatus(
    private val localeBusinessHelper: LocaleSettings
) {

    /**
     * Reads currencyCode from the settings on every access, not once at construction.
     */
    val localeCode
        get() = localeBusinessHelper.currencyCode

    /**
     * Single.defer reads the settings only when a subscriber subscribes, so each subscription sees
     * the current value.
     */
    fun observeFirstFlag(): Single<Boolean> {
        return Single.defer { deferFirstFlag() }
    }

    private fun deferFirstFlag(): Single<Boolean> {
        return Single.just(localeBusinessHelper.isRightToLeft)
    }

    fun observeAnyFlag(): Single<Boolean> {
        return Single.defer { deferAnyFlag() }
    }

    /**
     * Emits true when either isRightToLeft or isMetric is true.
     */
    private fun deferAnyFlag(): Single<Boolean> {
        return Single.just(
            localeBusinessHelper.isRightToLeft || localeBusinessHelper.isMetric
        )
    }
}
