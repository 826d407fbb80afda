/*
 * Supplies one fixed EHealthApp value as the app-wide default.
 */
package health.app

import com.galtaren.data.thv3.health.model.EHealthApp

object HealthAppProvider {
    val defaultHealthApp: EHealthApp = EHealthApp.HUAWEI_HEALTH
}
