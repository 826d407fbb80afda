package app.di;

import com.galtaren.data.auth.store.AuthStoreContentProvider;

import app.timesync.TimeSyncReceiverInjector;
import content.ContentProviderInjector;
import providers.ProviderInjector;
import providers.ProviderComponent;
import entrypoints.ProviderEntryPoint;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * This type includes ApplicationInjector, so a subclass must also provide injectApplication.
 */
public abstract class ProviderBase implements ApplicationInjector, TimeSyncReceiverInjector,
        ContentProviderInjector, AuthStoreContentProvider.AuthStoreProvider, ProviderInjector, ProviderComponent,
        ProviderEntryPoint, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent {
}
