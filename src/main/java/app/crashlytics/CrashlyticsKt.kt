package app.crashlytics

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.Firebase

/**
 * The Firebase receiver is unused: it always returns the same process-wide FirebaseCrashlytics
 * instance.
 */
inline val Firebase.crashlytics: FirebaseCrashlytics get() = FirebaseCrashlytics.getInstance()
