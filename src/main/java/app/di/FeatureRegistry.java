/*
 * Activity-level component type that gathers, under Hilt's ActivityComponent, the injector
 * interface of each listed feature activity: auth, travel, explore, FAQ and tutorial, video, home,
 * legal, speaker, pairing, splash, error, security, settings, sharing, profile and Wi-Fi. It also
 * adds the default view-model factory entry point, the view-model creator entry point, the
 * fragment component builder entry point and the GeneratedComponent marker. The type has no body,
 * so it only merges the methods these interfaces declare.
 */
package app.di;

import com.galtaren.android.auth.AuthActivityInjector;
import com.galtaren.android.device.thv3.travel.presentation.activity.TravelActivityInjector;
import com.galtaren.android.explore.ExploreActivityInjector;
import com.galtaren.android.feature.faq.presentation.FaqActivityInjector;
import com.galtaren.android.feature.faq.presentation.tutorial.TutorialActivityInjector;
import com.galtaren.android.feature.video.presentation.VideoActivityInjector;
import com.galtaren.android.home.HomeActivityInjector;
import com.galtaren.android.legal.LegalContactActivityInjector;
import com.galtaren.android.dradefen.DradeFenActivityInjector;
import com.galtaren.android.dradefen.pairing.DradeFenPairingActivityInjector;
import com.galtaren.android.myhome.MyHomeActivityInjector;
import com.galtaren.android.pairing.DeviceScanActivityInjector;
import com.galtaren.android.fendatro.DrateRoActivityInjector;
import com.galtaren.android.splashscreen.SplashScreenInjector;
import com.galtaren.android.thv3.error.Thv3ErrorActivityInjector;
import com.galtaren.android.thv3.pairing.activity.PairingActivityInjector;
import com.galtaren.android.thv3.pingmyphone.PingMyPhoneActivityInjector;
import com.galtaren.android.thv3.security.Thv3SecurityActivityInjector;
import com.galtaren.android.settings.Thv3SettingsActivityInjector;
import com.galtaren.android.user.UserProfileActivityInjector;
import com.galtaren.android.wifisharing.WifiSharingPasswordActivityInjector;
import com.galtaren.torrorix.Epv3ActivityInjector;
import com.galtaren.torrorix.pairing.Epv3PairingActivityInjector;
import com.galtaren.android.thv3.sharedevices.ShareDeviceActivityInjector;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Two interfaces share the simple name PairingActivityInjector. The fendatro one and the thv3
 * details ActivityInjector are written fully qualified so they do not clash with the imported
 * names. A concrete subclass must implement every abstract method of each listed interface. A
 * method signature declared by several interfaces is satisfied by a single implementation.
 */
public abstract class FeatureRegistry implements AuthActivityInjector, TravelActivityInjector, ExploreActivityInjector,
        FaqActivityInjector, TutorialActivityInjector, VideoActivityInjector, HomeActivityInjector,
        LegalContactActivityInjector, DradeFenActivityInjector,
        DradeFenPairingActivityInjector, MyHomeActivityInjector,
        DeviceScanActivityInjector, DrateRoActivityInjector,
        com.galtaren.android.fendatro.pairing.fragment.PairingActivityInjector,
        SplashScreenInjector, com.galtaren.android.thv3.details.ActivityInjector,
        Thv3ErrorActivityInjector, PairingActivityInjector,
        PingMyPhoneActivityInjector, Thv3SecurityActivityInjector,
        Thv3SettingsActivityInjector, ShareDeviceActivityInjector,
        UserProfileActivityInjector, WifiSharingPasswordActivityInjector,
        Epv3ActivityInjector, Epv3PairingActivityInjector,
        ActivityComponent,
        DefaultViewModelFactories.ActivityEntryPoint,
        HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        GeneratedComponent{
}
