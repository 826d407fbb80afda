/*
 * GenericException signalling that no watch is registered in the app.
 */
package exceptions

import com.galtaren.android.arch.domain.exception.GenericException

class NoWatchRegisteredException : GenericException(100, "No watch registered in app", null, 19)
