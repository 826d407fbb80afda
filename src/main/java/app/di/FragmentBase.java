/*
 * Fragment-level component type that gathers, under Hilt's FragmentComponent, the injector and
 * entry-point interfaces of each listed fragment. These span the auth and analytics web screens;
 * the flight, hotel and train travel flows with their search, date-picker, form and bottom-sheet
 * fragments; explore, FAQ and tutorial; legal, contact and document screens; device scanning,
 * pairing, Wi-Fi and configurator steps; device details and help; the settings screens; device
 * sharing; and the user profile. It adds the default view-model factory entry point for fragments
 * and the GeneratedComponent marker. The type has no body and only merges the methods these
 * interfaces declare.
 */
package app.di;

import com.galtaren.android.auth.AuthFirstFragmentInjector;
import com.galtaren.android.device.thv3.travel.presentation.flight.fragment.FlightScanFragmentInjector;
import com.galtaren.android.device.thv3.travel.presentation.flight.fragment.search.ArrivalAirportSearchInjector;
import com.galtaren.android.device.thv3.travel.presentation.flight.fragment.search.DepartureAirportSearchInjector;
import com.galtaren.android.device.thv3.travel.presentation.flight.fragment.search.AirlineSearchFragmentInjector;
import com.galtaren.android.device.thv3.travel.presentation.flight.fragment.search.FlightDepartureDatePickerComponent;
import com.galtaren.android.device.thv3.travel.presentation.flight.fragment.FindFlightAirportFragmentInjector;
import com.galtaren.android.device.thv3.travel.presentation.flight.fragment.FlightAddMethodsInjector;
import com.galtaren.android.device.thv3.travel.presentation.flight.fragment.FlightBottomSheetFragmentInjector;
import com.galtaren.android.device.thv3.travel.presentation.flight.fragment.FlightFormFragmentInjector;
import com.galtaren.android.device.thv3.travel.presentation.flight.fragment.FlightFragmentInjector;
import com.galtaren.android.device.thv3.travel.presentation.fragment.MainSettingsCallbacks;
import com.galtaren.android.device.thv3.travel.presentation.fragment.TravelListPagerFragmentComponent;
import com.galtaren.android.device.thv3.travel.presentation.fragment.TravelMailFragmentComponent;
import com.galtaren.android.device.thv3.travel.presentation.hotel.fragment.FindHotelCityFragmentInjector;
import com.galtaren.android.device.thv3.travel.presentation.hotel.fragment.FindHotelFragmentInjector;
import com.galtaren.android.device.thv3.travel.presentation.hotel.fragment.HotelAddMethodsFragmentInjector;
import com.galtaren.android.device.thv3.travel.presentation.hotel.fragment.HotelBottomSheetFragmentInjector;
import com.galtaren.android.device.thv3.travel.presentation.hotel.fragment.HotelFormFragmentInjector;
import com.galtaren.android.device.thv3.travel.presentation.hotel.fragment.HotelFragmentInjector;
import com.galtaren.android.device.thv3.travel.presentation.train.fragment.FindTrainStationCityFragmentEntryPoint;
import com.galtaren.android.device.thv3.travel.presentation.train.fragment.FindTrainStationFragmentEntryPoint;
import com.galtaren.android.device.thv3.travel.presentation.train.fragment.TrainAddMethodsFragmentInjector;
import com.galtaren.android.device.thv3.travel.presentation.train.fragment.TrainBottomSheetFragmentComponent;
import com.galtaren.android.device.thv3.travel.presentation.train.fragment.TrainFormFragmentEntryPoint;
import com.galtaren.android.device.thv3.travel.presentation.train.fragment.TrainBottomSheetFragmentEntryPoint;
import com.galtaren.android.settings.Thv3SettingsUnitsFragmentInjector;
import com.galtaren.android.settings.SettingsLocaleFragmentInjector;
import com.galtaren.android.settings.SettingsNotificationsFragmentInjector;
import com.galtaren.android.settings.PermissionsFragmentInjector;
import com.galtaren.android.settings.Thv3SettingsAboutFragmentInjector;
import com.galtaren.android.settings.Thv3SettingsMainFragmentInjector;
import com.galtaren.android.settings.Thv3SettingsQuickAccessFragmentInjector;
import com.galtaren.android.settings.Thv3SettingsControlsFragmentInjector;
import com.galtaren.android.settings.TimeZoneFragmentInjector;
import com.galtaren.android.settings.InitialsFragmentInjector;
import com.galtaren.android.settings.MyDayFragmentInjector;

import app.train.TrainDepartureDatePickerFragmentInjector2;
import app.train.ArrivalCitySearchFragmentInjector;
import app.train.TrainArrivalDatePickerFragmentInjector;
import app.train.TrainArrivalStationSearchFragmentInjector;
import app.train.TrainDepartureCitySearchFragmentInjector;
import app.train.DepartureStationSearchFragmentInjector;
import app.hotel.search.HotelCitySearchFragmentInjector;
import app.hotel.search.HotelPeriodPickerFragmentInjector;
import app.hotel.search.HotelSearchFragmentInjector;
import app.rendarex.WifiNetworksFragmentInjector;
import app.rendarex.WifiSuccessFragmentInjector;
import webview.AnalyticsWebFragmentInjector;
import app.pairing.compose.NoResultListFragmentInjector;
import app.pairing.compose.PairingListFragmentInjector;
import app.pairing.compose.PairingScanFragmentInjector;
import pairing.found.PairingFoundFragmentInjector;
import app.pairing.found.Thv3PairingFoundFragmentInjector;
import app.pairing.hilt.PairingInitialsInjector;
import app.pairing.wifi.Thv3PairingWifiEnableFragmentComponent;
import app.pairing.wifi.Thv3PairingWifiEnablePairedFragmentComponent;
import app.callback.PairingUserFragmentInjector;
import app.configurator.ConfiguratorFragmentInjector;
import app.configurator.GalleryFragmentInjector;
import faqhelp.Epv3DetailsHelpFragmentInjector;
import app.legal.contact.ContactFragmentInjector;
import legal.LegalContactFragmentInjector;
import app.legal.DetailFragmentInjector;
import app.legal2.EnvironmentListFragmentInjector;
import document.DocumentFragmentInjector;
import app.ralrenia.RalreniaFragmentInjector;
import pairinggradient.GradientFragmentInjector;
import com.galtaren.android.pairing.health.HealthFragmentInjector;
import app.eltara.SettingsFragmentInjector;
import com.galtaren.android.epv3.explore.Epv3ExploreFragmentInjector;
import com.galtaren.android.explore.ExploreFragmentInjector;
import com.galtaren.android.feature.faq.presentation.question.FaqQuestionFragmentInjector;
import com.galtaren.android.feature.faq.presentation.section.FaqSectionFragmentInjector;
import com.galtaren.android.feature.faq.presentation.tutorial.TutorialFragmentInjector;
import com.galtaren.android.dradefen.explore.DradeFenExploreFragmentInjector;
import com.galtaren.android.fendatro.explore.fragment.PresentationFragmentInjector;
import com.galtaren.android.fendatro.pairing.fragment.BluetoothSuccessFragmentInjector;
import com.galtaren.android.thv3.explore.Thv3PresentationFragmentInjector;
import com.galtaren.android.thv3.security.Thv3SecurityFragmentInjector;
import com.galtaren.android.thv3.sharedevices.ShareDeviceDetailsFragmentInjector;
import com.galtaren.android.thv3.sharedevices.ShareDeviceSettingsFragmentInjector;
import com.galtaren.android.thv3.sharedevices.UnregisterShareDeviceBottomSheetFragmentInjector;
import com.galtaren.android.thv3.wifisharing.Thv3WifiSharingListFragmentInjector;
import com.galtaren.android.user.UserProfileFragmentInjector;
import com.galtaren.android.wifisharing.WifiSharingFragmentInjector;
import com.galtaren.torrorix.pairing.Epv3PairingFoundFragmentInjector;
import ui.mydevices.composables.UserProfileMyDevicesFragmentInjector;
import fendatro.details.DrateRoDetailsFragment2Injector;
import dradefen.details.MiniSpeakersDetailsFragmentInjector;
import helpscreen.HelpScreenFragmentInjector;
import fragments.MyModeSettingsInjector;
import epv3.details.Epv3DetailsFragmentInjector;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Several interfaces share a simple name with another one listed here: MainSettingsCallbacks,
 * FragmentInjector, PermissionsFragmentInjector and TimeZoneFragmentInjector. The imported one is
 * used by its simple name, and each other one is written fully qualified, such as
 * pairing.PermissionsFragmentInjector or backup.FragmentInjector, so both can appear in one
 * implements list. Names ending in Component or EntryPoint are mixed in exactly like the Injector
 * interfaces. Being abstract, this class leaves every abstract method of each listed interface to
 * a concrete subclass. When two interfaces declare the same signature, one implementation covers
 * both.
 */
public abstract class FragmentBase implements AuthFirstFragmentInjector, AnalyticsWebFragmentInjector,
        FindFlightAirportFragmentInjector, FlightAddMethodsInjector,
        FlightBottomSheetFragmentInjector, FlightFormFragmentInjector, FlightFragmentInjector,
        FlightScanFragmentInjector, AirlineSearchFragmentInjector,
        com.galtaren.android.device.thv3.travel.presentation.flight.fragment.search.MainSettingsCallbacks,
        ArrivalAirportSearchInjector, DepartureAirportSearchInjector,
        FlightDepartureDatePickerComponent, MainSettingsCallbacks,
        TravelListPagerFragmentComponent, TravelMailFragmentComponent,
        FindHotelCityFragmentInjector, FindHotelFragmentInjector, HotelAddMethodsFragmentInjector,
        HotelBottomSheetFragmentInjector, HotelFormFragmentInjector, HotelFragmentInjector,
        HotelCitySearchFragmentInjector, HotelPeriodPickerFragmentInjector,
        HotelSearchFragmentInjector,
        FindTrainStationCityFragmentEntryPoint, FindTrainStationFragmentEntryPoint,
        TrainAddMethodsFragmentInjector, TrainBottomSheetFragmentComponent,
        TrainFormFragmentEntryPoint, TrainBottomSheetFragmentEntryPoint,
        ArrivalCitySearchFragmentInjector, TrainArrivalDatePickerFragmentInjector,
        TrainArrivalStationSearchFragmentInjector, TrainDepartureCitySearchFragmentInjector,
        TrainDepartureDatePickerFragmentInjector2,
        DepartureStationSearchFragmentInjector, Epv3ExploreFragmentInjector,
        ExploreFragmentInjector, FaqQuestionFragmentInjector, FaqSectionFragmentInjector,
        TutorialFragmentInjector, ContactFragmentInjector, app.legal.FragmentInjector,
        DetailFragmentInjector, EnvironmentListFragmentInjector, LegalContactFragmentInjector,
        MiniSpeakersDetailsFragmentInjector,
        DradeFenExploreFragmentInjector, NoResultListFragmentInjector,
        PairingListFragmentInjector, PairingScanFragmentInjector,
        DrateRoDetailsFragment2Injector,
        PresentationFragmentInjector, DocumentFragmentInjector, PairingFoundFragmentInjector,
        BluetoothSuccessFragmentInjector, WifiNetworksFragmentInjector,
        WifiSuccessFragmentInjector, ConfiguratorFragmentInjector,
        GalleryFragmentInjector, com.galtaren.android.thv3.details.FragmentInjector,
        HelpScreenFragmentInjector, MyModeSettingsInjector,
        SettingsFragmentInjector, Thv3PresentationFragmentInjector,
        RalreniaFragmentInjector,
        Thv3PairingFoundFragmentInjector,
        GradientFragmentInjector,
        HealthFragmentInjector,
        PairingInitialsInjector, pairing.PermissionsFragmentInjector, app.pairing.hilt2.TimeZoneFragmentInjector,
        backup.FragmentInjector, PairingUserFragmentInjector,
        Thv3PairingWifiEnableFragmentComponent, Thv3PairingWifiEnablePairedFragmentComponent,
        Thv3SecurityFragmentInjector, Thv3SettingsAboutFragmentInjector, Thv3SettingsControlsFragmentInjector,
        InitialsFragmentInjector, SettingsLocaleFragmentInjector, Thv3SettingsMainFragmentInjector,
        Thv3SettingsQuickAccessFragmentInjector, MyDayFragmentInjector,
        SettingsNotificationsFragmentInjector, PermissionsFragmentInjector,
        Thv3SettingsUnitsFragmentInjector, TimeZoneFragmentInjector,
        ShareDeviceDetailsFragmentInjector, ShareDeviceSettingsFragmentInjector,
        UnregisterShareDeviceBottomSheetFragmentInjector,
        Thv3WifiSharingListFragmentInjector,
        UserProfileFragmentInjector, UserProfileMyDevicesFragmentInjector,
        WifiSharingFragmentInjector, Epv3DetailsFragmentInjector, Epv3DetailsHelpFragmentInjector,
        Epv3PairingFoundFragmentInjector,
        FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
}
