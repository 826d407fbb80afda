package app.ui.constraints

import androidx.compose.runtime.MutableLongState
import com.galtaren.android.device.thv3.travel.presentation.viewmodel.TravelView

class ItemClickAction(
    private val time: Long,
    private val lastClick: MutableLongState,
    private val actions: TravelItemActions,
    private val travel: TravelView
) : () -> Unit {
    override fun invoke() {
        // Clicks closer than [time] ms to the previous accepted one are ignored
        val currentTime: Long = System.currentTimeMillis()
        // The stamp is stored before onTravelClicked runs, so a repeat click within time ms is dropped. The
        // initial 0 passes.
        if (currentTime - ItemClickableComposed.getLastClick(lastClick) < time) return
        ItemClickableComposed.setLastClick(lastClick, currentTime)
        actions.onTravelClicked(travel)
    }
}
