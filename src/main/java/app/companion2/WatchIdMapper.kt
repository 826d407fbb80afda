package app.companion2

import com.galtaren.data.thv3.model.Thv3MyDayService

/**
 * The watch id of a my-day service, as the CharSequence that joinToString expects.
 */
object WatchIdMapper : (Thv3MyDayService) -> CharSequence {

    override fun invoke(service: Thv3MyDayService): CharSequence = service.watchId()
}
