/*
 * Travel exception that requires a non-null travel, narrowing the inherited nullable property.
 */
package errors

import com.galtaren.data.thv3.travel.model.ITravel

class TravelErrorException(
    override val travel: ITravel,
    cause: Throwable? = null
) : TravelException(travel, cause)
