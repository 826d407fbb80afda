package epv3.details

import com.galtaren.epv3Data.model.Epv3NoiseControl

/** What the details screen's noise control and ping controls ask for. */
interface Epv3DetailsActions {
    fun setNoiseControl(noiseControl: Epv3NoiseControl)
    fun refreshPingState()
    fun startPingUi()
    fun stopPingUi()
}
