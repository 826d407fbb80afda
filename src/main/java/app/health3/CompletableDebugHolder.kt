package app.health3

import io.reactivex.Completable
import kotlin.jvm.internal.Lambda

// Hands back the captured completable; the other captured values are kept but not used.
class CompletableDebugHolder(
   val completable: Completable,
   val tag: String?,
   val message: String?,
   val detail: String?,
   val value: Any?
) : Lambda<Completable>(1), ((String, String, Throwable?) -> Unit) -> Completable {

   /**
    * debugMethod is never called, so callers get the captured completable with no logging.
    */
   override fun invoke(debugMethod: (String, String, Throwable?) -> Unit): Completable {
      return completable
   }
}
