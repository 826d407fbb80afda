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
  private final javax.inject.Provider<IDispatchersProvider> dispatchersProvider;

  private final javax.inject.Provider<GetMyDevicesUseCase> managerProvider;

  private final javax.inject.Provider<Thv3SetTimezoneChangedAndSyncTimeUseCase> schedulerProvider;

  public TimeSyncReceiverMembersInjector(javax.inject.Provider<IDispatchersProvider> dispatchersProvider, javax.inject.Provider<GetMyDevicesUseCase> managerProvider, javax.inject.Provider<Thv3SetTimezoneChangedAndSyncTimeUseCase> schedulerProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.managerProvider = managerProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public void injectMembers(Thv3SyncTimeBroadcastReceiver instance) {
    injectDispatchers(instance, dispatchersProvider.get());
    injectManager(instance, managerProvider.get());
    injectScheduler(instance, schedulerProvider.get());
  }


    public static void injectDispatchers(Thv3SyncTimeBroadcastReceiver instance, IDispatchersProvider dispatchers) {
        instance.dispatchersProvider = dispatchers;
    }

    public static void injectManager(Thv3SyncTimeBroadcastReceiver instance, GetMyDevicesUseCase manager) {
        instance.retrieveSavedDevicesUseCase = manager;
    }

    public static void injectScheduler(Thv3SyncTimeBroadcastReceiver instance, Thv3SetTimezoneChangedAndSyncTimeUseCase scheduler) {
        instance.thv3SetTimezoneChangedAndSyncTimeUseCase = scheduler;
    }
}
