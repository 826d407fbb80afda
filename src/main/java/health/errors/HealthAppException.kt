/*
 * Health error that records only the health app involved and carries no cause.
 */
package health.errors

import com.galtaren.data.thv3.health.model.EHealthApp

class HealthAppException(
    val healthApp: EHealthApp,
) : HealthException()
