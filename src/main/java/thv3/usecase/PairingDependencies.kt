package thv3.usecase

import com.galtaren.android.arch.domain.usecase.ISchedulersProvider
import app.thv3.repository.Thv3PairingRepository

/**
 * Holds both values privately and declares no members that expose them.
 */
internal class PairingDependencies(
    private val pairingRepository: Thv3PairingRepository,
    private val schedulersProvider: ISchedulersProvider
)
