/*
 * Runs runtime permission requests one permission at a time for an Activity or Fragment and
 * reports the outcome through callbacks. checkPermissions stores the request and calls
 * checkNeededPermissions, which walks the list in order and stops at the first permission not yet
 * held. For that permission, launchOrRetryPermission may show an explanation dialog, then either
 * asks the system or opens the app's settings screen. Either result comes back through a
 * registered launcher into onPermissionResult, which re-runs the walk from the start, or finishes
 * once the remaining denials are all in the do-not-retry list. getState and restoreState carry the
 * progress fields across recreation; the callbacks must be set again with setCallbacks.
 */
package app.bluetooth

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.ui.dialog.DialogActions
import com.galtaren.data.thv3.health.model.EHealthDataType
import health.errors.MissingPermissionsException
import logging.AppLogger
import resources.R

/**
 * Must be constructed before the host reaches STARTED, because init registers the result
 * launchers, and AndroidX rejects registrations made later. With onResumeSafe true, the
 * checkPermissions call that follows a system permission dialog is swallowed once, so a host that
 * calls checkPermissions from onResume does not restart the flow.
 */
open class PermissionHelper<out T : Any>(
	fragmentOrActivity: T,
	private val dialogComponent: DialogActions,
	private var onResumeSafe: Boolean
) {
	data class PermissionExplanation(val title: String, val message: String)
	
	enum class PermissionStatus {
		GRANTED, DENIED, RATIONALE
	}
	
	companion object PermissionLists {
		/**
		 * Bluetooth permissions exist only on API 31 (S) and up, so on older devices both this map
		 * and getBluetoothPermissions are empty.
		 */
		fun getBluetoothExplanations() =
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
					mapOf(
							Manifest.permission.BLUETOOTH_SCAN to PermissionExplanation(
									"Bluetooth Scan permission",
									"We need Bluetooth Scan permission to scan the devices around you."
							),
							Manifest.permission.BLUETOOTH_CONNECT to PermissionExplanation(
									"Bluetooth Connect permission",
									"We need Bluetooth Connect permission to to interact with already paired devices."
							)
					)
				else
					emptyMap()
		
		fun getBluetoothPermissions() =
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
					listOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
				else
					emptyList()
		
		/**
		 * On API 30 (R) and up this includes background location, so callers get two sequential
		 * requests there.
		 */
		fun getLocationPermissions() =
				when {
					Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> listOf(
							Manifest.permission.ACCESS_FINE_LOCATION,
							Manifest.permission.ACCESS_BACKGROUND_LOCATION
					)
					Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> listOf(
							Manifest.permission.ACCESS_FINE_LOCATION
					)
					else -> listOf(Manifest.permission.ACCESS_COARSE_LOCATION)
				}
		
		fun getFineLocationPermissions() =
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					listOf(Manifest.permission.ACCESS_FINE_LOCATION)
				} else {
					listOf(Manifest.permission.ACCESS_COARSE_LOCATION)
				}
	}
	
	protected lateinit var activity: Activity
	
	private var onFinish: ((List<String>) -> Unit)? = null
	private var statusCallback: ((String, PermissionStatus) -> Unit)? = null
	
	private var permissions: List<String>? = null
	private var currentPermission: String? = null
	
	private var permissionLauncher: ActivityResultLauncher<String>? = null
	private var settingsLauncher: ActivityResultLauncher<Intent>? = null
	
	private var explanations: Map<String, PermissionExplanation>? = null
	
	/**
	 * Set only by requestPermissionResult when onResumeSafe is true, and cleared by the next
	 * checkPermissions call, which then returns without doing anything.
	 */
	private var skipNextCheck = false
	
	/**
	 * A set, so re-walking the list after each result does not duplicate entries; it is cleared at
	 * the start of every new checkPermissions request.
	 */
	private val grantedPermissions: MutableSet<String> = mutableSetOf()
	private var doNotRetryPermissions: List<String> = emptyList()
	
	private val requestCallback = ActivityResultCallback<Boolean> { requestPermissionResult(it) }
	
	private val settingsCallback = ActivityResultCallback<ActivityResult> { redirectToSettingsResult(it) }
	
	init {
		when (fragmentOrActivity) {
			is Activity -> activity = fragmentOrActivity
			is Fragment -> activity = fragmentOrActivity.requireActivity()
			else -> throw IllegalArgumentException(fragmentOrActivity.toString())
		}
		
		registerLaunchers(fragmentOrActivity)
	}
	
	/**
	 * Restarts from the first permission on every call, so permissions that were already granted
	 * are checked again but only re-added to the set. With an empty or null list, it calls
	 * onFinish at once with the current granted set.
	 */
	private fun checkNeededPermissions() {
		AppLogger.d("checkNeededPermissions")
		permissions?.forEach { permission ->
			currentPermission = permission
			val isGranted = ContextCompat.checkSelfPermission(activity, permission)
			AppLogger.d(
					"check permission:\n${"permission" to permission}\n${"IsGranted" to (isGranted == PackageManager.PERMISSION_GRANTED)}"
			)
			if (isGranted == PackageManager.PERMISSION_GRANTED) {
				AppLogger.d("grantedPermissions: $permission")
				grantedPermissions.add(permission)
			} else {
				// Returning here leaves the walk paused until a launcher callback calls
				// onPermissionResult, which calls this method again.
				launchOrRetryPermission(permission)
				return
			}
		}
		
		AppLogger.d("onFinish $grantedPermissions vs $permissions}")
		onFinish?.invoke(grantedPermissions.toList())
		
	}
	
	private fun onPermissionResult(isGranted: Boolean) {
		if (isGranted) {
			currentPermission?.let { grantedPermissions.add(it) }
			AppLogger.d(
					"checkPermissionAfterContract granted\n${"currentPermission" to currentPermission}\n${"grantedPermissions" to grantedPermissions}"
			)
			statusCallback?.invoke(currentPermission ?: "", PermissionStatus.GRANTED)
			checkNeededPermissions()
		} else {
			// The denied part holds every permission not yet in the granted set, including later
			// ones never asked. Example: permissions [A, B], doNotRetry [A], A refused gives
			// denied [A, B], so the flow re-walks and asks for A again.
			val (granted, denied) = permissions?.partition { grantedPermissions.contains(it) }
					?: (listOf<String>() to listOf<String>())
			AppLogger.d(
					"checkPermissionAfterContract denied\n${"currentPermission" to currentPermission}\n${"currentDoNoRetryPermissions" to doNotRetryPermissions}\n${"granted" to granted}\n${"denied" to denied}"
			)
			// With the default empty doNotRetry list and a non-empty denied list, this is false,
			// so a refusal leads to another attempt through the launch counter.
			if (doNotRetryPermissions.containsAll(denied)) {
				AppLogger.d("checkPermissionAfterContract currentDoNoRetryPermissions.containsAll(denied)")
				statusCallback?.invoke(currentPermission ?: "", PermissionStatus.DENIED)
				onFinish?.invoke(granted)
			} else {
				AppLogger.d("checkPermissionAfterContract denied currentPermission is not in currentDoNoRetryPermissions")
				statusCallback?.invoke(currentPermission ?: "", PermissionStatus.DENIED)
				checkNeededPermissions()
			}
		}
	}
	
	/**
	 * Covers only the activity recognition and body sensors permissions. Any other permission
	 * throws, so permissionsFor must not return anything else.
	 */
	private fun getExplanation(permission: String): PermissionExplanation {
		return when (permission) {
			Manifest.permission.ACTIVITY_RECOGNITION -> {
				PermissionExplanation(
						activity.getString(R.string.activity_recognition_title),
						activity.getString(R.string.activity_recognition_message)
				)
			}
			
			Manifest.permission.BODY_SENSORS,
			Manifest.permission.BODY_SENSORS_BACKGROUND -> {
				PermissionExplanation(
						activity.getString(R.string.heart_rate_title),
						activity.getString(R.string.heart_rate_message)
				)
			}
			
			else -> throw NotImplementedError("PermissionsHelper does not provide permission explanation for \"$permission\"")
		}
	}
	
	private fun buildExplanations(healthDataTypes: Set<EHealthDataType>): Map<String, PermissionExplanation> {
		return healthDataTypes
				.flatMap { permissionsFor(it) }
				.associateWith { getExplanation(it) }
	}
	
	private fun permissionsFor(healthDataType: EHealthDataType): Set<String> {
		return when (healthDataType) {
			EHealthDataType.HEART_RATE ->
				mutableSetOf<String>(Manifest.permission.BODY_SENSORS).apply {
					// BODY_SENSORS_BACKGROUND is added only on API level 33 and up.
					if (Build.VERSION.SDK_INT >= 33)
						add(Manifest.permission.BODY_SENSORS_BACKGROUND)
				}
			
			EHealthDataType.STEP_COUNT ->
				if (Build.VERSION.SDK_INT >= 29)
					// Below API 29, step count needs no permission, so the request list can be
					// empty, and getOrRequestHealthPermissions then succeeds immediately.
					setOf(Manifest.permission.ACTIVITY_RECOGNITION)
				else
					emptySet()
		}
	}
	
	private fun launchOrRetryPermission(permission: String) {
		val isSystemShowingRationale: Boolean = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
		AppLogger.d("launchOrRetryPermission isSystemShowingRationale: $isSystemShowingRationale")
		// The counter is stored per permission, except that coarse and fine location share one
		// key. Launches of either one therefore add to the same count.
		val sharedPreferences = activity.getSharedPreferences("lv_permissions", Context.MODE_PRIVATE)
		val permissionTag = if (permission == Manifest.permission.ACCESS_COARSE_LOCATION || permission == Manifest.permission.ACCESS_FINE_LOCATION)
			activity.getString(R.string.location_permission_tag)
		else
			permission
		
		val permissionLaunchCount = sharedPreferences.getInt(permissionTag, 0)
		// Any earlier launch forces the explanation even when the system no longer reports a
		// rationale. This matters once the user has refused permanently.
		val needExplanation = isSystemShowingRationale || permissionLaunchCount > 0
		val explanation = explanations?.get(permission)
		
		AppLogger.d(
				"launchOrRetryPermission\n${"permissionTag" to permissionTag}\n\nwithExplanation? ${"needExplanation" to needExplanation}\n\n${"explanation != null" to (explanation != null)}\n\n${"permissionLaunchCount != null" to permissionLaunchCount}"
		)
		
		// A RATIONALE status is reported before the dialog. Cancel reports DENIED but neither
		// launches nor calls onFinish, so the flow stays paused.
		if (needExplanation && explanation != null) {
			statusCallback?.invoke(permission, PermissionStatus.RATIONALE)
			dialogComponent.displayInfoDialogWithActions(
					title = explanation.title,
					message = explanation.message,
					greenButton = activity.getString(R.string.permission_explanation_continue_button),
					blueButton = activity.getString(R.string.permission_explanation_cancel_button),
					onGreenAction = {
						val newIsSystemShowingRationale: Boolean = ActivityCompat.shouldShowRequestPermissionRationale(
								activity, permission
						)
						launchOrRetryDependingOnCount(permission, newIsSystemShowingRationale, permissionLaunchCount)
					},
					onBlueAction = {
						statusCallback?.invoke(permission, PermissionStatus.DENIED)
					}
			)
		} else {
			launchOrRetryDependingOnCount(permission, isSystemShowingRationale, permissionLaunchCount)
		}
		
		// Runs as soon as the dialog call returns, whatever the user picks later. The dialog's
		// continue action still uses the count read before this increment.
		sharedPreferences.edit().putInt(permissionTag, permissionLaunchCount + 1).apply()
	}
	
	private fun launchOrRetryDependingOnCount(
			permission: String,
			isSystemShowingRationale: Boolean,
			launchCount: Int
	) {
		
		AppLogger.d(
				"launchOrRetryPermissionDependOnLaunchCount\n\n${"permission" to permission}\n\n${"isSystemShowingRationale" to isSystemShowingRationale}\n\n${"permissionLaunchCount" to launchCount}"
		)
		
		// Example: count 2 with no rationale opens the settings screen, while count 1 with no
		// rationale launches the system dialog again. The settings screen is also used when no
		// permission launcher could be registered.
		if ((!isSystemShowingRationale && launchCount >= 2) || permissionLauncher == null) {
			val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
				data = Uri.fromParts("package", activity.packageName, null)
			}
			settingsLauncher?.launch(intent)
		} else {
			AppLogger.d("resultLauncher $permissionLauncher launch $permission ")
			permissionLauncher?.launch(permission)
		}
	}
	
	/**
	 * The result code from the settings screen is ignored; the permission is checked again
	 * directly. currentPermission must be set by then, or the non-null assertion throws.
	 */
	private fun redirectToSettingsResult(result: ActivityResult) {
		val isGranted = ContextCompat.checkSelfPermission(
				activity,
				currentPermission!!
		) == PackageManager.PERMISSION_GRANTED
		AppLogger.d(
				"redirectToSettingsPermissionResultCallback\n${"currentPermission" to currentPermission}\n${"isGranted" to isGranted}\n${"permissions" to permissions}\n${"grantedPermissions" to grantedPermissions}"
		)
		currentPermission?.let {
			if (!permissions.isNullOrEmpty()) {
				onPermissionResult(isGranted)
			}
		}
	}
	
	/**
	 * Both launchers stay null for an Activity that is not a ComponentActivity, so neither the
	 * system dialog nor the settings screen can be opened.
	 */
	private fun registerLaunchers(fragmentOrActivity: T) {
		permissionLauncher = when (fragmentOrActivity) {
			is Fragment ->
				fragmentOrActivity.registerForActivityResult(
						ActivityResultContracts.RequestPermission(),
						requestCallback
				)
			is ComponentActivity -> fragmentOrActivity.registerForActivityResult(
					ActivityResultContracts.RequestPermission(),
					requestCallback
			)
			else -> null
		}
		
		settingsLauncher = when (fragmentOrActivity) {
			is Fragment ->
				fragmentOrActivity.registerForActivityResult(
						ActivityResultContracts.StartActivityForResult(),
						settingsCallback
				)
			is ComponentActivity ->
				fragmentOrActivity.registerForActivityResult(
						ActivityResultContracts.StartActivityForResult(),
						settingsCallback
				)
			else -> null
		}
	}
	
	private fun requestPermissionResult(isGranted: Boolean) {
		AppLogger.d(
				"requestPermissionResultCallback\n${"currentPermission" to currentPermission}\n${"isGranted" to isGranted}\n${"permissions" to permissions}\n${"grantedPermissions" to grantedPermissions}"
		)
		currentPermission?.let {
			if (!permissions.isNullOrEmpty()) {
				
				// Only this path arms the skip; returning from the settings screen does not.
				if (onResumeSafe) {
					skipNextCheck = true
				}
				
				onPermissionResult(isGranted)
			}
		}
	}
	
	/**
	 * Keeps the previously set onFinish and statusCallback. It is meant to follow setCallbacks,
	 * for example after restoreState.
	 */
	fun checkPermissions(
			permissions: List<String>,
			explanations: Map<String, PermissionExplanation>?,
			doNotRetryPermissions: List<String>
	) {
		
		if (skipNextCheck) {
			skipNextCheck = false
			return
		}
		this.explanations = explanations
		grantedPermissions.clear()
		this.permissions = permissions
		this.doNotRetryPermissions = doNotRetryPermissions
		AppLogger.d("checkPermissions $permissions")
		checkNeededPermissions()
	}
	
	fun checkPermissions(
			permissions: List<String>,
			onFinish: (List<String>) -> Unit,
			statusCallback: ((String, PermissionStatus) -> Unit)? = null,
			explanations: Map<String, PermissionExplanation>? = null,
			doNotRetryPermissions: List<String> = emptyList(),
	) {
		
		// Ignore the one call that follows a permission result when the helper is onResume-safe
		if (skipNextCheck) {
			skipNextCheck = false
			return
		}
		
		this.onFinish = onFinish
		this.statusCallback = statusCallback
		this.explanations = explanations
		grantedPermissions.clear()
		this.permissions = permissions
		this.doNotRetryPermissions = doNotRetryPermissions
		AppLogger.d("checkPermissions $permissions")
		checkNeededPermissions()
	}
	
	/**
	 * onError can fire several times for one request: on each RATIONALE, on each DENIED status,
	 * and again from onFinish when any requested permission is still missing.
	 */
	fun getOrRequestHealthPermissions(
			healthDataTypes: Set<EHealthDataType>,
			onSuccess: () -> Unit,
			onError: (PermissionStatus, Throwable) -> Unit,
	) {
		// Build explanations based on required permissions
		val explanations = buildExplanations(healthDataTypes)
		
		// The permissions required are the explanation keys
		val permissions = explanations.keys.toList()
		
		// Execute permission check logic
		checkPermissions(
				permissions = permissions,
				onFinish = { granted ->
					val denied = permissions - granted.toSet()
					AppLogger.d("getOrRequestHealthPermissions denied:$denied -- granted:$granted")
					if (denied.isEmpty())
						onSuccess()
					else {
						// getValue cannot fail here, because permissions are exactly the keys of
						// explanations.
						val errorMap = denied.associateWith { explanations.getValue(it).message }
						onError(
								PermissionStatus.DENIED,
								MissingPermissionsException(errorMap)
						)
					}
				},
				statusCallback = { perm, status ->
					when (status) {
						PermissionStatus.DENIED -> {
							onError(status, MissingPermissionsException())
						}
						
						PermissionStatus.RATIONALE -> {
							onError(
									status,
									MissingPermissionsException(mapOf(perm to explanations.getValue(perm).message))
							)
						}
						
						else -> {}
					}
				},
				explanations = explanations
		)
	}
	
	/**
	 * Leaves out the callbacks, explanations and skip flag. After recreation the host must call
	 * setCallbacks and pass the explanations again.
	 */
	fun getState() = PermissionsHelperState(
			currentPermission = currentPermission,
			permissions = permissions,
			grantedPermissions = grantedPermissions,
			currentDoNoRetryPermissions = doNotRetryPermissions
	)
	
	/**
	 * Sets the finish and status callbacks of this helper.
	 */
	fun setCallbacks(onFinish: (List<String>) -> Unit, onStatus: ((String, PermissionStatus) -> Unit)?) {
		this.onFinish = onFinish
		statusCallback = onStatus
	}
	
	/**
	 * A null state is ignored; otherwise the granted set is replaced by the saved contents rather
	 * than merged with them.
	 */
	fun restoreState(state: PermissionsHelperState?) {
		state?.let {
			currentPermission = it.currentPermission
			permissions = it.permissions
			grantedPermissions.clear()
			grantedPermissions.addAll(it.grantedPermissions)
			doNotRetryPermissions = it.currentDoNoRetryPermissions
		}
	}
}
