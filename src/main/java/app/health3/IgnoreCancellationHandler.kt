package app.health3

import g00.b_2
import g00.f_2
import j10.s_2
import kotlin.jvm.internal.Lambda

class IgnoreCancellationHandler : Lambda<f_2>(1), (Throwable) -> f_2 {

   // Completes normally for s_2 errors and passes every other error on.
   override fun invoke(it: Throwable): f_2 {
      return if (it is s_2) b_2.g() else b_2.q(it)
   }

   /**
    * The handler holds no state, so one shared instance serves every caller.
    */
   companion object {
      @JvmField
      val INSTANCE = IgnoreCancellationHandler()
   }
}
