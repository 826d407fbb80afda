package app.exception

import com.galtaren.android.arch.domain.exception.BaseException

/**
 * The speaker could not be joined to the Wi-Fi network.
 */
class WifiConfigurationException : BaseException()
