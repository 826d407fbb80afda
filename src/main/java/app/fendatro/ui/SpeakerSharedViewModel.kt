/*
 * Keeps the screen state for one speaker, picked by its serial number: the current device, its
 * connection status, a connected flag and a stream of notification banners. On creation it fetches
 * the device and applies that device's gradient. A screen then calls observeConnectionStatus,
 * observeSpeakerWithSerialNumber and observeSwitchSourceUpdates. Each connected status starts info
 * retrieval, a Wi-Fi lookup and a BLE scan stop, and any other status starts a reconnect. Every
 * coroutine here runs in viewModelScope on the io dispatcher, so it is cancelled when the view
 * model is cleared.
 */
package app.fendatro.ui

import androidx.annotation.DrawableRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.exception.ConnectionException
import app.style.card.SharedNotificationBanner
import app.swipe.GradientStyles
import app.swipe.UiText
import logging.AppLogger
import app.viewmodel.DisposableViewModel
import app.speaker.SpeakerDisconnectUseCase
import app.speaker.SpeakerObserveUseCase
import app.speaker.usecase.GetDrateRoUseCase
import app.speaker.usecase.ObserveDrateRoUseCase
import app.speaker.usecase.P15SpeakerReconnectTelvaZo
import com.galtaren.android.R
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.fendatro.model.DrateRoDevice
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dratero.DisconnectDrateRoUseCase
import dratero.usecase.FetchDrateRoDevice
import dratero.usecase.DrateRoStateUseCase
import dratero.usecase.ObserveDrateRoSources
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.launch
import speaker.SpeakerDisconnector
import speaker.SpeakerStatusObserver
import speaker2.DrateRoLedUseCase
import speaker.horizon.DrateRoConnectionStatus

/**
 * The serial number and initial device come in through SpeakerViewModelFactory at creation, and
 * the use cases are injected by Dagger.
 */
class SpeakerSharedViewModel @AssistedInject constructor(
	@Assisted val p15SpeakerSerialNumber: String,
	@Assisted private val p15InitialSpeakerDevice: DrateRoDevice,
	private val p15SpeakerReconnectTelvaZo: P15SpeakerReconnectTelvaZo,
	private val p15SpeakerObserveWithSerialNumberUseCase: ObserveDrateRoUseCase,
	private val p15SpeakerObserveBluetoothConnectionStatusUseCase: SpeakerObserveUseCase,
	private val p15SpeakerObserveBatteryUpdatesUseCase: DrateRoStateUseCase,
	private val p15SpeakerObserveLedPatternAndAnimationUseCase: DrateRoLedUseCase,
	private val p15SpeakerGetWithSerialNumberUseCase: GetDrateRoUseCase,
	private val p15SpeakerGetFirmwareVersionUseCase: FetchDrateRoDevice,
	private val p15SpeakerGetSpeakerWithWifiUseCase: SpeakerDisconnector,
	private val p15SpeakerStopBleScanUseCase: DisconnectDrateRoUseCase,
	private val p15SpeakerObserveSwitchSourceUpdatesUseCase: ObserveDrateRoSources,
	private val p15SpeakerObserveSpotifySourceUpdatesUseCase: SpeakerStatusObserver,
	private val p15SpeakerReleaseBluetoothResourcesUseCase: SpeakerDisconnectUseCase,
	private val dispatchersProvider: IDispatchersProvider,
) : DisposableViewModel() {

	/**
	 * Holds the last error caught from the connection status stream; nothing in this class reads
	 * it.
	 */
	private val errorFlow = MutableStateFlow<Throwable?>(null)

	/**
	 * Stays null until observeConnectionStatus receives its first status.
	 */
	private val _connectionStatusFlow = MutableStateFlow<DrateRoConnectionStatus?>(null)

	val connectionStatusFlow: StateFlow<DrateRoConnectionStatus?>
		get() = _connectionStatusFlow

	/**
	 * Starts with the device passed in at creation, so the screen has a value before the fetch in
	 * init or the observer replaces it.
	 */
	private val _speakerDeviceFlow = MutableStateFlow(p15InitialSpeakerDevice)

	val speakerDeviceFlow: StateFlow<DrateRoDevice?>
		get() = _speakerDeviceFlow

	/**
	 * Has no replay or extra buffer, so a banner emitted while nothing collects is dropped, and
	 * emit waits until every current collector has taken it.
	 */
	val bannerEvents = MutableSharedFlow<SharedNotificationBanner>()

	/**
	 * Written only by observeSpotifySourceUpdates, and only for updates that carry this speaker's
	 * serial number.
	 */
	private val _connectedFlow = MutableStateFlow(false)

	val connectedFlow: StateFlow<Boolean>
		get() = _connectedFlow


	init {
		// Fetches the stored device once and applies its gradient, the same two steps
		// observeSpeakerWithSerialNumber repeats for each later update.
		viewModelScope.launch(dispatchersProvider.io) {
			val speakerDevice = p15SpeakerGetWithSerialNumberUseCase.getSpeaker(p15SpeakerSerialNumber = p15SpeakerSerialNumber)
			AppLogger.log("getSpeakerBySerialNumber: ${"this" to speakerDevice}")
			_speakerDeviceFlow.value = speakerDevice

			val drateRoGradient = gradientForDevice(speakerDevice)
			GradientStyles.setGradient(drateRoGradient)
		}
	}

	private fun loadFirmwareVersion() {
		AppLogger.log("getSpeakerFirmwareVersion")
		viewModelScope.launch(dispatchersProvider.io) {
			// runCatching swallows the failure, and onFailure launches a fresh attempt at once, so
			// attempts repeat until one succeeds or the scope is cancelled.
			runCatching {
				p15SpeakerGetFirmwareVersionUseCase.getSpeakerFirmwareVersion(speakerSerialNumber = p15SpeakerSerialNumber)
			}
				.onFailure {
					// Try again until the firmware version can be read
					loadFirmwareVersion()
				}
		}
	}

	private fun loadSpeakerWithWifi() {
		AppLogger.log("getSpeakerWithWifi")
		viewModelScope.launch(dispatchersProvider.io) {
			// The result and any failure are discarded, so this call is made only for what the use
			// case does.
			runCatching {
				p15SpeakerGetSpeakerWithWifiUseCase.getSpeakerViaWifi(speakerSerialNumber = p15SpeakerSerialNumber)
			}
		}
	}

	fun observeConnectionStatus() {
		AppLogger.log("observeConnectionStatus")
		viewModelScope.launch(dispatchersProvider.io) {
			p15SpeakerObserveBluetoothConnectionStatusUseCase.observeSpeaker(p15SpeakerSerialNumber = p15SpeakerSerialNumber)
				.catch {
					AppLogger.error("observeConnectionStatus onError ${it}")
					errorFlow.value = it
				}
				.collect { drateRoConnectionStatus ->
					AppLogger.log("observeConnectionStatus ${"drateRoConnectionStatus" to drateRoConnectionStatus}")
					_connectionStatusFlow.value = drateRoConnectionStatus

					// A null status counts as not connected; for example, a status with
					// isConnected false, or null, goes to reconnectSpeaker.
					if (drateRoConnectionStatus?.isConnected == true) {
						retrieveInfo()
						retrieveInfoWithWifi()
						stopBleScan()
						// Leaves only the handling of this status; collection continues with the
						// next one.
						return@collect
					}
					reconnectSpeaker()
				}
		}
	}

	private fun observeBattery() {
		AppLogger.log("observeBattery")
		viewModelScope.launch(dispatchersProvider.io) {
			// The collected values are not used here, so the stream runs only for the work the use
			// case does while it is collected.
			p15SpeakerObserveBatteryUpdatesUseCase.observeBatteryLevel(speakerSerialNumber = p15SpeakerSerialNumber)
				.collect()
		}
	}

	private fun observeLedPatternAndAnimation() {
		AppLogger.log("observeLedPatternAndAnimation")
		viewModelScope.launch(dispatchersProvider.io) {
			p15SpeakerObserveLedPatternAndAnimationUseCase.getLedPatternAndAnimation(p15SpeakerSerialNumber = p15SpeakerSerialNumber)
				.collect()
		}
	}

	fun observeSpeakerWithSerialNumber() {
		AppLogger.log("observeSpeakerWithSerialNumber")
		viewModelScope.launch(dispatchersProvider.io) {
			p15SpeakerObserveWithSerialNumberUseCase.observeSpeaker(p15SpeakerSerialNumber = p15SpeakerSerialNumber)
				.collect { drateRoDevice ->
					AppLogger.log("observeSpeakerWithSerialNumber: collect ${"drateRoDevice" to drateRoDevice}")
					_speakerDeviceFlow.value = drateRoDevice

					val drateRoGradient = gradientForDevice(drateRoDevice)
					GradientStyles.setGradient(drateRoGradient)
				}
		}
	}

	private fun observeSpotifySourceUpdates() {
		AppLogger.log("observeSpotifySourceUpdates")
		viewModelScope.launch(dispatchersProvider.io) {
			p15SpeakerObserveSpotifySourceUpdatesUseCase.observeSpotifySourceUpdates(speakerSerialNumber = p15SpeakerSerialNumber)
				.collect { (speakerId, connected) ->
					if (speakerId == p15SpeakerSerialNumber) {
						_connectedFlow.value = connected
					}
				}
		}
	}

	fun observeSwitchSourceUpdates() {
		AppLogger.log("observeSwitchSourceUpdates")
		viewModelScope.launch(dispatchersProvider.io) {
			p15SpeakerObserveSwitchSourceUpdatesUseCase.observeSources(speakerSerialNumber = p15SpeakerSerialNumber)
				.collect()
		}
	}

	private fun readBatteryLevel() {
		AppLogger.log("readBatteryLevel")
		viewModelScope.launch(dispatchersProvider.io) {
			p15SpeakerObserveBatteryUpdatesUseCase.readBatteryLevel()
		}
	}

	private fun readLedPatternAndAnimation() {
		viewModelScope.launch(dispatchersProvider.io) {
			p15SpeakerObserveLedPatternAndAnimationUseCase.readLedPatternAndAnimation()
		}
	}

	private fun reconnectSpeaker() {
		AppLogger.log("reconnectSpeaker")
		viewModelScope.launch(dispatchersProvider.io) {
			// On a ConnectionException the retry waits 5 seconds and resubscribes, with no limit
			// on attempts. Any other error ends the flow and is thrown into this coroutine.
			p15SpeakerReconnectTelvaZo.reconnectSpeaker(p15SpeakerSerialNumber = p15SpeakerSerialNumber, false)
				.retry { cause ->
					when (cause) {
						is ConnectionException -> {
							delay(5000L)
							true
						}

						else -> {
							false
						}
					}
				}
				.collect()
		}
	}

	private fun retrieveInfo() {
		AppLogger.log("retrieveInfo")
		viewModelScope.launch(dispatchersProvider.io) {
			// Both observers are launched without waiting. After that come three rounds of reads
			// at about 5, 10 and 15 seconds, and the firmware load starts after the third round.
			observeBattery()
			observeLedPatternAndAnimation()
			delay(5000L)
			readBatteryLevel()
			readLedPatternAndAnimation()
			delay(5000L)
			readBatteryLevel()
			readLedPatternAndAnimation()
			delay(5000L)
			readBatteryLevel()
			readLedPatternAndAnimation()
			AppLogger.log("retrieveInfo: after delay")
			loadFirmwareVersion()
		}
	}

	private fun retrieveInfoWithWifi() {
		AppLogger.log("retrieveInfoWithWifi")
		// Both calls only launch coroutines, so neither waits for the other.
		loadSpeakerWithWifi()
		observeSpotifySourceUpdates()
	}

	/**
	 * Only the title is required; the icon defaults to the retry drawable.
	 */
	fun setError(
		@DrawableRes bannerIcon: Int = R.drawable.ic_notification_retry,
		bannerTitle: UiText
	) {
		AppLogger.log("setError: ${"bannerIcon" to bannerIcon}\n${"bannerTitle" to bannerTitle}")
		// The emit runs in a coroutine because it can suspend, so callers need not be in one.
		viewModelScope.launch(dispatchersProvider.io) {
			bannerEvents.emit(
				SharedNotificationBanner(bannerIcon = bannerIcon, bannerTitle = bannerTitle))
		}
	}

	private fun stopBleScan() {
		AppLogger.log("stopBleScan")
		viewModelScope.launch(dispatchersProvider.io) {
			p15SpeakerStopBleScanUseCase.stopBleScan()
		}
	}

	/**
	 * Runs on the caller's thread rather than in viewModelScope.
	 */
	fun releaseBluetoothResources() {
		p15SpeakerReleaseBluetoothResourcesUseCase.releaseBluetoothResources()
	}

	override fun onCleared() {
		super.onCleared()
		AppLogger.log("onCleared")
	}

	companion object {
		/**
		 * Builds a ViewModelProvider.Factory that ignores modelClass and returns a
		 * SpeakerSharedViewModel with the given serial number and device, cast unchecked to T.
		 */
		fun provideFactory(
			assistedFactory: SpeakerViewModelFactory,
			p15SpeakerSerialNumber: String,
			p15InitialSpeakerDevice: DrateRoDevice
		): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
			override fun <T : ViewModel> create(modelClass: Class<T>): T {
				return assistedFactory.create(p15SpeakerSerialNumber, p15InitialSpeakerDevice) as T
			}
		}
	}

	@AssistedFactory
	interface SpeakerViewModelFactory {
		fun create(p15SpeakerSerialNumber: String, p15InitialSpeakerDevice: DrateRoDevice): SpeakerSharedViewModel
	}
}
