package app.health3

import g00.b_2
import kotlin.jvm.internal.Lambda

// Hands back the captured completable; the other captured values are kept but not used.
class CompletableDebugAdapter(
   val completable: b_2,
   val tag: String?,
   val message: String?,
   val detail: String?,
   val value: Any?
) : Lambda<b_2>(1), ((String, String, Throwable?) -> Unit) -> b_2 {

   /**
    * debugMethod goes unused, so each call returns the same completable and nothing is logged.
    */
   override fun invoke(debugMethod: (String, String, Throwable?) -> Unit): b_2 {
      return completable
   }
}
