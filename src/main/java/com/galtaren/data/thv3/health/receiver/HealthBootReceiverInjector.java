package com.galtaren.data.thv3.health.receiver;

import androidx.annotation.NonNull;

/**
 * The component for the receiver's context must implement this, or the cast in
 * BaseBootReceiver fails.
 */
public interface HealthBootReceiverInjector {
    void inject(@NonNull HealthBootBroadcastReceiver receiver);
}
