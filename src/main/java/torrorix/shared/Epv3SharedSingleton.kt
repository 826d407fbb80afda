package torrorix.shared

import com.galtaren.epv3Data.model.update.Epv3UpdateState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The app-wide state that the upgrade service shares with the update screen: the address of the
 * earphones being upgraded and their last upgrade state, null before any upgrade.
 */
class Epv3SharedSingleton {
    val updateState = MutableStateFlow<Pair<String, Epv3UpdateState>?>(null)

    fun upgradeStates(): StateFlow<Pair<String, Epv3UpdateState>?> = updateState
}
