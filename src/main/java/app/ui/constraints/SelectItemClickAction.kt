package app.ui.constraints

import androidx.compose.runtime.MutableLongState
import com.galtaren.android.device.thv3.travel.presentation.viewmodel.TravelView

class SelectItemClickAction(
    private val time: Long,
    private val lastClick: MutableLongState,
    private val actions: TravelItemActions,
    private val travel: TravelView
) : () -> Unit {
    override fun invoke() {
        // Clicks closer than [time] ms to the previous accepted one are ignored
        val currentTime: Long = System.currentTimeMillis()
        // The stamp is stored before actions.onTravelClicked runs, so a second click within time ms is
        // ignored. The initial 0 lets the first click through.
        if (currentTime - SelectItemClickableComposed.getLastClick(lastClick) < time) return
        SelectItemClickableComposed.setLastClick(lastClick, currentTime)
        actions.onTravelClicked(travel)
    }
}
