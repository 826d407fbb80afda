/*
 * GenericException signalling that there is no wifi to share with the watch.
 */
package exceptions

import com.galtaren.android.arch.domain.exception.GenericException

class NoWifiToShareException : GenericException(100, "No wifi to share to watch", null, 18)
