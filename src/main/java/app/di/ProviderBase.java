/*
 * Singleton-level component type that joins Hilt's SingletonComponent with ApplicationInjector,
 * the injectors for the time-sync and health receivers, the base broadcast receiver, the auth
 * store content provider, and entry points for the fragment getContext fix and for building
 * activity-retained and service components.
 */
package app.di;

import com.galtaren.data.auth.store.AuthStoreContentProvider;

import app.timesync.TimeSyncReceiverInjector;
import base.BaseBroadcastReceiver;
import com.galtaren.data.thv3.health.receiver.HealthAppStartReceiverInjector;
import com.galtaren.data.thv3.health.receiver.HealthBootReceiverInjector;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The abstract class has no body, so each listed interface's methods, including injectApplication,
 * stay abstract until a subclass supplies them.
 */
public abstract class ProviderBase implements ApplicationInjector, TimeSyncReceiverInjector,
        HealthAppStartReceiverInjector, AuthStoreContentProvider.AuthStoreProvider, HealthBootReceiverInjector, SingletonComponent,
        BaseBroadcastReceiver.Injector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent {
}
