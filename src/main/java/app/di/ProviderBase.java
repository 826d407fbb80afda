package app.di;

import com.galtaren.data.auth.store.AuthStoreContentProvider;

import app.timesync.TimeSyncReceiverInjector;
import content.ContentProviderInjector;
import providers.ProviderInjector;
import providers.ProviderComponent;
import entrypoints.ProviderEntryPoint;

/**
 * This type includes ApplicationInjector, so a subclass must also provide injectApplication.
 */
public abstract class ProviderBase implements ApplicationInjector, TimeSyncReceiverInjector,
        ContentProviderInjector, AuthStoreContentProvider.AuthStoreProvider, ProviderInjector, ProviderComponent,
        ProviderEntryPoint, vz.a_2.a_3, zz.b_2.b_3,
        zz.i_2.a_2, c00.a_2 {
}
