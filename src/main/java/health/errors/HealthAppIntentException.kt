/*
 * Data class, so equality, hashing and toString come from the app and the intent it carries.
 */
package health.errors

import android.content.Intent
import com.galtaren.data.thv3.health.model.EHealthApp

data class HealthAppIntentException(
    val app: EHealthApp,
    val intent: Intent
) : HealthException()
