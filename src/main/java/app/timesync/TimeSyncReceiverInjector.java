/*
 * Component interface that fills the time-sync receiver's injected fields.
 */
package app.timesync;

import androidx.annotation.NonNull;

import com.galtaren.android.device.thv3.presentation.receiver.Thv3SyncTimeBroadcastReceiver;

public interface TimeSyncReceiverInjector {
    void inject(@NonNull Thv3SyncTimeBroadcastReceiver receiver);
}
