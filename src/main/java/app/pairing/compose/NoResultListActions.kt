package app.pairing.compose

/**
 * What the no-result screen asks of its fragment: close the scan, open one family's pairing
 * tutorial (or hide it), scan again.
 */
interface NoResultListActions {
    fun onClose()
    fun onEpv3Tutorial()
    fun onHidden()
    fun onDradeFenTutorial()
    fun onP15Tutorial()
    fun onThv3Tutorial()
    fun onScan()
}
