package app.timesync;

import com.galtaren.android.arch.domain.usecase.IDispatchersProvider;
import com.galtaren.android.device.thv3.presentation.receiver.Thv3SyncTimeBroadcastReceiver;

import app.mydevices.GetMyDevicesUseCase;

import dagger.MembersInjector;
import thv3.usecase2.Thv3SetTimezoneChangedAndSyncTimeUseCase;

/**
 * Static setters write straight into the receiver's fields. There is no null check, so a null
 * argument leaves the field null.
 */
public final class TimeSyncReceiverMembersInjector implements MembersInjector<Thv3SyncTimeBroadcastReceiver> {

    public static void injectDispatchers(Thv3SyncTimeBroadcastReceiver instance, IDispatchersProvider dispatchers) {
        instance.dispatchersProvider = dispatchers;
    }

    public static void injectManager(Thv3SyncTimeBroadcastReceiver instance, GetMyDevicesUseCase manager) {
        instance.retrieveSavedDevicesUseCase = manager;
    }

    public static void injectScheduler(Thv3SyncTimeBroadcastReceiver instance, Thv3SetTimezoneChangedAndSyncTimeUseCase scheduler) {
        instance.setTimezoneChangedAndSyncTimeUseCase = scheduler;
    }
}
