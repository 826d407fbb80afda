package environment

import android.content.res.Resources
import com.galtaren.android.R
import com.galtaren.android.arch.domain.helper.Environment

/**
 * The backend URLs and the sign-in service's client credentials of each environment (DEV, PREPROD,
 * PROD), read from the string arrays of the app's resources, one item an environment in the order
 * of [Environment]. EnvironmentStore hands over the resources when it is made.
 */
object EnvironmentEndpoints {

    lateinit var resources: Resources

    private fun valueFor(arrayId: Int, environment: String): String =
        resources.getStringArray(arrayId)[Environment.valueOf(environment).ordinal]

    fun baseUrlFor(environment: String): String = valueFor(R.array.environment_base_urls, environment)

    fun lvConnectUrlFor(environment: String): String = valueFor(R.array.environment_connect_urls, environment)

    fun passApiUrlFor(environment: String): String = valueFor(R.array.environment_pass_urls, environment)

    fun consumerKeyFor(environment: String): String = valueFor(R.array.environment_consumer_keys, environment)

    fun consumerSecretFor(environment: String): String = valueFor(R.array.environment_consumer_secrets, environment)
}
