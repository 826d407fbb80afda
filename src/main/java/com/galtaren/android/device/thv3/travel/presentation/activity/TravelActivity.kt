/*
 * Hosts the travel screens in one navigation graph, opened either to add a travel or to show an
 * existing one, chosen by a route stored in the launching intent. Callers build that intent with
 * createAddIntent or createDetailsIntent and read the outcome back with parseResult, which turns
 * the result code and extras into a TravelCreationResult. In onCreate the route picks the start
 * destination and its argument bundle. The shared view model then drives the outcome: a selected
 * travel sets an OK result and finishes, the saving flag dims and disables the content, and errors
 * either end the add flow with an error result or appear in a snackbar.
 */
package com.galtaren.android.device.thv3.travel.presentation.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.binding2.FragmentHostBinding
import app.extensions.setupToolbar
import app.ui2.navigateTo
import app.ui2.observeEvent
import app.ui2.observeOptionalNonNull
import app.ui2.runIfEnabled
import app.ui2.mustBeVisible
import com.galtaren.android.device.thv3.travel.presentation.fragment.TravelAddTypesFragmentArgs
import com.galtaren.android.device.thv3.travel.presentation.fragment.TravelListPagerFragmentArgs
import com.galtaren.android.device.thv3.travel.presentation.viewmodel.TravelSharedViewModel
import com.galtaren.data.thv3.travel.model.ITravel
import errorsnackbar.ContentErrorSnackbarDisplay
import errors.ErrorFormatter
import errors.ErrorPresenter
import errors.TravelErrorException
import errors.TravelException
import logging.AppLogger
import resourceids.R

class TravelActivity : TravelActivityBase() {
  enum class CreationError {
    TRAVEL_ALREADY_EXISTS,
    UNKNOWN_ERROR
  }

  data class TravelCreationResult(
    val isSuccess: Boolean,
    val travel: ITravel?,
    val error: CreationError?
  ) {
    /**
     * Turns the stored error code back into an exception, the reverse of
     * setTravelCreationErrorResult. A null error gives null, so a successful result yields no
     * exception. TRAVEL_ALREADY_EXISTS requires a travel, and requireNotNull throws
     * IllegalArgumentException if travel is null.
     */
    fun toCreationError(): TravelException? =
      when (error) {
        null -> null
        CreationError.TRAVEL_ALREADY_EXISTS -> TravelErrorException(requireNotNull(travel))
        CreationError.UNKNOWN_ERROR -> TravelException(travel)
      }
  }

  companion object {
    // Guards the verbose result logging.
    private val isDebugLoggingEnabled = false

    private const val TRACKING_SERIAL_NUMBER = "TRACKING_SERIAL_NUMBER"
    private const val TRACKING_FIRMWARE_VERSION = "TRACKING_FIRMWARE_VERSION"

    private enum class Route {
      DETAILS,
      ADD
    }

    /**
     * Read with a non-null cast, so an intent that was not built by createAddIntent or
     * createDetailsIntent has no route extra and fails here when onCreate or onBackPressed reads
     * it.
     */
    private var Intent.routeArg: Route
      get() = getSerializableExtra("TravelActivity.EXTRA_ROUTE") as Route
      set(value) {
        putExtra("TravelActivity.EXTRA_ROUTE", value)
      }

    /**
     * A missing extra falls back to "N/A" rather than null, so the fragment argument builders
     * always receive a string.
     */
    private var Intent.trackingSerialNumber: String
      get() = getStringExtra(TRACKING_SERIAL_NUMBER) ?: "N/A"
      set(value) {
        putExtra(TRACKING_SERIAL_NUMBER, value)
      }

    private var Intent.trackingFirmwareVersion: String
      get() = getStringExtra(TRACKING_FIRMWARE_VERSION) ?: "N/A"
      set(value) {
        putExtra(TRACKING_FIRMWARE_VERSION, value)
      }

    private var Intent.travelIdArg: String?
      get() = getStringExtra("TravelActivity.EXTRA_TRAVEL_ID")
      set(value) {
        putExtra("TravelActivity.EXTRA_TRAVEL_ID", value)
      }

    /**
     * The safe cast yields null when the extra is absent or is not an ITravel.
     */
    private var Intent.travelResult: ITravel?
      get() = getParcelableExtra<Parcelable>("TravelActivity.RESULT_CREATED_TRAVEL") as? ITravel
      set(value) {
        putExtra("TravelActivity.RESULT_CREATED_TRAVEL", value)
      }

    private var Intent.travelError: CreationError?
      get() = getSerializableExtra("TravelActivity.TRAVEL_CREATION_ERROR") as? CreationError
      set(value) {
        putExtra("TravelActivity.TRAVEL_CREATION_ERROR", value)
      }

    fun createAddIntent(
      context: Context,
      trackingSerialNumber: String,
      trackingFirmwareVersion: String
    ): Intent =
      Intent(context, TravelActivity::class.java).apply {
        this.routeArg = Route.ADD
        this.trackingSerialNumber = trackingSerialNumber
        this.trackingFirmwareVersion = trackingFirmwareVersion
      }

    fun createDetailsIntent(
      context: Context,
      travelId: String,
      trackingSerialNumber: String,
      trackingFirmwareVersion: String
    ): Intent =
      Intent(context, TravelActivity::class.java).apply {
        this.routeArg = Route.DETAILS
        this.travelIdArg = travelId
        this.trackingSerialNumber = trackingSerialNumber
        this.trackingFirmwareVersion = trackingFirmwareVersion
      }

    /**
     * isSuccess is true only for RESULT_OK, and travel and error are null when the result has no
     * data. For example, a back press during add gives false, null, null, while an error result
     * gives false with error set and possibly a travel.
     */
    fun parseResult(result: ActivityResult): TravelCreationResult =
      TravelCreationResult(
        Activity.RESULT_OK == result.resultCode,
        result.data?.travelResult,
        result.data?.travelError
      )
  }

  private val errorHandler: ErrorPresenter<TravelActivity> =
    ContentErrorSnackbarDisplay { it.mustBeVisible() }

  private lateinit var binding: FragmentHostBinding
  private val viewModel: TravelSharedViewModel by viewModels()
  private val navHost
    get() = supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment

  /**
   * Sets the bottom bar title on every destination change, using travel_default_title when the
   * destination has no label.
   */
  private val destinationListener =
    NavController.OnDestinationChangedListener { _, destination, _ ->
      val view = binding.bottomBar.title
      view.text = destination.label ?: getString(R.string.travel_default_title)
    }

  private fun setCreatedTravelResult(travel: ITravel?) {
    runIfEnabled(isDebugLoggingEnabled) { AppLogger.log("setCreatedTravelResult $travel") }
    // A non-null travel means success. Null, as sent by onBackPressed in the add route, reports
    // RESULT_CANCELED with no travel extra.
    val resultCode = if (null != travel) Activity.RESULT_OK else Activity.RESULT_CANCELED
    val data = Intent()
    data.travelResult = travel
    setResult(resultCode, data)
  }

  /**
   * Always reports RESULT_CANCELED and passes back the travel carried by the exception.
   * TravelErrorException maps to TRAVEL_ALREADY_EXISTS and every other TravelException maps to
   * UNKNOWN_ERROR.
   */
  private fun setTravelCreationErrorResult(error: TravelException) {
    runIfEnabled(isDebugLoggingEnabled) { AppLogger.log("setTravelCreationErrorResult $error") }
    val data = Intent()
    data.travelResult = error.travel
    data.travelError =
      when (error) {
        is TravelErrorException -> CreationError.TRAVEL_ALREADY_EXISTS
        else -> CreationError.UNKNOWN_ERROR
      }
    setResult(Activity.RESULT_CANCELED, data)
  }

  override fun onBackPressed() {
    val route = intent.routeArg
    // Only the add route sets an explicit cancelled result on back; the details route keeps
    // whatever result was set before.
    if (Route.ADD == route) {
      setCreatedTravelResult(null)
    }
    super.onBackPressed()
  }

  override fun onSupportNavigateUp(): Boolean {
    // The up arrow takes the same path as back, so the add flow reports cancellation the same way
    // for both.
    onBackPressed()
    return true
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = FragmentHostBinding.inflate(layoutInflater)
    setContentView(binding.root)
    setupToolbar(binding.bottomBar.toolbar, displayUp = true)

    val route = intent.routeArg
    AppLogger.log("onCreate($route)")
    // The route is read once here and is reused by the error observer below to decide how errors
    // are handled.
    navigateToRoute(navHost.navController, route)

    // Any non-null selected travel ends the activity with an OK result carrying it, whichever
    // route is active.
    viewModel.getSelectedTravelLiveData().observeOptionalNonNull(this) { travel ->
      setCreatedTravelResult(travel)
      finish()
    }

    viewModel.getSaving().observe(this) { isSaving ->
      binding.fragmentContainer.alpha = if (isSaving) 0.66f else 1.0f
      binding.fragmentContainer.isEnabled = !isSaving
      binding.progressBar.visibility = if (isSaving) View.VISIBLE else View.GONE
    }

    viewModel.getErrorLiveData().observeEvent(this) { t ->
      when {
        // In the add route a TravelException closes the screen and hands the error to the caller.
        // Other throwables, and every error in the details route, stay on screen as a snackbar.
        Route.ADD == route && t is TravelException -> {
          setTravelCreationErrorResult(t)
          finish()
        }
        else -> errorHandler.show(this, t, ErrorFormatter.Default())
      }
    }
  }

  private fun navigateToRoute(navController: NavController, route: Route) {
    // Registering before navigating means the start destination's label also reaches the title.
    navController.addOnDestinationChangedListener(destinationListener)
    val (destination: Int, argsBundle: Bundle?) =
      when (route) {
        // Details passes the travel id, which is null if the extra is missing, while add requires
        // the serial and firmware values through its builder constructor.
        Route.DETAILS ->
          R.id.travelListPagerFragment to
            TravelListPagerFragmentArgs.Builder()
              .setTravelId(intent.travelIdArg)
              .setTrackingSerialNumber(intent.trackingSerialNumber)
              .setTrackingFirmwareVersion(intent.trackingFirmwareVersion)
              .build()
              .toBundle()
        Route.ADD ->
          R.id.travelAddTypesFragment to
            TravelAddTypesFragmentArgs.Builder(
              intent.trackingSerialNumber,
              intent.trackingFirmwareVersion
            )
              .build()
              .toBundle()
      }
    // Both branches build their bundle with toBundle, so the non-null assertion holds for either
    // route.
    navController.navigateTo(R.navigation.travel_navigation, destination, argsBundle!!)
  }
}
