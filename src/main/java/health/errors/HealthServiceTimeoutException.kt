/*
 * Carries the app and service pair without a cause, so the HealthException cause stays at its
 * default of null.
 */
package health.errors

import com.galtaren.data.thv3.health.model.EHealthApp
import com.galtaren.data.thv3.health.model.EHealthMobileService

class HealthServiceTimeoutException(
    val healthApp: EHealthApp,
    val service: EHealthMobileService
) : HealthException()
