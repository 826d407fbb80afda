package app.health3

import io.reactivex.Completable
import kotlin.jvm.internal.Lambda

// Hands back the captured completable; the other captured values are kept but not used.
class CompletableDebugAdapter(
   val completable: Completable,
   val tag: String?,
   val message: String?,
   val detail: String?,
   val value: Any?
) : Lambda<Completable>(1), ((String, String, Throwable?) -> Unit) -> Completable {

   /**
    * debugMethod goes unused, so each call returns the same completable and nothing is logged.
    */
   override fun invoke(debugMethod: (String, String, Throwable?) -> Unit): Completable {
      return completable
   }
}
