package app.locale3

import app.locale2.LocaleSettings
import g00.u_2

internal class LocaleStatus(
    private val localeBusinessHelper: LocaleSettings
) {

    /**
     * Returns the currency code, read from LocaleSettings on every access.
     */
    val localeCode
        get() = localeBusinessHelper.getCurrencyCode()

    fun observeFirstFlag(): u_2<Boolean> {
        return u_2.j { deferFirstFlag() }
    }

    private fun deferFirstFlag(): u_2<Boolean> {
        return u_2.w(localeBusinessHelper.isRightToLeft())
    }

    /**
     * True if either flag is set; isMetric is not read when isRightToLeft is already true.
     */
    fun observeAnyFlag(): u_2<Boolean> {
        return u_2.j { deferAnyFlag() }
    }

    private fun deferAnyFlag(): u_2<Boolean> {
        return u_2.w(
            localeBusinessHelper.isRightToLeft() || localeBusinessHelper.isMetric()
        )
    }
}
