package locale.usecase

import vs.RegionInfo

/**
 * Gives the phone's locale code, read afresh from the configuration on every call.
 */
class LocaleInfoProvider(
    private val regionInfo: RegionInfo,
) {
    operator fun invoke(): String = regionInfo.getLocaleString()
}
