package environment

/**
 * The backend URLs of an environment. An environment is named by its base URL (see
 * EnvironmentStore), and one backend serves the configuration, content, user and watch APIs, so
 * every URL below is that base URL.
 */
object EnvironmentEndpoints {

    fun baseUrlFor(environment: String): String = environment

    fun lvConnectUrlFor(environment: String): String = baseUrlFor(environment)

    fun passApiUrlFor(environment: String): String = baseUrlFor(environment)
}
