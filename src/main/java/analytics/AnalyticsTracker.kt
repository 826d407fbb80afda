/*
 * Sends screen views and action events to analytics, but only once a stored consent flag comes
 * back true. Each tracker method fixes the names and labels and passes them to sendEvent or
 * sendScreen. Those two chain asynchronous lookups in a fixed order: consent, then locale, then
 * environment version. When no device id is given, the most recently used saved device is looked
 * up next, before an ActionEvent or ScreenViewEvent is built and sent with the context. A failing
 * lookup is logged and that event is dropped.
 */
package analytics

import android.content.Context
import analytics2.ActionEvent
import analytics2.ScreenViewEvent
import app.mydevices.GetMyDevicesUseCase
import app.usecase.user.GetUserEmailUseCase
import app.usecase.user.GetUserNameUseCase
import app.watch.tracking.FaqTutorialTracker
import app.watch.tracking.NavigationActionTracker
import app.watch.tracking.PageVisitTracker
import app.watch.tracking.PairingLifecycleTracker
import app.watch.tracking.SelectionListTracker
import app.watch.tracking.SerialNumberEntryTracker
import app.watch.tracking.SpeakerFirmwareTracker
import com.galtaren.android.arch.domain.common.model.Device
import com.galtaren.data.solrozo.model.jalnetro.QuestionAnswer
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber
import user.FetchUserFlagUseCase

class AnalyticsTracker(
  private val context: Context,
  private val retrieveSavedDevicesUseCase: GetMyDevicesUseCase,
  private val getGdprAnalyticsConsent: FetchUserFlagUseCase,
  private val getAnalyticsOverriddenLocale: GetUserEmailUseCase,
  private val getAnalyticsEnvironmentVersion: GetUserNameUseCase
) : PageVisitTracker, SelectionListTracker, SpeakerFirmwareTracker, FaqTutorialTracker,
    NavigationActionTracker, PairingLifecycleTracker, SerialNumberEntryTracker {

  /**
   * Holds the only saved-device subscription kept open. observeSavedDevice disposes it before
   * replacing it, so at most one fallback lookup is live at a time.
   */
  private var savedDevicesSubscription: Disposable? = null

  /**
   * No value1 is passed, so the serial slot is always filled from the saved-device fallback.
   */
  fun trackEvent(
    eventName: String,
    eventAction: String,
    eventLabel: String
  ) {
    sendEvent(eventName, eventAction, eventLabel)
  }

  /**
   * No iotId is passed, so sendScreen builds the id list from the most recently used saved device.
   */
  fun trackScreen(
    screenName: String,
    pageType: String
  ) {
    sendScreen(screenName, pageType)
  }

  fun trackLegalContactContact() {
    sendScreen(
        screenName = "legal_contact_contact",
        pageType = "help_legal"
    )
  }

  override fun trackTermsAndConditions() {
    sendScreen(
        screenName = "terms_and_conditions",
        pageType = "pairing"
    )
  }

  override fun trackSignIn() {
    sendEvent(
        eventName = "sign_in_mylv",
        eventAction = "sign_in",
        eventLabel = "click"
    )
  }

  override fun trackLoginScreen() {
    sendScreen(
        screenName = "mylv_login",
        pageType = "mylv"
    )
  }

  /**
   * serialNumber is non-null, so value1 is always set and no saved-device lookup runs. A null
   * firmwareVersion is sent as is.
   */
  override fun trackFaqAnswer(
    pdfTitle: String,
    serialNumber: String,
    firmwareVersion: String?
  ) {
    sendEvent(
        eventName = "pdf_open",
        eventAction = "help",
        eventLabel = pdfTitle,
        value1 = serialNumber,
        version = firmwareVersion
    )
  }

  override fun trackLegalContact() {
    sendScreen(
        screenName = "legal_contact",
        pageType = "help_legal"
    )
  }

  override fun trackGdprSettings() {
    sendScreen(
        screenName = "legal_contact_gdpr_settings",
        pageType = "help_legal"
    )
  }

  override fun trackPrivacyPolicy() {
    sendScreen(
        screenName = "legal_contact_privacy_policy",
        pageType = "help_legal"
    )
  }

  override fun trackPageVisited() {
    sendScreen(
        screenName = "explore_speaker",
        pageType = "explore"
    )
  }

  override fun trackGenericTerms() {
    sendScreen(
        screenName = "legal_contact_generic_terms",
        pageType = "help_legal"
    )
  }

  /**
   * value1 stays null, so the serial slot comes from the last used saved device. host is sent in
   * value6.
   */
  override fun trackSpeakerEvent(
    data: String,
    host: String
  ) {
    sendEvent(
        eventName = "deeplink",
        eventAction = "deep_link",
        eventLabel = data,
        value4 = "deeplink",
        value5 = "deeplink",
        value6 = host
    )
  }

  /**
   * A null serialNumber makes sendEvent fall back to the last used saved device. A non-null one is
   * sent unchanged.
   */
  override fun trackTutorialStep(
    stepIndex: Int,
    questionAnswer: QuestionAnswer,
    serialNumber: String?,
    firmwareVersion: String?
  ) {
    // Label joins the index and the question id, for example stepIndex = 2 and id "q7" give "2_q7". value7
    // carries the question order, for example "question 3".
    sendEvent(
        eventName = "faq_question_unfold",
        eventAction = "faq_question_unfold",
        eventLabel = "${stepIndex}_${questionAnswer.id}",
        value1 = serialNumber,
        version = firmwareVersion,
        value7 = "question ${questionAnswer.order}"
    )
  }

  /**
   * iotId is a non-null list here, even when empty, so sendScreen never falls back. size is sent
   * as text, for example 3 becomes "3", and is not checked against devicesIds.size.
   */
  override fun trackSelectionList(
    size: Int,
    devicesIds: List<String>
  ) {
    sendScreen(
        screenName = "pairing_results_ble",
        pageType = "pairing",
        iotId = devicesIds,
        nbSavedObject = size.toString()
    )
  }

  override fun trackCreateAccount() {
    sendEvent(
        eventName = "create_account",
        eventAction = "create_account",
        eventLabel = "click"
    )
  }

  /**
   * atgId only fills value8. With value1 null, the serial still comes from the last used saved
   * device.
   */
  override fun trackSerialNumberEntered(atgId: String?) {
    sendEvent(
        eventName = "connexion_module",
        eventAction = "connexion_module",
        eventLabel = "sign_in_succeeded",
        value2 = "header",
        value8 = atgId
    )
  }

  /**
   * The error handler is passed before the success handler. Because the callback runs only when
   * the flag is true, onRetrieved always receives true. A false flag or an error ends the chain,
   * so the pending event is never sent.
   */
  fun observeGdprConsent(onRetrieved: (acceptGdprConsent: Boolean) -> Unit) {
    getGdprAnalyticsConsent.subscribe(
        { e: Throwable ->
          Timber.e("retrieveAnalyticsGdprConsent failed $e")
        },
        { atLeastOneDevice: Boolean ->
          // only forwarded when consent is given
          if (atLeastOneDevice) {
            onRetrieved(atLeastOneDevice)
          }
        }
    )
  }

  /**
   * The expression body returns whatever observeGdprConsent returns. The event itself is sent
   * later, from nested callbacks, and only after consent, locale and environment version each
   * succeed in that order.
   */
  fun sendEvent(
    eventName: String,
    eventAction: String,
    eventLabel: String,
    value1: String? = null,
    value2: String? = null,
    version: String? = null,
    value4: String? = null,
    value5: String? = null,
    value6: String? = null,
    value7: String? = null,
    value8: String? = null
  ) = observeGdprConsent {
    observeLocale { locale ->
      observeEnvironmentVersion { environmentVersion ->
        if (value1 != null) {
          Timber.d(("iotId" to value1).toString())
          // value2 is passed before value1, in the same order as the fallback call below. Keep
          // both calls in step when ActionEvent's parameters change.
          ActionEvent(
              locale,
              environmentVersion,
              eventName,
              eventAction,
              eventLabel,
              value2,
              value1,
              version,
              value4,
              value5,
              value6,
              value7,
              value8
          ).send(context)
        } else {
          // without an explicit id, fall back to the last used saved device
          observeSavedDevice { lastUsedDevice ->
            Timber.d(("lastUsedDevice" to lastUsedDevice?.serialNumber).toString())
            // lastUsedDevice is null when no device is saved, and the serial slot is then null.
            // Each list emitted by observeDevices reaches this callback, so each emission sends
            // another event.
            ActionEvent(
                locale,
                environmentVersion,
                eventName,
                eventAction,
                eventLabel,
                value2,
                lastUsedDevice?.serialNumber,
                version,
                value4,
                value5,
                value6,
                value7,
                value8
            ).send(context)
          }
        }
      }
    }
  }

  /**
   * The parameters are logged before the consent check, so this log line appears even when no
   * screen view is sent.
   */
  fun sendScreen(
    screenName: String,
    pageType: String,
    iotId: List<String>? = null,
    firmwareVersion: String? = null,
    nbSavedObject: String? = null,
    permissions: List<String>? = null
  ) {
    Timber.d(
        "sendFirebaseScreen:\n" +
            "${"screenName" to screenName}\n" +
            "${"pageType" to pageType}\n" +
            "${"iotId" to iotId}\n" +
            "${"firmwareVersion" to firmwareVersion}\n" +
            "${"nbSavedObject" to nbSavedObject}\n" +
            "${"permissions" to permissions}"
    )

    observeGdprConsent {
      observeLocale { locale ->
        Timber.d("sendFirebaseScreen:\n${"locale" to locale}")

        observeEnvironmentVersion { environmentVersion ->
          Timber.d("sendFirebaseScreen:\n${"environmentVersion" to environmentVersion}")
          // Only null triggers the fallback. An empty list counts as given and is sent unchanged.
          if (iotId != null) {
            Timber.d("sendFirebaseScreen:\n${"iotId" to iotId}")
            ScreenViewEvent(
                locale,
                environmentVersion,
                screenName,
                pageType,
                iotId,
                firmwareVersion,
                nbSavedObject,
                permissions
            ).send(context)
          } else {
            // without explicit ids, fall back to the last used saved device
            observeSavedDevice { lastUsedDevice ->
              Timber.d("sendFirebaseScreen:\n${"lastUsedDevice" to lastUsedDevice}")
              // listOfNotNull turns a device with serial "A1" into ["A1"], and a missing device or
              // a null serial into an empty list. ScreenViewEvent therefore never gets null here.
              ScreenViewEvent(
                  locale,
                  environmentVersion,
                  screenName,
                  pageType,
                  listOfNotNull(lastUsedDevice?.serialNumber),
                  firmwareVersion,
                  nbSavedObject,
                  permissions
              ).send(context)
            }
          }
        }
      }
    }
  }

  /**
   * On error only a log line is written and onSuccess never runs, which ends the chain for that
   * event.
   */
  private fun observeEnvironmentVersion(onSuccess: (environmentVersion: String) -> Unit) {
    getAnalyticsEnvironmentVersion.subscribe(
        { e: Throwable ->
          Timber.e("retrieveAnalyticsEnvironmentVersion failed $e")
        },
        { environmentVersion: String -> onSuccess(environmentVersion) }
    )
  }

  /**
   * Same contract as observeEnvironmentVersion: a failure is logged, and everything nested in the
   * locale callback is skipped.
   */
  private fun observeLocale(onSuccess: (locale: String) -> Unit) {
    getAnalyticsOverriddenLocale.subscribe(
        { e: Throwable ->
          Timber.e("retrieveAnalyticsLocale failed $e")
        },
        { locale: String -> onSuccess(locale) }
    )
  }

  private fun observeSavedDevice(onSuccess: (savedDevice: Device?) -> Unit) {
    // If an earlier event's fallback has not yet received devices, disposing its subscription here
    // means that earlier event is never sent.
    savedDevicesSubscription?.dispose()

    // maxByOrNull keeps the first device among those sharing the greatest lastUse.
    savedDevicesSubscription = retrieveSavedDevicesUseCase.observeDevices().subscribeBy(
        { e: Throwable ->
          Timber.e("retrieveSavedDevices failed $e")
        },
        { savedDevices: List<Device> ->
          // most recently used device, null when none is saved
          onSuccess(savedDevices.maxByOrNull { it.lastUse })
        }
    )
  }
}
