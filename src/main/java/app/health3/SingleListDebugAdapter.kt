package app.health3

import io.reactivex.Single
import kotlin.jvm.internal.Lambda

// Hands back the captured single; the other captured values are kept but not used.
class SingleListDebugAdapter(
   val single: Single<List<String>>,
   val tag: String?,
   val message: String?,
   val first: Any?,
   val second: Any?
) : Lambda<Single<List<String>>>(1), ((String, String, Throwable?) -> Unit) -> Single<List<String>> {

   /**
    * debugMethod is ignored, so every call returns the same captured single and logs nothing.
    */
   override fun invoke(debugMethod: (String, String, Throwable?) -> Unit): Single<List<String>> {
      return single
   }
}
