package app.watch.tracking

/**
 * Sign-in, login screen and create-account points of the login flow.
 */
interface PairingLifecycleTracker {

    fun trackSignIn()

    fun trackLoginScreen()

    fun trackCreateAccount()
}
