/*
 * Turns user actions and screen views in a smart-watch app into calls on an injected
 * AnalyticsTracker, so callers never handle the raw strings. Each method makes exactly one call
 * and keeps no state between calls, so the methods can be called in any order. Screen views go to
 * sendScreen with a fixed screen name, a chapter string, the serial number wrapped in a
 * one-element list and the firmware version. Actions go to sendEvent with three strings, the
 * serial number, and the firmware version passed by name as version. trackPairIntention and
 * trackPairingSmartFound take no device data and use trackEvent or trackScreen instead.
 */
package app.watch.tracking

import analytics.AnalyticsTracker
import com.galtaren.data.thv3.model.Thv3SourcesMap

/**
 * The only field is the tracker reference, so one instance can serve every screen that has it
 * injected. The literal strings in the methods below decide what gets recorded. Editing one keeps
 * every caller compiling but changes the value sent for that action, so a typo will not be caught
 * at build time.
 */
class WatchTracker(
        private val trackerComponentImpl: AnalyticsTracker
) {
    /**
     * Positional arguments follow the order screenName, pageType, iotId, firmwareVersion, as the
     * named call in trackPairingShareActivity shows. Swapping the two leading strings would still compile but
     * would file the screen under the wrong chapter.
     */
    fun trackEditFlight(serialNumber: String, firmwareVersion: String) {
        // Wrapping the serial number with listOf means each screen view here reports exactly one
        // device, whatever the caller holds.
        trackerComponentImpl.sendScreen(
                "smart_watch_edit_flight",
                "smart_watch_add_travel",
                listOf(serialNumber),
                firmwareVersion
        )
    }

    /**
     * This is the only call that fills permissions. Each map entry becomes one string made of
     * the key's name, a space, and the value, so a key named X with value true gives "X true". The
     * list follows the map's iteration order, and an empty map yields an empty list.
     */
    fun trackPairingShareActivity(serialNumber: String, firmwareVersion: String, currentServices: Thv3SourcesMap) {
        // Uses the pairing chapter like the other pairing_smart_watch_ screens, so share-activity
        // views group with the rest of the pairing flow.
        trackerComponentImpl.sendScreen(
                screenName = "pairing_smart_watch_share_activity",
                pageType = "pairing",
                iotId = listOf(serialNumber),
                firmwareVersion = firmwareVersion,
                permissions = currentServices.map { "${it.key.name} ${it.value}" }
        )
    }

    /**
     * Shares the smart_watch_add_travel chapter with trackEditFlight and trackEditTrain, so the
     * three edit screens differ only by screen name.
     */
    fun trackEditHotel(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendScreen("smart_watch_edit_hotel", "smart_watch_add_travel", listOf(serialNumber), firmwareVersion)
    }

    /**
     * Unlike trackPairingShareActivity, no service map is passed, so this screen carries no
     * permissions list.
     */
    fun trackPairingShareServices(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendScreen("pairing_smart_watch_share_services", "pairing", listOf(serialNumber), firmwareVersion)
    }

    fun trackEditTrain(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendScreen("smart_watch_edit_train", "smart_watch_add_travel", listOf(serialNumber), firmwareVersion)
    }

    /**
     * The detail view and the plain timezone screen below share the smart_watch_personalization
     * chapter and differ only by the _detail suffix.
     */
    fun trackTimezoneDetail(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendScreen("smart_watch_personalization_timezone_detail", "smart_watch_personalization", listOf(serialNumber), firmwareVersion)
    }

    /**
     * Recorded as an event in the pairing category, not as a screen. It therefore passes the
     * serial number as a plain string rather than a one-element list, and the firmware version
     * goes by the name version.
     */
    fun trackShareYourActivity(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendEvent("share_your_activity", "pairing", "share_your_activity", serialNumber, version = firmwareVersion)
    }

    fun trackTimezone(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendScreen("smart_watch_personalization_timezone", "smart_watch_personalization", listOf(serialNumber), firmwareVersion)
    }

    /**
     * Event categories such as add_travel drop the smart_watch_ prefix that screen chapters carry.
     * Copying a chapter string into an event call would therefore send a different category value.
     */
    fun trackValidationAddTravel(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendEvent("validation_add_travel", "add_travel", "validation_add_travel", serialNumber, version = firmwareVersion)
    }

    fun trackTutorials(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendScreen("smart_watch_tutorials", "smart_watch_help_legal", listOf(serialNumber), firmwareVersion)
    }

    /**
     * The caller's categoryClicked takes the third slot, where most other events repeat a fixed
     * string. For example, trackCategoryClick("hotel", serial, fw) sends click_category,
     * add_travel, hotel. An empty category string is passed through unchanged.
     */
    fun trackCategoryClick(categoryClicked: String, serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendEvent("click_category", "add_travel", categoryClicked, serialNumber, version = firmwareVersion)
    }

    /**
     * Filed under smart_watch_personalization together with the timezone, gradient and initials
     * screens.
     */
    fun trackRalrenia(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendScreen("smart_watch_ralrenia", "smart_watch_personalization", listOf(serialNumber), firmwareVersion)
    }

    /**
     * The third string, connect_to_wifi, is shorter than the event name, so filters on that slot
     * must use the short form.
     */
    fun trackConnectWifiIntention(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendEvent("connect_to_wifi_intention", "pairing", "connect_to_wifi", serialNumber, version = firmwareVersion)
    }

    /**
     * The Wi-Fi password and Wi-Fi success screens both sit in the pairing chapter.
     */
    fun trackWifiPassword(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendScreen("pairing_smart_watch_wifi_password", "pairing", listOf(serialNumber), firmwareVersion)
    }

    /**
     * Sends skip_pairing, pairing, skip. trackSkipPairingAgain sends exactly the same arguments.
     */
    fun trackSkipPairing(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendEvent("skip_pairing", "pairing", "skip", serialNumber, version = firmwareVersion)
    }

    /**
     * Goes through trackEvent with three strings only. No serial number or firmware version is
     * attached, so this action cannot be tied to a device.
     */
    fun trackPairIntention() {
        trackerComponentImpl.trackEvent("pair_intention", "pairing", "cta_pair")
    }

    fun trackCopyEmail(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendEvent("copy_email_address", "add_travel", "copy_email", serialNumber, version = firmwareVersion)
    }

    /**
     * Categorised under settings, like the three passcode events further down.
     */
    fun trackUnpair(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendEvent("unpair", "settings", "unpair", serialNumber, version = firmwareVersion)
    }

    /**
     * Edit, import, retry and delete actions on travels all share the add_travel category and
     * repeat the event name as the third string.
     */
    fun trackEditTravel(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendEvent("edit_travel", "add_travel", "edit_travel", serialNumber, version = firmwareVersion)
    }

    fun trackImportManually(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendEvent("import_manually", "add_travel", "import_manually", serialNumber, version = firmwareVersion)
    }

    fun trackTryAgain(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendEvent("try_again", "add_travel", "try_again", serialNumber, version = firmwareVersion)
    }

    /**
     * Sends the same arguments as trackSkipArrivalAgain, so the recorded data cannot show which of
     * the two methods fired.
     */
    fun trackSkipArrival(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendEvent("skip_arrival", "add_travel", "skip_arrival", serialNumber, version = firmwareVersion)
    }

    /**
     * Sends the same arguments as trackSkipDepartureAgain, so the recorded data cannot show which
     * of the two methods fired.
     */
    fun trackSkipDeparture(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendEvent("skip_departure", "add_travel", "skip_departure", serialNumber, version = firmwareVersion)
    }

    /**
     * The header category is used only by this method and trackMyProfile.
     */
    fun trackMyDevices(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendEvent("my_devices", "header", "my_devices", serialNumber, version = firmwareVersion)
    }

    fun trackMyProfile(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendEvent("my_profile", "header", "my_profile", serialNumber, version = firmwareVersion)
    }

    fun trackDeleteTravel(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendEvent("delete_travel", "add_travel", "delete_travel", serialNumber, version = firmwareVersion)
    }

    /**
     * The restore, save-preferences and set-up-as-new-secondary events all sit in the pairing
     * category. Save-preferences is the only one whose event name, save_preference_pairing,
     * differs from its third string, save_preferences.
     */
    fun trackRestoreFromBackup(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendEvent("restore_from_back_up", "pairing", "restore_from_back_up", serialNumber, version = firmwareVersion)
    }

    fun trackSavePreferences(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendEvent("save_preference_pairing", "pairing", "save_preferences", serialNumber, version = firmwareVersion)
    }

    /**
     * The deactivation, error and validation passcode events all repeat their event name as the
     * third string under settings.
     */
    fun trackPasscodeDeactivation(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendEvent("desactivation_security_passcode", "settings", "desactivation_security_passcode", serialNumber, version = firmwareVersion)
    }

    fun trackPasscodeError(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendEvent("error_security_passcode", "settings", "error_security_passcode", serialNumber, version = firmwareVersion)
    }

    fun trackPasscodeValidation(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendEvent("validation_security_passcode", "settings", "validation_security_passcode", serialNumber, version = firmwareVersion)
    }

    fun trackSetUpAsNewSecondary(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendEvent("set_up_as_new_secondary", "pairing", "set_up_as_new_secondary", serialNumber, version = firmwareVersion)
    }

    /**
     * Sends exactly the arguments trackSkipPairing sends.
     */
    fun trackSkipPairingAgain(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendEvent("skip_pairing", "pairing", "skip", serialNumber, version = firmwareVersion)
    }

    fun trackAirlineCompany(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendScreen("smart_watch_airline_company", "smart_watch_add_travel", listOf(serialNumber), firmwareVersion)
    }

    fun trackSkipCity(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendEvent("skip_city", "add_travel", "skip_city", serialNumber, version = firmwareVersion)
    }

    fun trackArrivalAirport(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendScreen("smart_watch_arrival_airport", "smart_watch_add_travel", listOf(serialNumber), firmwareVersion)
    }

    /**
     * Sends exactly the arguments trackSkipArrival sends.
     */
    fun trackSkipArrivalAgain(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendEvent("skip_arrival", "add_travel", "skip_arrival", serialNumber, version = firmwareVersion)
    }

    fun trackCreationFlight(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendScreen("smart_watch_creation_flight", "smart_watch_add_travel", listOf(serialNumber), firmwareVersion)
    }

    /**
     * Sends exactly the arguments trackSkipDeparture sends.
     */
    fun trackSkipDepartureAgain(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendEvent("skip_departure", "add_travel", "skip_departure", serialNumber, version = firmwareVersion)
    }

    fun trackDepartureAirport(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendScreen("smart_watch_departure_airport", "smart_watch_add_travel", listOf(serialNumber), firmwareVersion)
    }

    /**
     * The gradient id is put into the third string after a fixed prefix. For example, gradientId
     * "7" gives "gradient - 7", and an empty id leaves "gradient - " with its trailing space.
     */
    fun trackConfirmGradient(gradientId: String, serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendEvent("confirm_gradient", "personalization", "gradient - $gradientId", serialNumber, version = firmwareVersion)
    }

    fun trackDepartureDateFlight(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendScreen("smart_watch_departure_date_flight", "smart_watch_add_travel", listOf(serialNumber), firmwareVersion)
    }

    /**
     * Confirm initials, confirm timezone and edit timezone are events under personalization. The
     * matching screens use the smart_watch_personalization chapter.
     */
    fun trackConfirmInitials(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendEvent("confirm_initials", "personalization", "confirm_initials", serialNumber, version = firmwareVersion)
    }

    fun trackEmailConfirmationFlight(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendScreen("smart_watch_email_confirmation_flight", "smart_watch_add_travel", listOf(serialNumber), firmwareVersion)
    }

    fun trackConfirmTimezone(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendEvent("confirm_timezone", "personalization", "confirm_timezone", serialNumber, version = firmwareVersion)
    }

    /**
     * The results and no-result flight screens are separate screen names in the same chapter, so
     * callers must choose based on whether the search returned anything.
     */
    fun trackNoResultFlight(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendScreen("smart_watch_no_result_flight", "smart_watch_add_travel", listOf(serialNumber), firmwareVersion)
    }

    fun trackEditTimezone(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendEvent("edit_timezone", "personalization", "edit_timezone", serialNumber, version = firmwareVersion)
    }

    fun trackResultsFlight(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendScreen("smart_watch_results_flight", "smart_watch_add_travel", listOf(serialNumber), firmwareVersion)
    }

    fun trackMyTravels(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendScreen("smart_watch_my_travels", "smart_watch_add_travel", listOf(serialNumber), firmwareVersion)
    }

    fun trackScanFlight(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendScreen("smart_watch_scan_flight", "smart_watch_add_travel", listOf(serialNumber), firmwareVersion)
    }

    /**
     * The automatic-updates screen is part of the pairing chapter, like the Wi-Fi screens.
     */
    fun trackAutomaticUpdates(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendScreen("pairing_smart_watch_automatic_updates", "pairing", listOf(serialNumber), firmwareVersion)
    }

    fun trackAddFlight(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendScreen("smart_watch_add_flight", "smart_watch_add_travel", listOf(serialNumber), firmwareVersion)
    }

    fun trackWifiSuccess(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendScreen("pairing_smart_watch_wifi_success", "pairing", listOf(serialNumber), firmwareVersion)
    }

    fun trackChoiceHotel(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendScreen("smart_watch_choice_hotel", "smart_watch_add_travel", listOf(serialNumber), firmwareVersion)
    }

    /**
     * Controls, My Day, notifications, quick access, security, about, language, permission and
     * units all report under the smart_watch_settings chapter.
     */
    fun trackControls(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendScreen("smart_watch_controls", "smart_watch_settings", listOf(serialNumber), firmwareVersion)
    }

    fun trackCityHotel(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendScreen("smart_watch_city_hotel", "smart_watch_add_travel", listOf(serialNumber), firmwareVersion)
    }

    /**
     * The screen name is built from the error code. For example, errorCode "42" gives "error_42",
     * and an empty code gives just "error_".
     */
    fun trackErrorCode(errorCode: String, serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendScreen("error_$errorCode", " error", listOf(serialNumber), firmwareVersion)
    }

    fun trackCreationHotel(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendScreen("smart_watch_creation_hotel", "smart_watch_add_travel", listOf(serialNumber), firmwareVersion)
    }

    /**
     * The FAQ and tutorials screens share the smart_watch_help_legal chapter, and no other method
     * uses it.
     */
    fun trackFaq(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendScreen("smart_watch_faq", "smart_watch_help_legal", listOf(serialNumber), firmwareVersion)
    }

    fun trackDateHotel(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendScreen("smart_watch_date_hotel", "smart_watch_add_travel", listOf(serialNumber), firmwareVersion)
    }

    /**
     * Goes through trackScreen with only a screen name and chapter. Nothing about the device is
     * sent because the method takes no arguments.
     */
    fun trackPairingSmartFound() {
        trackerComponentImpl.trackScreen("pairing_smart_found", "pairing")
    }

    fun trackEmailConfirmationHotel(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendScreen("smart_watch_email_confirmation_hotel", "smart_watch_add_travel", listOf(serialNumber), firmwareVersion)
    }

    /**
     * Records the colour-picking screen. The confirmation is a separate event sent by
     * trackConfirmGradient.
     */
    fun trackGradientColor(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendScreen("smart_watch_personalization_gradient_color", "smart_watch_personalization", listOf(serialNumber), firmwareVersion)
    }

    fun trackAddHotel(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendScreen("smart_watch_add_hotel", "smart_watch_add_travel", listOf(serialNumber), firmwareVersion)
    }

    /**
     * The personalization initials screen is distinct from trackSettingsInitials, which sends
     * smart_watch_initials under the settings chapter.
     */
    fun trackPersonalizationInitials(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendScreen("smart_watch_personalization_initials", "smart_watch_personalization", listOf(serialNumber), firmwareVersion)
    }

    /**
     * The train flow has separate departure and arrival screens for city, date and station, each
     * with its own screen name under smart_watch_add_travel.
     */
    fun trackArrivalCityTrain(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendScreen("smart_watch_arrival_city_train", "smart_watch_add_travel", listOf(serialNumber), firmwareVersion)
    }

    fun trackMyDay(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendScreen("smart_watch_my_day", "smart_watch_settings", listOf(serialNumber), firmwareVersion)
    }

    fun trackArrivalDateTrain(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendScreen("smart_watch_arrival_date_train", "smart_watch_add_travel", listOf(serialNumber), firmwareVersion)
    }

    fun trackNotifications(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendScreen("smart_watch_notifications", "smart_watch_settings", listOf(serialNumber), firmwareVersion)
    }

    fun trackArrivalTrainStation(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendScreen("smart_watch_arrival_train_station", "smart_watch_add_travel", listOf(serialNumber), firmwareVersion)
    }

    fun trackQuickAccess(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendScreen("smart_watch_quick_access", "smart_watch_settings", listOf(serialNumber), firmwareVersion)
    }

    fun trackCreationTrain(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendScreen("smart_watch_creation_train", "smart_watch_add_travel", listOf(serialNumber), firmwareVersion)
    }

    fun trackSecurity(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendScreen("smart_watch_security", "smart_watch_settings", listOf(serialNumber), firmwareVersion)
    }

    fun trackDepartureCityTrain(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendScreen("smart_watch_departure_city_train", "smart_watch_add_travel", listOf(serialNumber), firmwareVersion)
    }

    fun trackAbout(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendScreen("smart_watch_about", "smart_watch_settings", listOf(serialNumber), firmwareVersion)
    }

    fun trackDepartureDateTrain(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendScreen("smart_watch_departure_date_train", "smart_watch_add_travel", listOf(serialNumber), firmwareVersion)
    }

    /**
     * The screen name is smart_watch_initials, without a personalization part, which sets it apart
     * from trackPersonalizationInitials.
     */
    fun trackSettingsInitials(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendScreen("smart_watch_initials", "smart_watch_settings", listOf(serialNumber), firmwareVersion)
    }

    fun trackDepartureTrainStation(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendScreen("smart_watch_departure_train_station", "smart_watch_add_travel", listOf(serialNumber), firmwareVersion)
    }

    fun trackLanguage(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendScreen("smart_watch_language", "smart_watch_settings", listOf(serialNumber), firmwareVersion)
    }

    fun trackEmailConfirmationTrain(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendScreen("smart_watch_email_confirmation_train", "smart_watch_add_travel", listOf(serialNumber), firmwareVersion)
    }

    fun trackPermission(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendScreen("smart_watch_permission", "smart_watch_settings", listOf(serialNumber), firmwareVersion)
    }

    fun trackAddTrain(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendScreen("smart_watch_add_train", "smart_watch_add_travel", listOf(serialNumber), firmwareVersion)
    }

    /**
     * The screen name and chapter are the same string here, unlike every other settings screen.
     */
    fun trackSettings(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendScreen("smart_watch_settings", "smart_watch_settings", listOf(serialNumber), firmwareVersion)
    }

    /**
     * The travel-type screen sits in the same chapter as the flight, hotel and train screens it
     * leads to.
     */
    fun trackTravelType(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendScreen("smart_watch_travel_type", "smart_watch_add_travel", listOf(serialNumber), firmwareVersion)
    }

    /**
     * Units is the last settings screen. Like the others, it reports the single serial number and
     * the firmware version.
     */
    fun trackUnits(serialNumber: String, firmwareVersion: String) {
        trackerComponentImpl.sendScreen("smart_watch_units", "smart_watch_settings", listOf(serialNumber), firmwareVersion)
    }

    companion object
}
