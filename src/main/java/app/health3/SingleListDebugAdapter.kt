package app.health3

import g00.u_2
import kotlin.jvm.internal.Lambda

// Hands back the captured single; the other captured values are kept but not used.
class SingleListDebugAdapter(
   val single: u_2<List<String>>,
   val tag: String?,
   val message: String?,
   val first: Any?,
   val second: Any?
) : Lambda<u_2<List<String>>>(1), ((String, String, Throwable?) -> Unit) -> u_2<List<String>> {

   /**
    * debugMethod is ignored, so every call returns the same captured single and logs nothing.
    */
   override fun invoke(debugMethod: (String, String, Throwable?) -> Unit): u_2<List<String>> {
      return single
   }
}
