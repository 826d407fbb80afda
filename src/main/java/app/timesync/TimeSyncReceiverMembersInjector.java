/*
 * Fills three fields of the time-sync receiver from Providers given at construction: a dispatchers
 * provider, a saved-devices use case and a timezone-sync use case. injectMembers asks each
 * Provider for one value and assigns it through the static helpers. Those helpers can also be
 * called on their own to set a single field.
 */
package app.timesync;

import com.galtaren.android.arch.domain.usecase.IDispatchersProvider;
import com.galtaren.android.device.thv3.presentation.receiver.Thv3SyncTimeBroadcastReceiver;

import app.mydevices.GetMyDevicesUseCase;

import dagger.MembersInjector;
import thv3.usecase2.Thv3SetTimezoneChangedAndSyncTimeUseCase;

public final class TimeSyncReceiverMembersInjector implements MembersInjector<Thv3SyncTimeBroadcastReceiver> {
  /**
   * The Providers are stored, not resolved, so nothing is obtained from them until injectMembers
   * runs.
   */
  private final javax.inject.Provider<IDispatchersProvider> dispatchersProvider;

  private final javax.inject.Provider<GetMyDevicesUseCase> retrieveSavedDevicesUseCaseProvider;

  private final javax.inject.Provider<Thv3SetTimezoneChangedAndSyncTimeUseCase> thv3SetTimezoneChangedAndSyncTimeUseCaseProvider;

  public TimeSyncReceiverMembersInjector(javax.inject.Provider<IDispatchersProvider> dispatchersProvider, javax.inject.Provider<GetMyDevicesUseCase> retrieveSavedDevicesUseCaseProvider, javax.inject.Provider<Thv3SetTimezoneChangedAndSyncTimeUseCase> thv3SetTimezoneChangedAndSyncTimeUseCaseProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.retrieveSavedDevicesUseCaseProvider = retrieveSavedDevicesUseCaseProvider;
    this.thv3SetTimezoneChangedAndSyncTimeUseCaseProvider = thv3SetTimezoneChangedAndSyncTimeUseCaseProvider;
  }

  @Override
  public void injectMembers(Thv3SyncTimeBroadcastReceiver instance) {
    // Fields are set in a fixed order: dispatchers, then saved devices, then the timezone use
    // case. A Provider that throws leaves the later fields unset.
    injectDispatchers(instance, dispatchersProvider.get());
    injectRetrieveSavedDevicesUseCase(instance, retrieveSavedDevicesUseCaseProvider.get());
    injectThv3SetTimezoneChangedAndSyncTimeUseCase(instance, thv3SetTimezoneChangedAndSyncTimeUseCaseProvider.get());
  }


    public static void injectDispatchers(Thv3SyncTimeBroadcastReceiver instance, IDispatchersProvider dispatchers) {
        // The direct write requires the receiver's field to be accessible from this package, so
        // that field cannot be private.
        instance.dispatchersProvider = dispatchers;
    }

    public static void injectRetrieveSavedDevicesUseCase(Thv3SyncTimeBroadcastReceiver instance, GetMyDevicesUseCase retrieveSavedDevicesUseCase) {
        instance.retrieveSavedDevicesUseCase = retrieveSavedDevicesUseCase;
    }

    public static void injectThv3SetTimezoneChangedAndSyncTimeUseCase(Thv3SyncTimeBroadcastReceiver instance, Thv3SetTimezoneChangedAndSyncTimeUseCase thv3SetTimezoneChangedAndSyncTimeUseCase) {
        instance.thv3SetTimezoneChangedAndSyncTimeUseCase = thv3SetTimezoneChangedAndSyncTimeUseCase;
    }
}
