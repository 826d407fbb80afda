package extensions

import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp

/**
 * The receiver is unused; every Firebase yields FirebaseApp.getInstance() on each access.
 */
val Firebase.app: FirebaseApp
    get() = FirebaseApp.getInstance()
