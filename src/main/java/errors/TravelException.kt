/*
 * Exception carrying an optional travel; open so subclasses can narrow travel's type.
 */
package errors

import com.galtaren.data.thv3.travel.model.ITravel

open class TravelException(
    open val travel: ITravel?,
    cause: Throwable? = null
) : CauseException(cause)
