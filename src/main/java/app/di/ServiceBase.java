/*
 * Service-level component type that joins Hilt's ServiceComponent and the GeneratedComponent
 * marker with the injector interfaces of the listed services: Wi-Fi sharing, bonding, error,
 * open-app, pairing, ping-my-phone, quick access, travel and upgrade services.
 */
package app.di;

import com.galtaren.android.home.service.ShareWifiServiceInjector;
import com.galtaren.android.thv3.bond.ThvBondServiceInjector;
import com.galtaren.android.thv3.error.Thv3ErrorServiceInjector;
import com.galtaren.android.thv3.openapp.Thv3OpenAppServiceInjector;
import com.galtaren.android.thv3.pairing.service.PairingServiceInjector;
import com.galtaren.android.thv3.pingmyphone.PingMyPhoneServiceInjector;
import com.galtaren.android.thv3.quickaccess.Thv3QuickAccessServiceInjector;
import com.galtaren.android.thv3.wifisharing.Thv3WifiServiceInjector;
import com.galtaren.android.travel.TravelServiceInjector;
import com.galtaren.torrorix.update.service.Epv3UpgradeServiceInjector;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * With no body, this class leaves each injector method abstract for a concrete subclass to
 * implement.
 */
public abstract class ServiceBase implements ShareWifiServiceInjector, ThvBondServiceInjector,
        Thv3ErrorServiceInjector, Thv3OpenAppServiceInjector, PairingServiceInjector,
        PingMyPhoneServiceInjector, Thv3QuickAccessServiceInjector, Thv3WifiServiceInjector,
        TravelServiceInjector,
        Epv3UpgradeServiceInjector, ServiceComponent, GeneratedComponent {
}
