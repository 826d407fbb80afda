package app.crashlytics

import com.google.firebase.crashlytics.FirebaseCrashlytics
import services.ServiceHub

/**
 * The receiver is unused: every ServiceHub returns the same process-wide FirebaseCrashlytics
 * instance.
 */
inline val ServiceHub.crashlytics: FirebaseCrashlytics get() = FirebaseCrashlytics.getInstance()
