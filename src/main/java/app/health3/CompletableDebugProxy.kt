package app.health3

import g00.b_2
import kotlin.jvm.internal.Lambda

// Hands back the captured completable; the other captured values are kept but not used.
class CompletableDebugProxy(
   val completable: b_2,
   val tag: String?,
   val message: String?,
   val detail: String?,
   val value: Any?
) : Lambda<b_2>(1), ((String, String, Throwable?) -> Unit) -> b_2 {

   /**
    * The logger argument is ignored, so this only returns the captured completable.
    */
   override fun invoke(debugMethod: (String, String, Throwable?) -> Unit): b_2 {
      return completable
   }
}
