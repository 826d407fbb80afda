package app.health3

import io.reactivex.Completable
import io.reactivex.CompletableSource
import kotlin.jvm.internal.Lambda

class IgnoreCancellationHandler : Lambda<CompletableSource>(1), (Throwable) -> CompletableSource {

   // Completes normally for NotImplementedError errors and passes every other error on.
   override fun invoke(throwable: Throwable): CompletableSource {
      return if (throwable is NotImplementedError) Completable.complete() else Completable.error(throwable)
   }

   /**
    * The handler holds no state, so one shared instance serves every caller.
    */
   companion object {
      @JvmField
      val INSTANCE = IgnoreCancellationHandler()
   }
}
