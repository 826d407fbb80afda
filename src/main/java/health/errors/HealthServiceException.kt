/*
 * Pairs an app with a mobile service and passes no cause up; HealthException.wrap returns it
 * unchanged because it is already a HealthException.
 */
package health.errors

import com.galtaren.data.thv3.health.model.EHealthApp
import com.galtaren.data.thv3.health.model.EHealthMobileService

class HealthServiceException(
    val healthApp: EHealthApp,
    val service: EHealthMobileService
) : HealthException()
